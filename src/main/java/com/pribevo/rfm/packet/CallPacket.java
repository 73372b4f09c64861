package com.pribevo.rfm.packet;

import java.util.Optional;
import java.util.UUID;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import com.pribevo.rfm.invite.PhoneCallManager;
import com.pribevo.rfm.network.NetPacket;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class CallPacket extends NetPacket {
    private final CallAction action;
    private final UUID callerId; // 发送者 UUID
    private final UUID peerId; // 目标/对端 UUID
    @Nullable
    private final UUID itemId; // 手机物品 UUID，仅 CALL_OUT 使用

    public CallPacket(CallAction action, UUID callerId, UUID peerId, @Nullable UUID itemId) {
        this.action = action;
        this.callerId = callerId;
        this.peerId = peerId;
        this.itemId = itemId;
    }

    public CallPacket(CallAction action, UUID callerId, UUID peerId) {
        this(action, callerId, peerId, null);
    }

    public CallPacket(FriendlyByteBuf buf) {
        this.action = CallAction.valueOf(buf.m_130277_());
        this.callerId = buf.m_130259_();
        this.peerId = buf.m_130259_();
        this.itemId = buf.m_236860_(FriendlyByteBuf::m_130259_).orElse(null);
    }

    @Override
    public void write(FriendlyByteBuf buf) {
        buf.m_130070_(this.action.name());
        buf.m_130077_(this.callerId);
        buf.m_130077_(this.peerId);
        buf.m_236835_(Optional.ofNullable(this.itemId), FriendlyByteBuf::m_130077_);
    }

    @Override
    public boolean handle(Supplier<NetworkEvent.Context> ctx) {
        final NetworkEvent.Context c = ctx.get();
        c.enqueueWork(() -> {
            final ServerPlayer player = c.getSender();
            if (player == null) return;
            // The call is made, answered or hung up by the player who sent the packet.
            dispatch(player, action, callerId, player.m_20148_(), itemId);
        });
        c.setPacketHandled(true);
        return true;
    }

    private static void dispatch(ServerPlayer player, CallAction action, UUID callerId, UUID peerId, @Nullable UUID itemId) {
        final ServerLevel level = (ServerLevel) player.m_9236_();
        switch (action) {
            case CALL_OUT -> {
                if (itemId != null) {
                    PhoneCallManager.getInstance(level).startCall(level, callerId, peerId, itemId);
                }
            }
            case ANSWER -> PhoneCallManager.getInstance(level).answerCall(level, callerId, peerId);
            case HANG_UP -> PhoneCallManager.getInstance(level).hangUp(level, callerId, peerId);
        }
    }

    public enum CallAction {
        CALL_OUT, // 发起呼出 A→B；itemId 非 null 时生效
        ANSWER, // B 接听 A
        HANG_UP, // 挂断
    }
}
