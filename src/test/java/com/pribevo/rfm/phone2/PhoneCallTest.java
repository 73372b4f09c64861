package com.pribevo.rfm.phone2;

import static com.pribevo.rfm.phone2.Phones.ME;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.pribevo.rfm.MaoPhoneMod;
import com.pribevo.rfm.TestWorld;
import com.pribevo.rfm.call.CallScreen;
import com.pribevo.rfm.call.CallState;
import com.pribevo.rfm.invite.PhoneCallManager;
import com.pribevo.rfm.message.CallLogData;
import com.pribevo.rfm.playerrecord.PlayerRecordData;
import com.pribevo.rfm.screen.WidgetFactory;
import com.pribevo.rfm.state.CallLog;
import com.pribevo.rfm.voice.MaoPhoneVoicePlugin;

import de.maxhenkel.voicechat.VoiceServer;

class PhoneCallTest {
    @Test
    void aDialledCallRingsIsAnsweredHungUpAndLoggedAndTheNextCallWaitsForTheCooldown() {
        UUID carol = TestWorld.join("Carol", false).m_20148_();
        Phones.setUp();
        Phones.setClientCalls();
        VoiceServer voice = new VoiceServer();
        voice.load(new MaoPhoneVoicePlugin());
        voice.start();
        voice.connect(ME, true);
        voice.connect(carol, true);
        MaoPhoneMod.devMode = true;
        PhoneCallManager.setClientCallActive(true);
        try {
            PhoneScreen screen = Phones.open(CallScreen::new);
            PhoneScreen.Page app = screen.page;
            // The digit keys reach the Call app's keypad; Enter dials.
            for (char digit : PlayerRecordData.getClientInstance().getFormattedId(carol).replace("-", "").toCharArray()) {
                screen.m_7933_(digit, 0, 0);
            }
            screen.m_7933_(257, 0, 0);
            assertInstanceOf(CallState.Dialing.class, screen.page);
            TestWorld.pump();
            assertNotNull(PhoneCallManager.getInstance(TestWorld.LEVEL).findRingingCall(carol), "Carol's phone rings");
            screen.m_86600_();
            assertInstanceOf(CallState.Connected.class, screen.page);

            PhoneCallManager.getInstance(TestWorld.LEVEL).answerCall(TestWorld.LEVEL, carol, carol);
            TestWorld.pump();
            assertFalse(PhoneCallManager.getInstance(TestWorld.CLIENT_LEVEL).findCall(ME, ME).isUnanswered());

            // The hang-up key sits centred, 48 units above the screen's bottom.
            WidgetFactory box = screen.getContentBounds();
            PhoneScreen.Page connected = screen.page;
            screen.m_6375_(box.getLeft() + connected.getScreenWidth() / 2,
                    box.getTop() + connected.getScreenHeight() - connected.scale(48) + connected.scale(12), 0);
            assertInstanceOf(CallState.HangingUp.class, screen.page);
            TestWorld.pump();
            CallLog log = CallLogData.get(TestWorld.CLIENT_LEVEL).getLogsFor(ME).first();
            assertTrue(log.isAnswered());
            assertEquals(carol, log.getAnswererId());
            for (int i = 0; i < 30; i++) {
                screen.m_86600_();
            }
            assertSame(app, screen.page);

            CallScreen.placeCall(app, carol);
            assertTrue(screen.showingNotice, "the next call waits for the call cooldown");
            assertSame(app, screen.page);
        } finally {
            MaoPhoneMod.devMode = false;
            PhoneCallManager.setClientCallActive(false);
        }
    }
}
