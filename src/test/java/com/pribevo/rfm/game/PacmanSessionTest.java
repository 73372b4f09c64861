/*
 * Plays two-player PacmanGameBoard sessions between the local player and a second joined player
 * whose client is simulated. His packets are handed to the server as if they came from his
 * connection, and everything the server sends him is captured as raw payloads. The local player
 * accepts an invitation by finding the accept button's position among the drawn chat lines and
 * clicking there, which must open the game screen. The tests cover a relay session where the
 * inviter's snapshots drive the guest's board, and who may answer an invitation when the inviter
 * leaves. They also cover a competition whose two scores are settled and stored in the records.
 */
package com.pribevo.rfm.game;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.pribevo.rfm.TestWorld;
import com.pribevo.rfm.chat2.ContactChatPage;
import com.pribevo.rfm.client.MessageType;
import com.pribevo.rfm.client.Translator;
import com.pribevo.rfm.contacts.ContactsPage;
import com.pribevo.rfm.games.PacmanScreen;
import com.pribevo.rfm.invite.InvitationManager;
import com.pribevo.rfm.invite.MatchSessionManager;
import com.pribevo.rfm.message.MessageData;
import com.pribevo.rfm.network.NetPacket;
import com.pribevo.rfm.network2.SessionPacket;
import com.pribevo.rfm.network3.PacketHandler;
import com.pribevo.rfm.packet.SessionSignalPacket;
import com.pribevo.rfm.phone2.PhoneScreen;
import com.pribevo.rfm.playerrecord.PlayerRecordData;
import com.pribevo.rfm.screen.WidgetFactory;
import com.pribevo.rfm.state.SessionType;

import io.netty.buffer.Unpooled;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.Connection;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;

class PacmanSessionTest {
    private static final UUID ME = TestWorld.ME.m_20148_();
    private static ServerPlayer hank;
    /** What the server sends to Hank's client. */
    private static final List<byte[]> TO_HANK = new ArrayList<>();

    @BeforeAll
    static void hank() {
        hank = TestWorld.join("Hank", false);
        TestWorld.records();
        // The players are shown by their names, and another test may leave Alice a nickname.
        PlayerRecordData.getInstance(TestWorld.SERVER).setNickname(ME, null);
        // His connection is replaced by one that keeps each payload instead of sending it, so
        // sessionStarted can read what the server told him.
        hank.connection = new Connection(true, TestWorld.SERVER) {
            @Override
            public void send(ResourceLocation channel, byte[] payload) {
                TO_HANK.add(payload);
            }
        };
        hank.connection.setPlayer(hank);
    }

    private static List<String> drawn() {
        GuiGraphics graphics = new GuiGraphics();
        // Renders with the pointer at (-1, -1), outside every widget.
        TestWorld.screen().m_88315_(graphics, -1, -1, 0);
        return graphics.drawn;
    }

    /** A packet Hank's client sends, as the server handles it from his connection. */
    private static void fromHank(NetPacket packet) {
        // Builds a server-bound context on his connection, then pumps so the queued server work
        // has run before the test goes on.
        packet.handle(() -> new NetworkEvent.Context(hank.connection, NetworkDirection.PLAY_TO_SERVER));
        TestWorld.pump();
    }

    /** The last session the server told Hank's client of. */
    private static UUID sessionStarted() {
        UUID session = null;
        // TO_HANK is static and grows across tests, so the scan keeps the last SESSION_STARTED id
        // rather than the first.
        for (byte[] bytes : TO_HANK) {
            FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.wrappedBuffer(bytes));
            // The leading value indexes packetTypes, and for a session packet the event type
            // follows, with the session id read only after both match.
            if (PacketHandler.packetTypes.get(buf.m_130242_()) == SessionPacket.class
                    && buf.m_130066_(SessionPacket.SessionEventType.class) == SessionPacket.SessionEventType.SESSION_STARTED) {
                session = buf.m_130259_();
            }
        }
        assertNotNull(session, "the session reaches the other player");
        return session;
    }

    /** Hank invites; Alice opens her conversation with him and clicks Accept; the game opens. */
    private static PacmanScreen inviteAndAccept(SessionType mode) {
        // A new invitation id is sent from Hank's connection, addressed to the local player.
        fromHank(SessionSignalPacket.invite(UUID.randomUUID(), ME, mode));
        PhoneScreen phone = new PhoneScreen(ME, null, s -> new ContactChatPage(new ContactsPage(s), hank.m_20148_()));
        phone.open();
        // Five ticks let the chat page take in the invitation message before it is drawn.
        for (int i = 0; i < 5; i++) phone.m_86600_();
        String accept = Translator.translate(MessageType.GUI, "phone.message.invite.button_accept").getString();
        List<String> chat = drawn();
        String button = chat.stream().filter(l -> l.startsWith("text \"" + accept + "\"")).findFirst().orElseThrow(() -> new AssertionError(chat));
        // Drawn lines carry their position as " at x,y ", so a button drawn at 40,120 is clicked
        // at 41,121, one pixel inside it.
        Matcher at = Pattern.compile(" at (\\d+),(\\d+) ").matcher(button);
        assertTrue(at.find());
        phone.m_6375_(Integer.parseInt(at.group(1)) + 1, Integer.parseInt(at.group(2)) + 1, 0);
        TestWorld.pump();
        return assertInstanceOf(PacmanScreen.class, TestWorld.screen(), "accepting opens the game");
    }

    @Test
    void anInvitationAcceptedInTheMessagesOpensPacManWhereTheRelayHostsMovesReachTheOtherPlayer() {
        // Hank's own game, played a little: his Pac-Man has left his place and eaten dots.
        PacmanGameBoard hanks = new PacmanGameBoard(() -> new WidgetFactory(new Font(), 0, 0, 1f), 0, 0, hank.m_20148_());
        hanks.start();
        for (int i = 0; i < 80; i++) hanks.tick();
        try {
            PacmanScreen pacman = inviteAndAccept(SessionType.RELAY);
            String players = String.join("\n", drawn());
            // In a relay session the inviter is labelled 1P and the accepting player 2P.
            assertTrue(players.contains("text \"1P: Hank\"") && players.contains("text \"2P: Alice\""), "the inviter is 1P");
            // A snapshot of Hank's saved board puts the guest's game into WATCHING and copies his
            // position and score.
            fromHank(SessionSignalPacket.snapshot(sessionStarted(), hanks.save()));
            assertEquals(PacmanGameBoard.State.WATCHING, pacman.game.state);
            assertEquals(hanks.pac.x, pacman.game.pac.x, "Hank's Pac-Man is where Hank moved him");
            assertTrue(drawn().stream().anyMatch(l -> l.startsWith("text \"Score: " + hanks.score + "\"")));
        } finally {
            // Leaving the game ends the session.
            if (TestWorld.screen() != null) TestWorld.screen().m_7379_();
            TestWorld.pump();
        }
    }

    @Test
    void onlyTheInvitedPlayerAnswersAndTheInvitationShowsAcceptedOnlyWhenTheGameStarts() {
        ServerPlayer olga = TestWorld.join("Olga", false);
        TestWorld.records();
        UUID invite = UUID.randomUUID();
        // Olga invites the local player and then answers her own invitation, and that answer must
        // be ignored because only the invited player may respond.
        for (NetPacket packet : List.of(SessionSignalPacket.invite(invite, ME, SessionType.RELAY), SessionSignalPacket.respond(invite, true))) {
            packet.handle(() -> new NetworkEvent.Context(olga.connection, NetworkDirection.PLAY_TO_SERVER));
            TestWorld.pump();
        }
        assertNotNull(InvitationManager.forLevel(TestWorld.LEVEL).getInvitation(invite), "the inviter does not answer his own invitation");
        assertFalse(MatchSessionManager.isInSession(olga.m_20148_()));

        // Olga leaves before Alice accepts: no game starts, and the invitation does not show accepted.
        TestWorld.SERVER.m_6846_().removePlayer(olga);
        // This time the local player's client sends the acceptance.
        PacketHandler.sendToServer(SessionSignalPacket.respond(invite, true));
        TestWorld.pump();
        assertFalse(MatchSessionManager.isInSession(ME));
        // No stored message for this invitation may show accepted, because no session began.
        assertTrue(MessageData.get(TestWorld.LEVEL).getMessages().stream().noneMatch(m -> invite.equals(m.getInviteId()) && m.isInviteAccepted()));
    }

    @Test
    void inACompetitionTheInvitersStartBeginsBothGamesAndTheServerSettlesBothScores() {
        try {
            PacmanScreen pacman = inviteAndAccept(SessionType.COMPETITION);
            UUID session = sessionStarted();
            // The guest's board enters READY only after the inviter's start packet.
            fromHank(SessionSignalPacket.start(session));
            assertEquals(PacmanGameBoard.State.READY, pacman.game.state, "the inviter's start begins the guest's game");
            // A snapshot that carries just a score is enough for the opponent's score line.
            CompoundTag hanks = new CompoundTag();
            hanks.m_128405_("score", 500);
            fromHank(SessionSignalPacket.snapshot(session, hanks));
            assertTrue(drawn().stream().anyMatch(l -> l.startsWith("text \"Hank: 500\"")), "Hank's score is shown to Alice");

            // Alice's game ends as if her last life were lost; she waits for Hank's.
            pacman.game.endGame();
            TestWorld.pump();
            assertEquals(PacmanGameBoard.State.WAITING, pacman.game.state);
            // Once Hank's snapshot also reports gameOver, both games have ended and the board
            // moves to RESULT.
            hanks.m_128379_("gameOver", true);
            fromHank(SessionSignalPacket.snapshot(session, hanks));
            assertEquals(PacmanGameBoard.State.RESULT, pacman.game.state);
            assertTrue(drawn().stream().anyMatch(l -> l.startsWith("text \"Hank WINS!\"")));
            // The winning 500 must reach the server records and also the client records that the
            // ranking reads.
            assertEquals(500, PlayerRecordData.getInstance(TestWorld.SERVER).getPacManScore(hank.m_20148_()));
            assertEquals(500, PlayerRecordData.getClientInstance().getPacManScore(hank.m_20148_()), "the ranking has it");
        } finally {
            if (TestWorld.screen() != null) TestWorld.screen().m_7379_();
            TestWorld.pump();
        }
    }
}
