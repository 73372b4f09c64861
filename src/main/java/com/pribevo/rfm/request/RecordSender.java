/*
 * Client-side senders that each pack their arguments into a CompoundTag and send one
 * ServerRequestPacket to the server with the matching Action. Most put the player UUID under
 * "arg0" and the value under "arg1". Reroll and picture requests instead build their tag through
 * TagFactory. No result comes back to the caller, and any effect depends on the server's handling
 * of the request.
 */
package com.pribevo.rfm.request;

import com.pribevo.rfm.client.TagFactory;
import com.pribevo.rfm.client.NbtUtil;
import com.pribevo.rfm.data.PicLink;
import com.pribevo.rfm.network3.PacketHandler;
import com.pribevo.rfm.packet.server.ServerRequestPacket;

import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

// Client side only
@OnlyIn(Dist.CLIENT)
public class RecordSender {
    public static void setNumber(UUID playerId, long number) {
        // Out-of-range numbers are dropped silently with no packet sent. This is the same
        // 1..999999 range the admin command's argument allows.
        if (number <= 0 || number > 999999) return;

        CompoundTag tag = new CompoundTag();
        tag.m_128362_("arg0", playerId);
        tag.m_128356_("arg1", number);
        PacketHandler.sendToServer(new ServerRequestPacket(ServerRequestPacket.Action.record_setNumber, tag));
    }

    public static void rerollNumber(UUID playerId) {
        // Unlike the other record actions, the UUID is wrapped by TagFactory.ofUuid rather than
        // written under "arg0" here.
        PacketHandler.sendToServer(new ServerRequestPacket(ServerRequestPacket.Action.record_rerollNumber, TagFactory.ofUuid(playerId)));
    }

    public static void setNickname(UUID playerId, @Nullable String nickname) {
        CompoundTag tag = new CompoundTag();
        tag.m_128362_("arg0", playerId);
        // A null nickname writes no "arg1" key at all. Otherwise the nickname is cut to at most 16
        // characters, so a 21-character name sends only its first 16.
        if (nickname != null)
            tag.m_128359_("arg1", nickname.substring(0, Math.min(nickname.length(), 16)));

        PacketHandler.sendToServer(new ServerRequestPacket(ServerRequestPacket.Action.record_setNickname, tag));
    }

    /**
     * Scores are sent as given with no range check; the three score senders differ only in their
     * Action.
     */
    public static void setSnakeScore(UUID playerId, int score) {
        CompoundTag tag = new CompoundTag();
        tag.m_128362_("arg0", playerId);
        tag.m_128405_("arg1", score);
        PacketHandler.sendToServer(new ServerRequestPacket(ServerRequestPacket.Action.record_setSnakeScore, tag));
    }

    public static void setTetrisScore(UUID playerId, int score) {
        CompoundTag tag = new CompoundTag();
        tag.m_128362_("arg0", playerId);
        tag.m_128405_("arg1", score);
        PacketHandler.sendToServer(new ServerRequestPacket(ServerRequestPacket.Action.record_setTetrisScore, tag));
    }

    public static void setPacManScore(UUID playerId, int score) {
        CompoundTag tag = new CompoundTag();
        tag.m_128362_("arg0", playerId);
        tag.m_128405_("arg1", score);
        PacketHandler.sendToServer(new ServerRequestPacket(ServerRequestPacket.Action.record_setPacManScore, tag));
    }

    public static void deleteRecords(Set<UUID> players) {
        CompoundTag tag = new CompoundTag();
        // The whole UUID set is serialised into one tag under "arg0", so a single packet covers
        // every player to delete.
        tag.m_128365_("arg0", NbtUtil.serializeUuidSet(players));
        PacketHandler.sendToServer(new ServerRequestPacket(ServerRequestPacket.Action.record_del, tag));
    }

    public static void requestPicture(PicLink picLink) {
        PacketHandler.sendToServer(new ServerRequestPacket(ServerRequestPacket.Action.pic_request, TagFactory.ofTag(picLink.saveToTag())));
    }
}
