/*
 * Relays a phone call request from a client to the PhoneCallManager of the sender's level on the
 * server. The client names an action, its own phone, a player id and, for an outgoing call, the
 * phone to ring. write and the buffer constructor send these in that order, with the target as an
 * optional value. On the server, handle queues dispatch on the game thread, and dispatch picks
 * startCall, answerCall or hangUp by action.
 */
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
    private final UUID phoneId; // 发送者的手机 UUID
    private final UUID playerId; // 发送者 UUID
    @Nullable
    private final UUID targetPhoneId; // 被呼叫的手机 UUID，仅 CALL_OUT 使用

    public CallPacket(CallAction action, UUID phoneId, UUID playerId, @Nullable UUID targetPhoneId) {
        this.action = action;
        this.phoneId = phoneId;
        this.playerId = playerId;
        this.targetPhoneId = targetPhoneId;
    }

    public CallPacket(CallAction action, UUID phoneId, UUID playerId) {
        this(action, phoneId, playerId, null);
    }

    public CallPacket(FriendlyByteBuf buf) {
        // The action travels by name, so both sides must share the same constant names; an unknown
        // name makes valueOf throw IllegalArgumentException.
        this.action = CallAction.valueOf(buf.m_130277_());
        this.phoneId = buf.m_130259_();
        this.playerId = buf.m_130259_();
        // A null target is written as an empty optional and read back as null.
        this.targetPhoneId = buf.m_236860_(FriendlyByteBuf::m_130259_).orElse(null);
    }

    @Override
    public void write(FriendlyByteBuf buf) {
        buf.m_130070_(this.action.name());
        buf.m_130077_(this.phoneId);
        buf.m_130077_(this.playerId);
        buf.m_236835_(Optional.ofNullable(this.targetPhoneId), FriendlyByteBuf::m_130077_);
    }

    @Override
    public boolean handle(Supplier<NetworkEvent.Context> ctx) {
        final NetworkEvent.Context c = ctx.get();
        c.enqueueWork(() -> {
            final ServerPlayer player = c.getSender();
            // Without a sending player there is no level to act on, so the packet is ignored.
            if (player == null) return;
            // The call is made, answered or hung up by the player who sent the packet.
            dispatch(player, action, phoneId, player.m_20148_(), targetPhoneId);
        });
        c.setPacketHandled(true);
        return true;
    }

    private static void dispatch(ServerPlayer player, CallAction action, UUID phoneId, UUID playerId, @Nullable UUID targetPhoneId) {
        // The sender's level selects the PhoneCallManager instance used by each action.
        final ServerLevel level = (ServerLevel) player.m_9236_();
        switch (action) {
            case CALL_OUT -> {
                // A CALL_OUT with no target phone does nothing.
                if (targetPhoneId != null) {
                    PhoneCallManager.getInstance(level).startCall(level, phoneId, playerId, targetPhoneId);
                }
            }
            case ANSWER -> PhoneCallManager.getInstance(level).answerCall(level, phoneId, playerId);
            case HANG_UP -> PhoneCallManager.getInstance(level).hangUp(level, phoneId, playerId);
        }
    }

    public enum CallAction {
        CALL_OUT, // 发起呼出 A→B；targetPhoneId 非 null 时生效
        ANSWER, // B 接听 A
        HANG_UP, // 挂断
    }
}
