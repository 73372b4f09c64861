/*
 * Drives phone calls end to end between the phone screen and the server's call manager, with
 * TestWorld.pump carrying the synced state between them. The tests switch on the static dev-mode
 * flag, and some also switch on the client call flag, and reset both in finally because other
 * tests see them. The first test dials Carol from the keypad, has her answer on the server, hangs
 * up by a click, then checks the log and the cooldown. The second answers an incoming call by a
 * click and calls back from the log into a busy line. The third checks that a hang-up packet acts
 * only for the player who sent it.
 */
package com.pribevo.rfm.phone2;

import static com.pribevo.rfm.phone2.Phones.ME;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.pribevo.rfm.MaoPhoneMod;
import com.pribevo.rfm.TestWorld;
import com.pribevo.rfm.call.CallScreen;
import com.pribevo.rfm.call.CallState;
import com.pribevo.rfm.invite.PhoneCallManager;
import com.pribevo.rfm.message.CallLogData;
import com.pribevo.rfm.packet.CallPacket;
import com.pribevo.rfm.playerrecord.PlayerRecordData;
import com.pribevo.rfm.screen.WidgetFactory;
import com.pribevo.rfm.state.CallLog;
import com.pribevo.rfm.state.CallRecord;

import de.maxhenkel.voicechat.VoiceServer;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;

class PhoneCallTest {
    @Test
    void aDialledCallRingsIsAnsweredHungUpAndLoggedAndTheNextCallWaitsForTheCooldown() {
        UUID carol = TestWorld.join("Carol", false).m_20148_();
        Phones.setUp();
        Phones.setClientCalls();
        VoiceServer voice = TestWorld.voice(ME, carol);
        MaoPhoneMod.devMode = true;
        PhoneCallManager.setClientCallActive(true);
        try {
            PhoneScreen screen = Phones.open(CallScreen::new);
            PhoneScreen.Page app = screen.page;
            // The digit keys reach the Call app's keypad; Enter dials.
            for (char digit : PlayerRecordData.getClientInstance().getFormattedId(carol).replace("-", "").toCharArray()) {
                // The keypad takes the digits without the dashes of the formatted id.
                screen.m_7933_(digit, 0, 0);
            }
            screen.m_7933_(257, 0, 0);
            assertInstanceOf(CallState.Dialing.class, screen.page);
            // The page shows dialing before the server knows of the call; only after the pump does
            // the request ring Carol's phone.
            TestWorld.pump();
            assertNotNull(PhoneCallManager.getInstance(TestWorld.LEVEL).findRingingCall(carol), "Carol's phone rings");
            // One tick after the ring, the page is already connected, before Carol has answered;
            // the answer is checked separately below through isUnanswered.
            screen.m_86600_();
            assertInstanceOf(CallState.Connected.class, screen.page);

            // Carol answers on the server with her own UUID as both phone and player.
            PhoneCallManager.getInstance(TestWorld.LEVEL).answerCall(TestWorld.LEVEL, carol, carol);
            TestWorld.pump();
            // After the pump, the client's synced copy of the call shows it as answered.
            assertFalse(PhoneCallManager.getInstance(TestWorld.CLIENT_LEVEL).findCall(ME, ME).isUnanswered());

            // The hang-up key sits centred, 48 units above the screen's bottom.
            WidgetFactory box = screen.getContentBounds();
            PhoneScreen.Page connected = screen.page;
            // The y value is 12 scaled units inside a key row that starts 48 units above the
            // bottom. With scale 1 and a height of 200 it is top + 164, and x is the horizontal
            // centre.
            screen.m_6375_(box.getLeft() + connected.getScreenWidth() / 2,
                    box.getTop() + connected.getScreenHeight() - connected.scale(48) + connected.scale(12), 0);
            assertInstanceOf(CallState.HangingUp.class, screen.page);
            TestWorld.pump();
            // The first log entry for this player is the call that just ended, filled in on the
            // client by the pump.
            CallLog log = CallLogData.get(TestWorld.CLIENT_LEVEL).getLogsFor(ME).first();
            assertTrue(log.isAnswered());
            assertEquals(carol, log.getAnswererPhoneId());
            // Thirty ticks give the hang-up page time to finish and hand back the app page from
            // which the call began.
            for (int i = 0; i < 30; i++) {
                screen.m_86600_();
            }
            assertSame(app, screen.page);

            // Placed straight after the hang-up, the call falls inside the cooldown, so a notice
            // shows and the page does not change.
            CallScreen.placeCall(app, carol);
            assertTrue(screen.showingNotice, "the next call waits for the call cooldown");
            assertSame(app, screen.page);
        } finally {
            MaoPhoneMod.devMode = false;
            PhoneCallManager.setClientCallActive(false);
        }
    }

    @Test
    void anIncomingCallIsAnsweredOnTheRingingPageAndTheLogCallsBackWithTheConfirmDialogClosed() {
        UUID frank = TestWorld.join("Frank", false).m_20148_();
        UUID grace = TestWorld.join("Grace", false).m_20148_();
        // A second phone in this player's hands, so no earlier call's cooldown holds it back.
        UUID erin = UUID.nameUUIDFromBytes("Erin".getBytes());
        // The phone UUID above comes from the name's bytes, so it is the same on every run.
        Phones.setUp();
        Phones.setClientCalls();
        VoiceServer voice = TestWorld.voice(ME, frank, grace);
        MaoPhoneMod.devMode = true;
        PhoneCallManager.setClientCallActive(true);
        PhoneCallManager server = PhoneCallManager.getInstance(TestWorld.LEVEL);
        try {
            // Opened by hand with Erin's phone id, then ticked five times past the slide-in, as
            // Phones.open does.
            PhoneScreen screen = new PhoneScreen(erin, null, CallScreen::new);
            screen.open();
            for (int i = 0; i < 5; i++) {
                screen.m_86600_();
            }
            PhoneScreen.Page app = screen.page;
            // Frank calls from his own phone to Erin's phone; the pump and one tick make the
            // screen switch to the ringing page.
            server.startCall(TestWorld.LEVEL, frank, frank, erin);
            TestWorld.pump();
            screen.m_86600_();
            PhoneScreen.Page ringing = assertInstanceOf(CallState.Ringing.class, screen.page);
            // The answer key sits right of centre, 48 units above the screen's bottom.
            WidgetFactory box = screen.getContentBounds();
            // x is the centre plus scale(14) plus scale(12); with scale 1 that is 26 units right
            // of centre. y matches the hang-up key's row.
            screen.m_6375_(box.getLeft() + ringing.getScreenWidth() / 2 + ringing.scale(14) + ringing.scale(12),
                    box.getTop() + ringing.getScreenHeight() - ringing.scale(48) + ringing.scale(12), 0);
            assertInstanceOf(CallState.Connected.class, screen.page);
            TestWorld.pump();
            assertFalse(server.findCall(erin, ME).isUnanswered());
            // The pattern matches a talk time of 0:0 followed by one digit, that is under ten
            // seconds, drawn on the connected page.
            assertTrue(drawn(screen).stream().anyMatch(l -> l.matches("text \"0:0\\d\".*")), "the talk time is shown");

            server.hangUp(TestWorld.LEVEL, frank, frank);
            TestWorld.pump();
            // Forty ticks after Frank hangs up bring the screen back to the app page.
            for (int i = 0; i < 40; i++) {
                screen.m_86600_();
            }
            assertSame(app, screen.page);
            // The log row drawn as "Talked…" is the way to call back; its drawn text line holds
            // its position.
            String row = drawn(screen).stream().filter(l -> l.startsWith("text \"Talked")).findFirst().orElseThrow();
            // Keeps only the two numbers after " at " and splits them. A line with "at 40,120 size
            // …" gives x 40 and y 120.
            String[] at = row.replaceAll(".* at (\\d+),(\\d+) .*", "$1 $2").split(" ");

            // Grace's ringing call keeps Frank's phone busy.
            server.startCall(TestWorld.LEVEL, grace, grace, frank);
            TestWorld.pump();
            // Clicks one unit inside the row's top-left corner.
            screen.m_6375_(Integer.parseInt(at[0]) + 1, Integer.parseInt(at[1]) + 1, 0);
            assertTrue(screen.showingNotice, "a call back from the log asks first");
            // Pressing the notice's action stands in for the confirm button; it must close the
            // dialog and start dialing.
            screen.noticeAction.onPress(null);
            assertFalse(screen.showingNotice, "confirming closes the dialog");
            assertInstanceOf(CallState.Dialing.class, screen.page);
            // Sixteen ticks let the dial reach its result, here the busy message because Grace's
            // call still rings Frank's phone.
            for (int i = 0; i < 16; i++) {
                screen.m_86600_();
            }
            assertEquals(CallRecord.CallResult.ANSWERER_BUSY.defaultFailedMessage().getString(), screen.noticeTitle.getString());
        } finally {
            // Ends Grace's ringing call in finally, so it does not stay on the shared server.
            server.hangUp(TestWorld.LEVEL, grace, grace);
            TestWorld.pump();
            MaoPhoneMod.devMode = false;
            PhoneCallManager.setClientCallActive(false);
        }
    }

    @Test
    void aCallPacketActsForThePlayerWhoSentItNotForThePlayerItNames() {
        UUID lena = TestWorld.join("Lena", false).m_20148_();
        ServerPlayer mona = TestWorld.join("Mona", false);
        TestWorld.voice(lena, mona.m_20148_());
        MaoPhoneMod.devMode = true;
        PhoneCallManager server = PhoneCallManager.getInstance(TestWorld.LEVEL);
        try {
            // Lena calls Mona's phone, so Mona's phone rings with Lena as the caller.
            server.startCall(TestWorld.LEVEL, lena, lena, mona.m_20148_());
            // Mona's client names Lena's phone and Lena: Lena's call is not Mona's to end that way.
            for (UUID phone : List.of(lena, mona.m_20148_())) {
                // The call must still ring before each packet. The first packet, naming Lena's
                // phone, has no effect; the second, naming Mona's phone, declines it.
                assertNotNull(server.findRingingCall(mona.m_20148_()));
                new CallPacket(CallPacket.CallAction.HANG_UP, phone, lena)
                        .handle(() -> new NetworkEvent.Context(mona.connection, NetworkDirection.PLAY_TO_SERVER));
                TestWorld.pump();
            }
            assertNull(server.findRingingCall(mona.m_20148_()), "Mona's own phone declines it");
        } finally {
            server.hangUp(TestWorld.LEVEL, lena, lena);
            TestWorld.pump();
            MaoPhoneMod.devMode = false;
        }
    }

    /**
     * Renders one frame into a recording GuiGraphics and returns its drawn lines, which the
     * callers search by prefix or regex.
     */
    private static List<String> drawn(PhoneScreen screen) {
        GuiGraphics graphics = new GuiGraphics();
        screen.m_88315_(graphics, 0, 0, 0);
        return graphics.drawn;
    }
}
