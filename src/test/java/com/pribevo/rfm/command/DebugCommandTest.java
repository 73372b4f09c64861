/*
 * Runs the debug subcommands as the local player and checks what each one reports or changes. The
 * voice-mode toggle answers with the new mode each time, and the connection report and the ring
 * test print chat lines. The ring test also switches the client ringing state on and off. A
 * listener added for a player follows that player's messages until it is removed. The chat helper
 * captures the lines the host prints while the commands run, so the assertions work on that text.
 */
package com.pribevo.rfm.command;

import static com.pribevo.rfm.TestWorld.ME;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.pribevo.rfm.TestWorld;
import com.pribevo.rfm.call2.CallDebugger;
import com.pribevo.rfm.invite.DebugRingingState;

class DebugCommandTest {
    /** The chat lines the players got while the commands ran (the host prints them as "[chat] ..."). */
    private static String chat(String... commands) throws Exception {
        return String.join("\n", TestWorld.printed(() -> {
            for (String command : commands) TestWorld.command(ME, command);
        }));
    }

    @Test
    void debugSwitchesTheVoiceModeRingsTestRingsAndLetsAListenerFollowTheMessages() throws Exception {
        TestWorld.join("Tess", false);
        try {
            // Two toggles in a row must name two different modes, so the mode ends where it
            // started.
            assertEquals(List.of("SVC电话功能模式已切换为：聊天组"), TestWorld.command(ME, "maophone debug voicechat toggle"));
            assertEquals(List.of("SVC电话功能模式已切换为：语音转发"), TestWorld.command(ME, "maophone debug voicechat toggle"));
        } finally {
            // Resets the static debug flag even when an assertion fails, since static state
            // outlives this test.
            CallDebugger.debugEnabled = false;
        }
        assertTrue(chat("maophone debug voicechat connection").contains("[chat] [VoiceChat] "));

        assertTrue(chat("maophone debug testRing enable").contains("[chat] [MaoPhone] Phone ring test has been enabled!"));
        assertTrue(DebugRingingState.getInstance(TestWorld.CLIENT_LEVEL).isRinging());
        TestWorld.command(ME, "maophone debug testRing disable");
        assertFalse(DebugRingingState.getInstance(TestWorld.CLIENT_LEVEL).isRinging());

        // Tess sends to Alice, and the listener marker text shows only while a listener is set for
        // Alice.
        assertTrue(chat("maophone debug listener add Alice", "maophone send msg hi Tess Alice").contains("监听器"));
        assertFalse(chat("maophone debug listener remove Alice", "maophone send msg hi Tess Alice").contains("监听器"));
    }
}
