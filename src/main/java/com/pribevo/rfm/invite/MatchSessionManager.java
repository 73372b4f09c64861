/*
 * Keeps a server-side map of two-player sessions, keyed by a random session id and typed
 * COMPETITION or RELAY, and sends SessionPacket events to whichever of the two players is online.
 * startSession creates a session and notifies both players. For COMPETITION, markReady from
 * playerA starts play, updateState collects each player's state, and once both report gameOver,
 * settle records the scores and broadcasts the result. For RELAY, only the current relayHost may
 * push state, and switchRelay hands that role on. tick ends sessions that stay idle past their
 * timeout, and settled competitions a minute after settling.
 */
package com.pribevo.rfm.invite;

import com.pribevo.rfm.network2.SessionPacket;
import com.pribevo.rfm.network3.PacketHandler;
import com.pribevo.rfm.playerrecord.PlayerRecordData;
import com.pribevo.rfm.state.SessionType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.server.ServerLifecycleHooks;

public final class MatchSessionManager {
	/**
	 * Idle grace periods in milliseconds: 15 s for RELAY and 60 s for COMPETITION. The 60 s value
	 * also bounds how long a settled competition is kept.
	 */
	private static final long RELAY_TIMEOUT_MS = 15_000L;
	private static final long COMPETITION_TIMEOUT_MS = 60_000L;

	/**
	 * Static and shared by all sessions. Entries leave only through endSession or tick. A player
	 * can appear in more than one entry, and findSession returns whichever one the map iterates
	 * first.
	 */
	private static final Map<UUID, MatchSession> sessions = new HashMap<>();

	public static void startSession(SessionType type, UUID playerA, UUID playerB) {
		MatchSession session = new MatchSession(UUID.randomUUID(), playerA, playerB, type);
		sessions.put(session.sessionId, session);
		SessionPacket started = session.sessionStartedPacket();
		// sendTo resolves the id through the server, so an offline player simply receives nothing.
		sendTo(playerA, started);
		sendTo(playerB, started);
	}

	public static void markReady(ServerPlayer player, UUID sessionId) {
		MatchSession session = sessions.get(sessionId);
		// Only playerA can start a COMPETITION, and only once. Any other caller, any other session
		// type, or a repeat call is ignored.
		if (session == null || session.type != SessionType.COMPETITION
				|| !session.playerA.equals(player.m_20148_()) || session.started) {
			return;
		}

		session.started = true;
		// startTime is placed 3.5 s ahead of now. For example, ready at 10 000 ms gives a
		// startTime of 13 500. That value travels in the READY packet and in later STATE packets.
		session.startTime = System.currentTimeMillis() + 3_500L;
		session.lastActivity = System.currentTimeMillis();
		session.idleSince = 0L;
		broadcast(session, session.readyPacket());
	}

	public static void onPlayerJoin(ServerPlayer player) {
		MatchSession session = findSession(player.m_20148_());
		if (session == null) {
			return;
		}

		// Rejoining clears this player's waiting mark and the idle timer, then replays the start
		// packet. For a running competition it also sends READY and every stored state; for RELAY
		// it sends the host's latest state if one exists.
		session.waiting.remove(player.m_20148_());
		session.lastActivity = System.currentTimeMillis();
		session.idleSince = 0L;
		sendTo(player.m_20148_(), session.sessionStartedPacket());

		if (session.type == SessionType.COMPETITION && session.started) {
			sendTo(player.m_20148_(), session.readyPacket());
			for (Map.Entry<UUID, CompoundTag> entry : session.states.entrySet()) {
				sendState(session, player, entry.getKey(), entry.getValue());
			}
		} else if (session.type == SessionType.RELAY && session.states.containsKey(session.relayHost)) {
			sendState(session, player, session.relayHost, session.states.get(session.relayHost));
		}
	}

	public static void updateState(ServerPlayer player, UUID sessionId, CompoundTag state) {
		MatchSession session = sessions.get(sessionId);
		if (session == null || !session.involves(player.m_20148_()) || state == null) {
			return;
		}
		// Competition states that arrive before markReady or after settle are dropped.
		if (session.type == SessionType.COMPETITION && (!session.started || session.settled)) {
			return;
		}

		if (session.type == SessionType.RELAY) {
			// In RELAY only the current host's updates count; the other player's are silently
			// ignored.
			if (!session.relayHost.equals(player.m_20148_())) {
				return;
			}
			session.states.put(player.m_20148_(), state.m_6426_());
			session.lastActivity = System.currentTimeMillis();
			session.idleSince = 0L;
			broadcast(session, new SessionPacket(SessionPacket.SessionEventType.STATE, session.sessionId,
					session.playerA, session.playerB, session.relayHost, state, "", player.m_20148_(), session.type,
					0L, 0, 0, null));
			return;
		}

		session.states.put(player.m_20148_(), state.m_6426_());
		session.lastActivity = System.currentTimeMillis();
		session.idleSince = 0L;
		// Once flagged, a player stays marked as game over even if a later state lacks the flag.
		// Each later gameOver state overwrites the recorded score.
		if (state.m_128471_("gameOver")) {
			session.gameOver.put(player.m_20148_(), true);
			session.scores.put(player.m_20148_(), state.m_128451_("score"));
		}

		broadcast(session, new SessionPacket(SessionPacket.SessionEventType.STATE, session.sessionId,
				session.playerA, session.playerB, null, state, "", player.m_20148_(), session.type, session.startTime,
				0, 0, null));

		// Settles only when both players have reported gameOver. settle itself ignores repeat
		// calls.
		if (session.gameOver.getOrDefault(session.playerA, false)
				&& session.gameOver.getOrDefault(session.playerB, false)) {
			settle(session);
		}
	}

	public static void switchRelay(ServerPlayer player, UUID sessionId, UUID targetPlayer, CompoundTag state) {
		MatchSession session = sessions.get(sessionId);
		// Only the current host may hand over, and only to one of the two session players. That
		// includes handing the role to the host itself.
		if (session == null || session.type != SessionType.RELAY || !session.involves(player.m_20148_())) {
			return;
		}
		if (!session.relayHost.equals(player.m_20148_()) || !session.involves(targetPlayer)) {
			return;
		}

		// The outgoing host's final state is stored under its own id, while the SWITCH packet
		// names the new host.
		session.states.put(player.m_20148_(), state.m_6426_());
		session.relayHost = targetPlayer;
		session.lastActivity = System.currentTimeMillis();
		session.idleSince = 0L;
		broadcast(session, new SessionPacket(SessionPacket.SessionEventType.SWITCH, session.sessionId,
				session.playerA, session.playerB, session.relayHost, state, "", player.m_20148_(), session.type, 0L, 0,
				0, null));
	}

	public static void leaveSession(ServerPlayer player, UUID sessionId) {
		MatchSession session = sessions.get(sessionId);
		if (session == null || !session.involves(player.m_20148_())) {
			return;
		}

		// Leaving an unsettled competition does not end it. The player is put in waiting and the
		// idle clock starts (an earlier start is kept), so tick ends the session after the timeout
		// unless onPlayerJoin clears it first. Leaving a settled competition or any RELAY session
		// ends it at once.
		if (session.type == SessionType.COMPETITION) {
			if (session.settled) {
				endSession(session, "result_closed");
				return;
			}
			session.lastActivity = System.currentTimeMillis();
			session.idleSince = session.idleSince == 0L ? System.currentTimeMillis() : session.idleSince;
			session.waiting.add(player.m_20148_());
		} else {
			endSession(session, "");
		}
	}

	public static void tick(MinecraftServer server) {
		long now = System.currentTimeMillis();
		Iterator<MatchSession> iterator = sessions.values().iterator();
		while (iterator.hasNext()) {
			MatchSession session = iterator.next();
			// A session counts as idle when either player is offline or anyone is listed in
			// waiting.
			boolean bothOnline = server.m_6846_().m_11259_(session.playerA) != null
					&& server.m_6846_().m_11259_(session.playerB) != null;
			boolean expired = !bothOnline || !session.waiting.isEmpty();
			long timeout = session.type == SessionType.COMPETITION ? COMPETITION_TIMEOUT_MS : RELAY_TIMEOUT_MS;

			if (expired) {
				// idleSince records the first tick that saw idleness and keeps that value while
				// idleness lasts.
				if (session.idleSince == 0L) {
					session.idleSince = now;
				}
			} else if (session.waiting.isEmpty()) {
				session.idleSince = 0L;
			}

			// Example: a competition idle since 100 000 ms is removed on the first tick after 160
			// 000 ms. A settled competition is removed 60 s after settledAt, even if both players
			// are still present. Removal goes through the iterator because the loop is walking the
			// map's values.
			if ((expired && (now - session.idleSince > timeout))
					|| (session.settled && now - session.settledAt > COMPETITION_TIMEOUT_MS)) {
				broadcast(session, new SessionPacket(SessionPacket.SessionEventType.ENDED, session.sessionId,
						session.playerA, session.playerB, session.relayHost, null, "timeout"));
				iterator.remove();
			}
		}
	}

	/**
	 * A tie gives a null winner, and a player with no recorded score counts as 0, so a session
	 * where neither scored is a tie.
	 */
	private static void settle(MatchSession session) {
		if (session.settled) {
			return;
		}
		session.settled = true;
		session.settledAt = System.currentTimeMillis();

		int scoreA = session.scores.getOrDefault(session.playerA, 0);
		int scoreB = session.scores.getOrDefault(session.playerB, 0);
		UUID winner = scoreA == scoreB ? null : (scoreA > scoreB ? session.playerA : session.playerB);

		MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
		// Without a running server, settle stops after marking the session settled, so no score is
		// saved and no RESULT is sent.
		if (server == null) {
			return;
		}
		PlayerRecordData data = PlayerRecordData.getInstance(server);
		data.setPacManScore(session.playerA, scoreA);
		data.setPacManScore(session.playerB, scoreB);

		broadcast(session, new SessionPacket(SessionPacket.SessionEventType.RESULT, session.sessionId,
				session.playerA, session.playerB, null, null, "", null, session.type, 0L, scoreA, scoreB, winner));
	}

	private static void sendState(MatchSession session, ServerPlayer player, UUID sourcePlayer, CompoundTag state) {
		PacketHandler.sendToPlayer(new SessionPacket(SessionPacket.SessionEventType.STATE, session.sessionId,
				session.playerA, session.playerB, session.relayHost, state, "", sourcePlayer, session.type,
				session.startTime, 0, 0, null), player);
	}

	public static boolean isInSession(UUID playerId) {
		return findSession(playerId) != null;
	}

	private static MatchSession findSession(UUID playerId) {
		return sessions.values().stream()
				.filter(session -> session.involves(playerId))
				.findFirst()
				.orElse(null);
	}

	/**
	 * Notifies the online players with the given reason, then drops the session at once, with no
	 * grace period.
	 */
	private static void endSession(MatchSession session, String reason) {
		broadcast(session, new SessionPacket(SessionPacket.SessionEventType.ENDED, session.sessionId,
				session.playerA, session.playerB, session.relayHost, null, reason));
		sessions.remove(session.sessionId);
	}

	private static void broadcast(MatchSession session, SessionPacket packet) {
		ServerPlayer a = session.getPlayerA();
		ServerPlayer b = session.getPlayerB();
		if (a != null) {
			PacketHandler.sendToPlayer(packet, a);
		}
		// The identity check skips a second send when both lookups return the same player object,
		// as happens when a session pairs a player with themselves.
		if (b != null && b != a) {
			PacketHandler.sendToPlayer(packet, b);
		}
	}

	private static void sendTo(UUID playerId, SessionPacket packet) {
		MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
		if (server == null) {
			return;
		}
		ServerPlayer player = server.m_6846_().m_11259_(playerId);
		if (player != null) {
			PacketHandler.sendToPlayer(packet, player);
		}
	}

	/**
	 * Per-session state: states holds each player's latest state tag, gameOver and scores fill in
	 * during a competition, waiting holds players who left an unsettled competition, and relayHost
	 * starts as playerA.
	 */
	private static final class MatchSession {
		private final UUID sessionId;
		private final UUID playerA;
		private final UUID playerB;
		private final SessionType type;
		private final Map<UUID, CompoundTag> states = new HashMap<>();
		private final Map<UUID, Boolean> gameOver = new HashMap<>();
		private final Map<UUID, Integer> scores = new HashMap<>();
		private final Set<UUID> waiting = new HashSet<>();
		private UUID relayHost;
		private boolean started;
		private boolean settled;
		private long startTime;
		private long lastActivity = System.currentTimeMillis();
		/**
		 * 0 means not idle; any other value is the millisecond when idleness began.
		 */
		private long idleSince;
		private long settledAt;

		private MatchSession(UUID sessionId, UUID playerA, UUID playerB, SessionType type) {
			this.sessionId = sessionId;
			this.playerA = playerA;
			this.playerB = playerB;
			this.type = type;
			this.relayHost = playerA;
		}

		private SessionPacket sessionStartedPacket() {
			return new SessionPacket(SessionPacket.SessionEventType.SESSION_STARTED, sessionId, playerA, playerB,
					relayHost, null, "", null, type, startTime, 0, 0, null);
		}

		private SessionPacket readyPacket() {
			return new SessionPacket(SessionPacket.SessionEventType.READY, sessionId, playerA, playerB, relayHost,
					null, "", null, type, startTime, 0, 0, null);
		}

		private boolean involves(UUID playerId) {
			return playerA.equals(playerId) || playerB.equals(playerId);
		}

		private ServerPlayer getPlayerA() {
			return findOnlinePlayer(playerA);
		}

		private ServerPlayer getPlayerB() {
			return findOnlinePlayer(playerB);
		}

		private ServerPlayer findOnlinePlayer(UUID playerId) {
			MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
			return server == null ? null : server.m_6846_().m_11259_(playerId);
		}
	}
}
