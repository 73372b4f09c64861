/*
 * Lets a client ask the server to run a named command on its behalf. The packet carries a Command
 * constant, sent by name, and an NBT argument tag, which is empty when none is given. handle
 * queues the command on the game thread together with the sending player. Each command does one of
 * four things: it sends the requesting player a snapshot packet built from the level's saved data,
 * edits that data, clears it behind a permission check, or updates the phone state through
 * PhoneCapabilityProvider. Arguments are read from the tag keys arg0 and arg1.
 */
package com.pribevo.rfm.packet;

import java.util.Set;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.Supplier;

import com.pribevo.rfm.capability.PhoneCapabilityProvider;
import com.pribevo.rfm.client.MessageType;
import com.pribevo.rfm.client.Translator;
import com.pribevo.rfm.invite.DebugRingingState;
import com.pribevo.rfm.message.CallLogData;
import com.pribevo.rfm.message.MessageData;
import com.pribevo.rfm.message.PhoneMiscData;
import com.pribevo.rfm.message.PhotoInfoData;
import com.pribevo.rfm.message.SportData;
import com.pribevo.rfm.network.NetPacket;
import com.pribevo.rfm.network2.ChatPacket;
import com.pribevo.rfm.network2.CallLogPacket;
import com.pribevo.rfm.network2.MessagePacket;
import com.pribevo.rfm.network2.PhotoInfoPacket;
import com.pribevo.rfm.network2.SportRankPacket;
import com.pribevo.rfm.network3.PacketHandler;
import com.pribevo.rfm.state.PhotoRecord;
import com.pribevo.rfm.client.ModLogger;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class CommandPacket extends NetPacket {
    private final Command command;
    private final CompoundTag arg;

    public CommandPacket(Command command) {
        this.command = command;
        this.arg = new CompoundTag();
    }

    public CommandPacket(Command command, CompoundTag arg) {
        this.command = command;
        this.arg = arg;
    }

    public CommandPacket(FriendlyByteBuf buf) {
        // An unknown name makes valueOf throw IllegalArgumentException, so both sides need the
        // same constants.
        this.command = Command.valueOf(buf.m_130277_());
        this.arg = buf.m_130260_();
    }

    @Override
    public void write(FriendlyByteBuf buf) {
        buf.m_130070_(this.command.name());
        buf.m_130079_(arg);
    }

    @Override
    public boolean handle(Supplier<NetworkEvent.Context> ctx) {
        final NetworkEvent.Context c = ctx.get();
        c.enqueueWork(() -> {
            final ServerPlayer player = c.getSender();
            // Commands act on the player's level and data, so a packet with no sender is ignored.
            if (player == null) return;
            ModLogger.LOGGER.debug("Received Packet {} from PLAYER({})", this.getTypeName(), player.m_7755_().getString());
            this.command.execute(player, arg);
        });
        c.setPacketHandled(true);
        return true;
    }

    @Override
    public String getTypeName() {
        return this.getClass().getName() + "{" + this.command.name() + "}";
    }

    @SuppressWarnings("unused")
    public enum Command {
        /**
         * The reply carries a new tag filled by MessageData and goes only to the requesting
         * player.
         */
        globalMsg_init((player, arg) -> PacketHandler.sendToPlayer(new ChatPacket(ChatPacket.ChatAction.init, MessageData.get(player.m_9236_()).m_7176_(new CompoundTag())), player)),
        // 清除所有信息和聊天室的方法
        // Each clear wipes the data server-wide: it takes an operator, as /maophone clearData does.
        globalMsg_clear((player, arg) -> {
            // A player who fails the check gets no message, and the data stays as it was.
            if (!player.m_20310_(2)) return;
            MessageData.get(player.m_9236_()).clearMessages();
            MessageData.get(player.m_9236_()).clearChats();
            player.m_213846_(Component.m_237113_("[" + ModLogger.MOD_NAME + "] 已清空所有信息与聊天室的聊天记录"));
        }),
        /**
         * The misc phone data is sent back in a MessagePacket under its init action, not in a
         * packet of its own type.
         */
        phoneMisc_update((player, arg) -> PacketHandler.sendToPlayer(
                new MessagePacket(MessagePacket.MessageAction.init, PhoneMiscData.getInstance(player.m_9236_()).m_7176_(new CompoundTag())), player)),
        /**
         * arg0 is one UUID wrapped in a one-element set, and arg1 is the second UUID passed to
         * markUnread; markRead below reads the same two keys.
         */
        phoneMisc_setMsgUnread((player, arg) ->
                PhoneMiscData.getInstance(player.m_9236_()).markUnread(Set.of(arg.m_128342_("arg0")), arg.m_128342_("arg1"))),
        phoneMisc_setMsgRead((serverPlayer, arg) ->
                PhoneMiscData.getInstance(serverPlayer.m_9236_()).markRead(Set.of(arg.m_128342_("arg0")), arg.m_128342_("arg1"))),
        photoInfo_init((player, arg) -> PacketHandler.sendToPlayer(
                new PhotoInfoPacket(PhotoInfoPacket.Action.init, PhotoInfoData.getInstance(player.m_9236_()).m_7176_(new CompoundTag())), player)),
        /**
         * Unlike photoInfo_clear this has no permission check: the record is rebuilt from arg0,
         * deleted, and the player is told.
         */
        photoInfo_del((player, arg) -> {
            PhotoRecord photo = new PhotoRecord(arg.m_128469_("arg0"));
            PhotoInfoData.getInstance(player.m_9236_()).deletePhoto(photo);
            player.m_213846_(Translator.translate(MessageType.INFO, "camera.deleted"));
        }),
        photoInfo_clear((player, arg) -> {
            if (!player.m_20310_(2)) return;
            PhotoInfoData.getInstance(player.m_9236_()).clearAll();
            player.m_213846_(Component.m_237113_("[" + ModLogger.MOD_NAME + "] 已删除所有照片与服务端存储"));
        }),
        callLog_init((player, arg) -> PacketHandler.sendToPlayer(
                new CallLogPacket(CallLogPacket.CallLogAction.init, CallLogData.get(player.m_9236_()).m_7176_(new CompoundTag())), player)),
        callLog_clear((player, arg) -> {
            if (!player.m_20310_(2)) return;
            CallLogData.get(player.m_9236_()).clearLogs();
            player.m_213846_(Component.m_237113_("[" + ModLogger.MOD_NAME + "] 已清空所有通话记录"));
        }),
        /**
         * The ranking goes only to the requesting player, built from the level's SportData.
         */
        sport_update((player, arg) -> PacketHandler.sendToPlayer(new SportRankPacket(SportData.getInstance(player.m_9236_())), player)),
        sport_clear((player, arg) -> {
            if (!player.m_20310_(2)) return;
            SportData.getInstance(player.m_9236_()).resetAll();
            player.m_213846_(Component.m_237113_("[" + ModLogger.MOD_NAME + "] 步数排行榜已清空"));
        }),
        debugRing_toggle((player, arg) -> DebugRingingState.getInstance(player.m_9236_()).toggleRinging(player.m_284548_())),
        funcState_setCamera((player, arg) -> {
            // When the check on arg0 fails, the camera id is set to null.
            UUID uuid = arg.m_128441_("arg0") ? arg.m_128342_("arg0") : null;
            PhoneCapabilityProvider.updatePhone(player, s -> s.setCameraId(uuid));
        }),
        funcState_setCompass((player, arg) -> {
            boolean active = arg.m_128471_("arg0");
            PhoneCapabilityProvider.updatePhone(player, state -> state.setCompassActive(active));
        }),
        funcState_toggleHearingProtection((player, arg) -> PhoneCapabilityProvider.updatePhone(player, state -> state.toggleHearingProtection()));

        /**
         * Each constant stores its own handler, so a new command is a new constant with a lambda,
         * sent by its name.
         */
        private final BiConsumer<ServerPlayer, CompoundTag> handle;

        Command(BiConsumer<ServerPlayer, CompoundTag> handler) {
            this.handle = handler;
        }

        /**
         * handle has already checked the player for null before it calls this.
         */
        public void execute(ServerPlayer player, CompoundTag arg) {
            this.handle.accept(player, arg);
        }
    }
}
