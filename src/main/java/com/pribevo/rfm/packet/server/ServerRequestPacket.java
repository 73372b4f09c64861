/*
 * Turns client requests into server actions: each packet carries an Action name and an NBT
 * compound whose arguments sit under arg0 and arg1. handle queues the action on the server thread
 * and drops the packet when it has no sending player. The record actions check mayChange before
 * they change the server's PlayerRecordData. record_update answers only the requester, with an
 * init CacheUpdatePacket built from that data. pic_request hands a PicLink to WallpaperStorage.
 */
package com.pribevo.rfm.packet.server;

import com.pribevo.rfm.client.NbtUtil;
import com.pribevo.rfm.data.PicLink;
import com.pribevo.rfm.client.ModLogger;
import com.pribevo.rfm.network.NetPacket;
import com.pribevo.rfm.network3.PacketHandler;
import com.pribevo.rfm.packet.client.CacheUpdatePacket;
import com.pribevo.rfm.phone4.PhoneOwners;
import com.pribevo.rfm.playerrecord.PlayerRecordData;
import com.pribevo.rfm.storage.WallpaperStorage;

import java.util.Set;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class ServerRequestPacket extends NetPacket {
    private final Action action;
    private final CompoundTag tag;

    /**
     * Actions that take no arguments still get an empty tag, so write always has a compound to
     * emit.
     */
    public ServerRequestPacket(Action action) {
        this.action = action;
        tag = new CompoundTag();
    }

    public ServerRequestPacket(Action action, CompoundTag tag) {
        this.action = action;
        this.tag = tag;
    }

    public ServerRequestPacket(FriendlyByteBuf buf) {
        // The action travels as its constant name and is decoded with valueOf, so renaming a
        // constant changes the wire form. An unknown name makes valueOf throw
        // IllegalArgumentException.
        action = Action.valueOf(buf.m_130277_());
        tag = buf.m_130260_();
    }

    @Override
    public void write(FriendlyByteBuf buf) {
        buf.m_130070_(action.name());
        buf.m_130079_(tag);
    }

    @Override
    public boolean handle(Supplier<NetworkEvent.Context> context) {
        NetworkEvent.Context ctx = context.get();
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            // A packet with no sending player is dropped before any action runs.
            if (player == null) return;
            ModLogger.ModLog.debug("Received Packet {} from PLAYER({})", getTypeName(), player.m_7755_().getString());
            action.apply(player, tag);
        });
        ctx.setPacketHandled(true);
        return true;
    }

    /**
     * A player changes his own record or that of a phone he carries, as the phone's pages do; any
     * other record takes an operator, as the /maophone contact commands do.
     */
    private static boolean mayChange(ServerPlayer player, UUID uuid) {
        return player.m_20148_().equals(uuid) || PhoneOwners.hasOwnerInInventory(player, uuid) || player.m_20310_(2);
    }

    @Override
    public String getTypeName() {
        return getClass().getName() + "{" + action.name() + "}";
    }

    public enum Action {
        /**
         * Reads nothing from the tag and makes no mayChange check. It writes the server data into
         * a fresh CompoundTag and sends it back only to the requesting player.
         */
        record_update((player, tag) ->
                PacketHandler.sendToPlayer(new CacheUpdatePacket(
                        CacheUpdatePacket.Action.init,
                        PlayerRecordData.getInstance(player.m_20194_()).m_7176_(new CompoundTag())
                ), player)),
        /**
         * When mayChange fails, the request is ignored with no reply, and this holds for every
         * setter below.
         */
        record_setNumber((player, tag) -> {
            UUID uuid = tag.m_128342_("arg0");
            long number = tag.m_128454_("arg1");
            if (mayChange(player, uuid)) PlayerRecordData.getInstance(player.m_20194_()).setNumber(uuid, number);
        }),
        record_rerollNumber((player, tag) -> {
            UUID uuid = tag.m_128342_("arg0");
            if (mayChange(player, uuid)) PlayerRecordData.getInstance(player.m_20194_()).regenerateNumber(uuid);
        }),
        record_setNickname((player, tag) -> {
            UUID uuid = tag.m_128342_("arg0");
            // A missing arg1 becomes null, mirroring the client-side setNickname action.
            String nickname = tag.m_128441_("arg1") ? tag.m_128461_("arg1") : null;
            if (mayChange(player, uuid)) PlayerRecordData.getInstance(player.m_20194_()).setNickname(uuid, nickname);
        }),
        record_setSnakeScore((player, tag) -> {
            UUID uuid = tag.m_128342_("arg0");
            int score = tag.m_128451_("arg1");
            if (mayChange(player, uuid)) PlayerRecordData.getInstance(player.m_20194_()).setSnakeScore(uuid, score);
        }),
        record_setTetrisScore((player, tag) -> {
            UUID uuid = tag.m_128342_("arg0");
            int score = tag.m_128451_("arg1");
            if (mayChange(player, uuid)) PlayerRecordData.getInstance(player.m_20194_()).setTetrisScore(uuid, score);
        }),
        record_setPacManScore((player, tag) -> {
            UUID uuid = tag.m_128342_("arg0");
            int score = tag.m_128451_("arg1");
            if (mayChange(player, uuid)) PlayerRecordData.getInstance(player.m_20194_()).setPacManScore(uuid, score);
        }),
        /**
         * All or nothing: the removal runs only if mayChange holds for every UUID. For example, a
         * player without the permission who sends {own UUID, stranger's UUID} removes neither. An
         * empty set passes allMatch, so removeRecords is called with it.
         */
        record_del((player, tag) -> {
            Set<UUID> uuids = NbtUtil.deserializeUuidSet(tag.m_128469_("arg0"));
            if (uuids.stream().allMatch(uuid -> mayChange(player, uuid))) PlayerRecordData.getInstance(player.m_20194_()).removeRecords(uuids);
        }),
        /**
         * Unlike the record actions, this one does no mayChange check; the compound under arg0 is
         * turned into a PicLink as it stands.
         */
        pic_request((player, tag) -> WallpaperStorage.sendPic(player, new PicLink(tag.m_128469_("arg0"))));

        private final BiConsumer<ServerPlayer, CompoundTag> handler;

        Action(BiConsumer<ServerPlayer, CompoundTag> handler) {
            this.handler = handler;
        }

        public void apply(ServerPlayer player, CompoundTag tag) {
            handler.accept(player, tag);
        }
    }
}
