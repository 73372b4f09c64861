/*
 * Tracks pending game invitations keyed by invite id, with one static instance for the server and
 * one for the client, chosen by forLevel. On the server, sendInvitation validates both players,
 * stores an InviteInfo, pushes a snapshot through the inherited syncIfRemote and posts an invite
 * Message through MessageData. respondInvitation later checks that Message's receiver, removes the
 * invitation and either starts a MatchSessionManager session or reports failure to the host. tick
 * drops expired entries when m_129921_ is a multiple of 5. Snapshots are the writeNbt tag wrapped
 * in InvitationSyncPacket, and the client applies them in syncFromServer, recording the time for
 * isClientStale.
 */
package com.pribevo.rfm.invite;

import com.pribevo.rfm.client.NbtUtil;
import com.pribevo.rfm.message.MessageData;
import com.pribevo.rfm.network.NetPacket;
import com.pribevo.rfm.network2.InvitationSyncPacket;
import com.pribevo.rfm.network2.SessionPacket;
import com.pribevo.rfm.network3.PacketHandler;
import com.pribevo.rfm.playerrecord.PlayerRecordData;
import com.pribevo.rfm.state.InviteInfo;
import com.pribevo.rfm.state.InviteType;
import com.pribevo.rfm.state.Message;
import com.pribevo.rfm.state.SessionType;
import com.pribevo.rfm.sync.SyncedData;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.Nullable;

/**
 * 维护 Invitation Id 到 InviteInfo 的映射。
 */
public class InvitationManager extends SyncedData {

    /** Server-side singleton instance */
    protected static InvitationManager serverInstance = new InvitationManager(false);
    /** Client-side instance */
    protected static InvitationManager clientInstance = new InvitationManager(true);

    /** Client-side staleness tracker: timestamp of last sync from server */
    private static long lastSyncTime = 0L;

    /**
     * Keyed by invite id; readNbt replaces the whole map rather than merging into it.
     */
    private Map<UUID, InviteInfo> invitations = new HashMap<>();

    /**
     * Milliseconds, compared with a strict greater-than in respondInvitation: an invitation
     * created at t is still answerable at t + 120000 and refused at t + 120001.
     */
    public static final long INVITE_TIMEOUT = 120_000L; // 120 seconds

    /**
     * Get the appropriate manager instance for the given level.
     */
    public static InvitationManager forLevel(@Nullable Level level) {
        // A null level always yields the client instance; only a non-null level whose m_5776_
        // returns false gets the server instance.
        if (level != null && !level.m_5776_()) {
            return serverInstance;
        } else {
            return clientInstance;
        }
    }

    /**
     * Client-side: check if local state is stale.
     */
    @OnlyIn(Dist.CLIENT)
    public static boolean isClientStale(long timestamp) {
        // True when the given time predates the last applied sync; e.g. after a sync at 5000, a
        // timestamp of 4999 is stale and 5000 is not.
        return timestamp < lastSyncTime;
    }

    /**
     * Client-side: apply server state.
     */
    @OnlyIn(Dist.CLIENT)
    public static void syncFromServer(CompoundTag tag) {
        forLevel(Minecraft.m_91087_().f_91073_)
                .loadFromTag(tag);
        // Stamped after the tag is loaded, so the staleness mark only moves forward once the new
        // state is in place.
        lastSyncTime = System.currentTimeMillis();
    }

    public static void tick(MinecraftServer server) {
        // Work runs only when m_129921_() is a multiple of 5, e.g. at 0, 5 and 10 but not 1 to 4;
        // only the server instance is expired here.
        if (server.m_129921_() % 5 != 0) return;
        serverInstance
                .expireInvitations(server.m_129783_(), System.currentTimeMillis());
    }

    public InvitationManager(boolean isClientSide) {
        super(isClientSide);
    }

    public CompoundTag writeNbt() {
        CompoundTag tag = new CompoundTag();
        tag.m_128365_("invitations", NbtUtil.serializeSerializableMap(invitations));
        return tag;
    }

    public void readNbt(CompoundTag tag) {
        if (tag.m_128441_("invitations")) {
            // When the key is absent, the current map is kept unchanged.
            invitations = NbtUtil.deserializeSerializableMap(
                    tag.m_128469_("invitations"), InviteInfo::new);
        }
    }

    protected InvitationSyncPacket createSnapshot() {
        return new InvitationSyncPacket(writeNbt());
    }

    // ---- Public accessor methods ----

    @Nullable
    public InviteInfo getInvitation(UUID inviteId) {
        return this.invitations.get(inviteId);
    }

    /**
     * The map is a HashMap, so if a host has several invitations, the one returned is whichever
     * the iteration reaches first.
     */
    @Nullable
    public UUID findHostedInvite(UUID playerId) {
        return invitations.entrySet().stream()
                .filter(e -> e.getValue().getHostId().equals(playerId))
                .findFirst()
                .map(Map.Entry::getKey)
                .orElse(null);
    }

    // ---- Actions ----

    public void sendInvitation(ServerPlayer host, UUID inviteId, UUID guestId, SessionType sessionType) {
        // Rejects a missing guest and self-invites; the following checks require the guest to be a
        // recorded player, to be found in the server's player list, and neither side to be in a
        // session.
        if (guestId == null || guestId.equals(host.m_20148_())) return;
        if (!PlayerRecordData.getInstanceFromLevel(host.m_9236_()).getPlayerIds().contains(guestId)) return;
        if (host.f_8924_.m_6846_().m_11259_(guestId) == null) return;

        if (MatchSessionManager.isInSession(host.m_20148_()) || MatchSessionManager.isInSession(guestId)) return;
        // Each SessionType maps to its invitation type; respondInvitation maps it back to choose
        // which session to start.
        InviteType inviteType = switch (sessionType) {
            case RELAY -> InviteType.PACMAN_RELAY;
            case COMPETITION -> InviteType.PACMAN_COMPETITION;
        };
        // A reused inviteId replaces the earlier entry. The creation time stored here is what the
        // timeout in respondInvitation measures from.
        invitations.put(inviteId, new InviteInfo(inviteType, host.m_20148_(), System.currentTimeMillis()));
        syncIfRemote(host.m_284548_());
        // The Message carries the guest as receiver; respondInvitation accepts an answer only from
        // the receiver of a message with this invite id.
        MessageData
                .get(host.m_9236_())
                .addMessage(new Message(inviteType, inviteId, host.m_20148_(), guestId));
    }

    public void cancelInvitation(ServerPlayer host) {
        // Only one hosted invitation is removed per call, and its invite Message stays in
        // MessageData.
        UUID inviteId = findHostedInvite(host.m_20148_());
        if (inviteId == null) return;
        invitations.remove(inviteId);
        syncIfRemote(host.m_284548_());
    }

    public void respondInvitation(ServerPlayer player, UUID inviteId, boolean accept) {
        // Only the guest the invitation message went to answers it.
        if (MessageData.get(player.m_9236_()).getMessages().stream()
                .noneMatch(m -> inviteId.equals(m.getInviteId()) && player.m_20148_().equals(m.getReceiverId()))) return;
        // The invitation is removed before the expiry and outcome checks, so each id can be
        // answered once, whatever the result.
        InviteInfo invitation = invitations.remove(inviteId);
        syncIfRemote(player.m_284548_());
        if (invitation == null) {
            return;
        }
        // An expired invitation ends here with no packet to the host.
        if (System.currentTimeMillis() - invitation.getCreateAt() > INVITE_TIMEOUT) {
            return;
        }

        // May be null when the host is not online; sendPacket then sends nothing.
        ServerPlayer host = player.f_8924_.m_6846_().m_11259_(invitation.getHostId());

        switch (invitation.getInviteType()) {
            case PACMAN_RELAY -> {
                // Session state is checked again because either player may have joined a session
                // since the invitation was sent. Messages are marked accepted before the session
                // starts.
                if (accept && host != null && !MatchSessionManager.isInSession(invitation.getHostId()) && !MatchSessionManager.isInSession(player.m_20148_())) {
                    MessageData.get(player.m_9236_()).setInviteAccepted(inviteId, true);
                    MatchSessionManager.startSession(SessionType.RELAY, invitation.getHostId(), player.m_20148_());
                } else {
                    // A decline, an offline host or a busy player all produce the same failure
                    // result for the host.
                    sendPacket(host, new SessionPacket(SessionPacket.SessionEventType.INVITE_RESULT, inviteId, null, false));
                }
            }
            case PACMAN_COMPETITION -> {
                if (accept && host != null && !MatchSessionManager.isInSession(invitation.getHostId()) && !MatchSessionManager.isInSession(player.m_20148_())) {
                    MessageData.get(player.m_9236_()).setInviteAccepted(inviteId, true);
                    MatchSessionManager.startSession(SessionType.COMPETITION, invitation.getHostId(), player.m_20148_());
                } else {
                    sendPacket(host, new SessionPacket(SessionPacket.SessionEventType.INVITE_RESULT, inviteId, null, false));
                }
            }
        }
    }

    private void expireInvitations(ServerLevel level, long now) {
        // removeIf reports whether anything was removed, so a sync goes out only when the map
        // changed.
        if (invitations.values().removeIf(i -> i.isExpired(now))) {
            syncIfRemote(level);
        }
    }

    private static void sendPacket(@Nullable ServerPlayer player, SessionPacket packet) {
        if (player != null) PacketHandler.sendToPlayer(packet, player);
    }

    /** Override SyncedData packet creation to use InvitationManager-specific packet. */
    @Override
    protected NetPacket getPacket() {
        // The inherited sync sends this full snapshot rather than a delta.
        return createSnapshot();
    }

    @Override
    public void deserializeNBT(CompoundTag tag) {
        readNbt(tag);
    }

    @Override
    public CompoundTag serializeNBT() {
        return writeNbt();
    }

}
