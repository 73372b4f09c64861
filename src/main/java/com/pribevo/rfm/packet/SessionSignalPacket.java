/*
 * Client-to-server signal for invitations and match sessions. The static factories fill only the
 * fields their action uses and leave the rest null, false, an empty tag or a default channel. The
 * packet writes every field in a fixed order. On the server's main thread, the action picks an
 * InvitationManager call on the sender's level or a MatchSessionManager call.
 */
package com.pribevo.rfm.packet;

import java.util.UUID;
import java.util.function.Supplier;

import com.pribevo.rfm.invite.InvitationManager;
import com.pribevo.rfm.invite.MatchSessionManager;
import com.pribevo.rfm.network.NetPacket;
import com.pribevo.rfm.state.SessionType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkEvent;

public class SessionSignalPacket extends NetPacket {

    private final Action action;
    private final UUID inviteOrSessionId;
    /**
     * Set for INVITE as the guest and for SWITCH as the new relay. It is null otherwise, which
     * write marks with a false flag.
     */
    private final UUID peerId; // optional
    /**
     * Read only by RESPOND.
     */
    private final boolean accepted;
    /**
     * Read by SNAPSHOT and SWITCH; the other actions carry an empty tag.
     */
    private final CompoundTag payload; // generic
    /**
     * Only INVITE passes this on. Every other factory sets RELAY, except START, which sets
     * COMPETITION.
     */
    private final SessionType channel;

    public SessionSignalPacket(Action action, UUID inviteOrSessionId, UUID peerId, boolean accepted, CompoundTag payload, SessionType channel) {
        this.action = action;
        this.inviteOrSessionId = inviteOrSessionId;
        this.peerId = peerId;
        this.accepted = accepted;
        // Null payload and channel are replaced here, so write always has a tag and an enum
        // constant to put out.
        this.payload = payload == null ? new CompoundTag() : payload;
        this.channel = channel == null ? SessionType.RELAY : channel;
    }

    public static SessionSignalPacket invite(UUID inviteId, UUID guestId, SessionType channel) {
        return new SessionSignalPacket(Action.INVITE, inviteId, guestId, false, null, channel);
    }

    public static SessionSignalPacket respond(UUID inviteId, boolean accepted) {
        return new SessionSignalPacket(Action.RESPOND, inviteId, null, accepted, null, SessionType.RELAY);
    }

    public static SessionSignalPacket snapshot(UUID sessionId, CompoundTag data) {
        return new SessionSignalPacket(Action.SNAPSHOT, sessionId, null, false, data, SessionType.RELAY);
    }

    public static SessionSignalPacket switchTo(UUID sessionId, UUID newRelay, CompoundTag data) {
        return new SessionSignalPacket(Action.SWITCH, sessionId, newRelay, false, data, SessionType.RELAY);
    }

    public static SessionSignalPacket start(UUID sessionId) {
        return new SessionSignalPacket(Action.START, sessionId, null, false, null, SessionType.COMPETITION);
    }

    /**
     * The RESUME handler reads no id, but write puts one out for every action, so a fixed one is
     * passed.
     */
    public static SessionSignalPacket resume() {
        return new SessionSignalPacket(Action.RESUME, new UUID(0L, 0L), null, false, null, SessionType.RELAY);
    }

    public static SessionSignalPacket leave(UUID sessionId) {
        return new SessionSignalPacket(Action.LEAVE, sessionId, null, false, null, SessionType.RELAY);
    }

    public SessionSignalPacket(FriendlyByteBuf buf) {
        this.action = buf.m_130066_(Action.class);
        this.inviteOrSessionId = buf.m_130259_();
        // The peer id is read only when its flag is set, mirroring write.
        boolean hasPeer = buf.readBoolean();
        this.peerId = hasPeer ? buf.m_130259_() : null;
        this.accepted = buf.readBoolean();
        this.payload = buf.m_130260_();
        this.channel = buf.m_130066_(SessionType.class);
    }

    @Override
    public void write(FriendlyByteBuf buf) {
        buf.m_130068_(action);
        buf.m_130077_(inviteOrSessionId);
        buf.writeBoolean(peerId != null);
        if (peerId != null) buf.m_130077_(peerId);
        buf.writeBoolean(accepted);
        buf.m_130079_(payload);
        buf.m_130068_(channel);
    }

    @Override
    public boolean handle(Supplier<NetworkEvent.Context> ctx) {
        final NetworkEvent.Context c = ctx.get();
        c.enqueueWork(() -> {
            final ServerPlayer player = c.getSender();
            if (player == null) return;
            Level l = player.m_9236_();
            switch (action) {
                // INVITE and RESPOND go only to the invitation store of the sender's level.
                // SNAPSHOT through RESUME go to MatchSessionManager.
                case INVITE -> InvitationManager.forLevel(l).sendInvitation(c.getSender(), inviteOrSessionId, peerId, channel);
                case RESPOND -> InvitationManager.forLevel(l).respondInvitation(c.getSender(), inviteOrSessionId, accepted);
                case SNAPSHOT -> MatchSessionManager.updateState(c.getSender(), inviteOrSessionId, payload);
                case SWITCH -> MatchSessionManager.switchRelay(c.getSender(), inviteOrSessionId, peerId, payload);
                case START -> MatchSessionManager.markReady(c.getSender(), inviteOrSessionId);
                case RESUME -> MatchSessionManager.onPlayerJoin(c.getSender());
                // LEAVE calls cancelInvitation for the sender before leaveSession, so both the
                // invitation store and the session are told.
                case LEAVE -> {
                    InvitationManager.forLevel(l).cancelInvitation(c.getSender());
                    MatchSessionManager.leaveSession(c.getSender(), inviteOrSessionId);
                }
            }
        });
        c.setPacketHandled(true);
        return true;
    }

    /**
     * Both ends read and write this through the same enum calls, so the list must match on each
     * side.
     */
    public enum Action {INVITE, RESPOND, SNAPSHOT, SWITCH, START, RESUME, LEAVE}
}
