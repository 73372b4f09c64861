/*
 * Sends the client's requests to the server, one method per action. Each method builds a packet
 * and passes it to PacketHandler.sendToServer, and nothing here waits for a reply. Most actions go
 * as a CommandPacket carrying a command constant and an optional CompoundTag argument; item sync,
 * photo upload, charge draining and phone use have their own packet types. Only setCameraTarget
 * also changes client-side state.
 */
package com.pribevo.rfm.helper;

import com.pribevo.rfm.client.TagFactory;
import com.pribevo.rfm.network3.PacketHandler;
import com.pribevo.rfm.packet.ChargePacket;
import com.pribevo.rfm.packet.CommandPacket;
import com.pribevo.rfm.packet.ItemStackSyncPacket;
import com.pribevo.rfm.packet.ItemUsingPacket;
import com.pribevo.rfm.packet.PhotoSavePacket;
import com.pribevo.rfm.packet.server.ServerRequestPacket;
import com.pribevo.rfm.state.PhotoRecord;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * 客户端向服务端发包的集中门面。
 * <p>
 * 每个方法构造对应的包，并通过 {@link PacketHandler#sendToServer} 发送。
 */
@OnlyIn(Dist.CLIENT)
public class ServerActions {

    public static void syncItem(@Nullable ItemStack itemStack) {
        // The stack may be null and is passed on unchanged.
        PacketHandler.sendToServer(new ItemStackSyncPacket(itemStack));
    }

    public static void clearMessageData() {
        // Clearing message data also clears the call log; this sends two separate packets,
        // globalMsg_clear first.
        PacketHandler.sendToServer(new CommandPacket(CommandPacket.Command.globalMsg_clear));
        PacketHandler.sendToServer(new CommandPacket(CommandPacket.Command.callLog_clear));
    }

    public static void clearPhotoInfo() {
        PacketHandler.sendToServer(new CommandPacket(CommandPacket.Command.photoInfo_clear));
    }

    public static void sendPhoto(PhotoRecord record, byte[] date) {
        // AsyncScreenshotHandler passes the encoded PNG bytes as date, together with the record
        // that names the file.
        PacketHandler.sendToServer(new PhotoSavePacket(record, date));
    }

    /**
     * 向服务端请求删除一张照片记录，照片记录的 NBT 由 {@link TagFactory#ofTag} 包装。
     */
    public static void deletePhotoInfo(PhotoRecord photoRecord) {
        // Only the record's NBT is sent; no image bytes go with it.
        PacketHandler.sendToServer(new CommandPacket(CommandPacket.Command.photoInfo_del,
                TagFactory.ofTag(photoRecord.toNbt())));
    }

    /**
     * 将消息设为未读。参数以 {@code arg0}/{@code arg1} 字段传递。
     */
    public static void setMsgUnread(UUID playerUuid, UUID targetUuid) {
        CompoundTag args = new CompoundTag();
        // arg0 carries playerUuid and arg1 carries targetUuid; setMsgRead uses the same layout, so
        // the order must not be swapped.
        args.m_128362_("arg0", playerUuid);
        args.m_128362_("arg1", targetUuid);
        PacketHandler.sendToServer(new CommandPacket(CommandPacket.Command.phoneMisc_setMsgUnread, args));
    }

    /**
     * 将消息设为已读。参数以 {@code arg0}/{@code arg1} 字段传递。
     */
    public static void setMsgRead(UUID playerUuid, UUID targetUuid) {
        CompoundTag args = new CompoundTag();
        args.m_128362_("arg0", playerUuid);
        args.m_128362_("arg1", targetUuid);
        PacketHandler.sendToServer(new CommandPacket(CommandPacket.Command.phoneMisc_setMsgRead, args));
    }

    public static void clearSport() {
        PacketHandler.sendToServer(new CommandPacket(CommandPacket.Command.sport_clear));
    }

    public static void toggleDebugRing() {
        PacketHandler.sendToServer(new CommandPacket(CommandPacket.Command.debugRing_toggle));
    }

    public static void drainHeldPhone(double usage) {
        // The three drain methods differ only in target: MAIN with no id, ONE with the given id,
        // and ALL with no id; usage is passed unchanged.
        PacketHandler.sendToServer(new ChargePacket(ChargePacket.Target.MAIN, usage, null));
    }

    public static void drainPhonesOf(UUID uuid, double usage) {
        PacketHandler.sendToServer(new ChargePacket(ChargePacket.Target.ONE, usage, uuid));
    }

    public static void drainAllPhones(double usage) {
        PacketHandler.sendToServer(new ChargePacket(ChargePacket.Target.ALL, usage, null));
    }

    public static void setPhoneOn(boolean on) {
        PacketHandler.sendToServer(new ItemUsingPacket(on));
    }

    /**
     * 设置或清除相机目标。
     *
     * <p>当 {@code target} 为 {@code null} 时还会调用 {@link CameraState#resetZoom()}，
     * 重置客户端本地缩放。</p>
     */
    public static void setCameraTarget(@Nullable UUID target) {
        PacketHandler.sendToServer(new CommandPacket(CommandPacket.Command.funcState_setCamera,
                target == null ? TagFactory.empty() : TagFactory.ofUuid(target)));
        if (target == null) {
            // The zoom reset runs right after the packet is handed to PacketHandler and does not
            // wait for any answer from the server.
            CameraState.INSTANCE.resetZoom();
        }
    }

    /**
     * 设置指南针功能状态。
     */
    public static void setCompass(boolean findPhone) {
        PacketHandler.sendToServer(new CommandPacket(CommandPacket.Command.funcState_setCompass,
                TagFactory.ofBoolean(findPhone)));
    }

    /**
     * 切换服务端侧的听觉保护状态。
     */
    public static void toggleHearingProtection() {
        PacketHandler.sendToServer(new CommandPacket(CommandPacket.Command.funcState_toggleHearingProtection));
    }

    /**
     * Asks the server again for every store it sends at login; used when a client copy is
     * missing.
     */
    public static void requestResync() {
        // Six requests go out in this order: the record update through ServerRequestPacket, then
        // five CommandPackets for messages, misc phone state, photo info, call log and sport data.
        PacketHandler.sendToServer(new ServerRequestPacket(ServerRequestPacket.Action.record_update));
        PacketHandler.sendToServer(new CommandPacket(CommandPacket.Command.globalMsg_init));
        PacketHandler.sendToServer(new CommandPacket(CommandPacket.Command.phoneMisc_update));
        PacketHandler.sendToServer(new CommandPacket(CommandPacket.Command.photoInfo_init));
        PacketHandler.sendToServer(new CommandPacket(CommandPacket.Command.callLog_init));
        PacketHandler.sendToServer(new CommandPacket(CommandPacket.Command.sport_update));
    }
}
