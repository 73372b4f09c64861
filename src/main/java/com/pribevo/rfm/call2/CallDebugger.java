/*
 * Joins a call's players on voice chat through the voice chat server API, and reports how a player
 * is connected. CallGroupManager creates, joins and removes voice groups keyed by a call UUID.
 * CallConnectionRegistry keeps a symmetric map of which players forward their voice to which.
 * Every method that uses the API returns quietly when MaoPhoneVoicePlugin has no server API.
 * diagnose reads the connection, its group, the registry's peers and the static debugEnabled flag,
 * and within this class that flag only picks the mode label it prints.
 */
package com.pribevo.rfm.call2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import com.pribevo.rfm.voice.MaoPhoneVoicePlugin;

import de.maxhenkel.voicechat.api.Group;
import de.maxhenkel.voicechat.api.VoicechatConnection;
import de.maxhenkel.voicechat.api.VoicechatServerApi;

import net.minecraft.server.level.ServerLevel;

import org.jetbrains.annotations.Nullable;

/**
 * Joins a call's two players on the voice chat: in a voice group of their own while debugEnabled,
 * otherwise by forwarding each one's voice to the other.
 */
public class CallDebugger {
    /**
     * A mutable static shared by all callers. Here it only decides whether diagnose reports
     * "group" or "forwarding".
     */
    public static boolean debugEnabled = false;

    /**
     * The player's voice chat connection, group and forwarding, as text.
     */
    public static String diagnose(UUID player) {
        VoicechatServerApi api = MaoPhoneVoicePlugin.getServerApi();
        // Each missing layer returns its own message instead of throwing, so the text shows
        // whether the API or this player's connection is absent.
        if (api == null) {
            return "[VoiceChat] server API not available";
        }
        VoicechatConnection connection = api.getConnectionOf(player);
        if (connection == null) {
            return "[VoiceChat] no connection for " + player;
        }
        Group group = connection.getGroup();
        return "[VoiceChat] installed=" + connection.isInstalled()
                + ", connected=" + connection.isConnected()
                + ", disabled=" + connection.isDisabled()
                + ", group=" + (group == null ? "none" : group.getName())
                + ", forwardedTo=" + CallConnectionRegistry.INSTANCE.getPeers(player)
                + ", mode=" + (debugEnabled ? "group" : "forwarding");
    }

    public static class CallGroupManager {
        public static void createCallGroup(UUID player, UUID groupId) {
            VoicechatServerApi api = MaoPhoneVoicePlugin.getServerApi();
            if (api == null) return;
            // The group name is "call-" plus the first 8 characters of the UUID's text, which is
            // its first hex block.
            join(api, player, api.getOrCreateGroup(groupId, "call-" + groupId.toString().substring(0, 8)));
        }

        public static void answerCallGroup(UUID player, UUID groupId) {
            VoicechatServerApi api = MaoPhoneVoicePlugin.getServerApi();
            if (api == null) return;
            // Answering never creates a group. If the group is gone, for example after hangUp
            // removed it, the player is not moved anywhere.
            Group group = api.getGroup(groupId);
            if (group != null) join(api, player, group);
        }

        /**
         * Ends the group: everyone in it leaves.
         */
        public static void hangUp(ServerLevel level, UUID groupId) {
            VoicechatServerApi api = MaoPhoneVoicePlugin.getServerApi();
            // Removal is by id alone; without an API the call does nothing.
            if (api != null) api.removeGroup(groupId);
        }

        private static void join(VoicechatServerApi api, UUID player, Group group) {
            VoicechatConnection connection = api.getConnectionOf(player);
            // A player with no voice connection is skipped silently.
            if (connection != null) connection.setGroup(group);
        }
    }

    /**
     * Who hears whose voice: each connected pair forwards both ways.
     */
    public static class CallConnectionRegistry {
        public static final CallConnectionRegistry INSTANCE = new CallConnectionRegistry();
        /**
         * Symmetric adjacency: connect and disconnect always update both directions. remove drops
         * emptied sets, so a key exists only while it has at least one peer.
         */
        private final Map<UUID, Set<UUID>> peers = new HashMap<>();

        public synchronized void connect(UUID a, UUID b) {
            // Sets make repeated connects of the same pair harmless.
            peers.computeIfAbsent(a, k -> new HashSet<>()).add(b);
            peers.computeIfAbsent(b, k -> new HashSet<>()).add(a);
        }

        public synchronized void disconnect(UUID a, @Nullable UUID b) {
            // A null b makes the whole call a no-op, so callers can pass a peer that may not
            // exist.
            if (b == null) return;
            remove(a, b);
            remove(b, a);
        }

        public synchronized Set<UUID> getPeers(UUID player) {
            // Returns an immutable copy that callers can iterate outside the lock. An unknown
            // player gives an empty set.
            return Set.copyOf(peers.getOrDefault(player, Set.of()));
        }

        private void remove(UUID from, UUID peer) {
            Set<UUID> set = peers.get(from);
            if (set == null) return;
            set.remove(peer);
            if (set.isEmpty()) peers.remove(from);
        }
    }
}
