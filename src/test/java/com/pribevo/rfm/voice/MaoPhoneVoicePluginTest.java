/*
 * Exercises the voice chat side of a phone call between the shared test player and a second
 * player, Judy, who joins once for the class. Each test places a call from its own phone id, has
 * Judy answer through a call packet handled from her connection, and checks what the voice server
 * forwards or groups before and after hang-up. The dev-mode, client-call and debugger flags are
 * static, so each test clears those it set and hangs up again in a finally block.
 */
package com.pribevo.rfm.voice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.pribevo.rfm.MaoPhoneMod;
import com.pribevo.rfm.TestWorld;
import com.pribevo.rfm.call2.CallDebugger;
import com.pribevo.rfm.call2.CallService;
import com.pribevo.rfm.invite.PhoneCallManager;
import com.pribevo.rfm.packet.CallPacket;

import de.maxhenkel.voicechat.VoiceServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;

class MaoPhoneVoicePluginTest {
    private static final UUID ME = TestWorld.ME.m_20148_();
    /**
     * Set once in the BeforeAll method and shared by both tests.
     */
    private static ServerPlayer judy;
    private static UUID judyId;

    @BeforeAll
    static void judy() {
        judy = TestWorld.join("Judy", false);
        judyId = judy.m_20148_();
    }

    /**
     * Both players on the voice chat; Alice calls Judy from the given phone (one no earlier call's
     * cooldown holds back) and Judy answers: what her client sends, handled from her connection.
     */
    private static VoiceServer answeredCall(UUID phone) {
        VoiceServer voice = TestWorld.voice(ME, judyId);
        // The call is placed from the client level and must succeed before Judy can answer it.
        assertTrue(CallService.call(TestWorld.CLIENT_LEVEL, phone, ME, judyId).isSuccess());
        TestWorld.pump();
        // Judy's id fills both ids of the ANSWER action, and the context carries her server
        // connection in the client-to-server direction.
        new CallPacket(CallPacket.CallAction.ANSWER, judyId, judyId)
                .handle(() -> new NetworkEvent.Context(judy.connection, NetworkDirection.PLAY_TO_SERVER));
        TestWorld.pump();
        return voice;
    }

    @Test
    void aMicrophonePacketReachesThePeerWhileTheCallLastsAndNotAfterHangUp() {
        // A name-based UUID is the same at every run and differs from the other test's, so a
        // cooldown left by that test's call does not hold this one back.
        UUID phone = UUID.nameUUIDFromBytes("Alice's second phone".getBytes());
        MaoPhoneMod.devMode = true;
        PhoneCallManager.setClientCallActive(true);
        try {
            VoiceServer voice = answeredCall(phone);
            // Each microphone packet should land in the other player's sent list, one apiece.
            voice.microphone(judyId);
            voice.microphone(ME);
            assertEquals(1, voice.getSent(ME).size(), "Judy is heard");
            assertEquals(1, voice.getSent(judyId).size(), "Alice is heard");

            // Hang-up is asked for Alice's side of this phone; pump lets the server handle it
            // before the next packet.
            CallService.hangUp(phone, ME);
            TestWorld.pump();
            voice.microphone(judyId);
            assertEquals(1, voice.getSent(ME).size(), "nothing is forwarded after hang-up");
        } finally {
            // Hangs up again through the server's manager so a failed assertion leaves no open
            // call for the next test.
            PhoneCallManager.getInstance(TestWorld.LEVEL).hangUp(TestWorld.LEVEL, phone, ME);
            TestWorld.pump();
            MaoPhoneMod.devMode = false;
            PhoneCallManager.setClientCallActive(false);
        }
    }

    @Test
    void inGroupModeTheCallersShareAVoiceGroupUntilHangUpAndNothingIsForwarded() {
        UUID phone = UUID.nameUUIDFromBytes("Alice's third phone".getBytes());
        MaoPhoneMod.devMode = true;
        PhoneCallManager.setClientCallActive(true);
        // Set only in this test, which expects the answered call to be held in a shared voice
        // group rather than by forwarding.
        CallDebugger.debugEnabled = true;
        try {
            VoiceServer voice = answeredCall(phone);
            assertNotNull(voice.getConnectionOf(ME).getGroup());
            assertSame(voice.getConnectionOf(ME).getGroup(), voice.getConnectionOf(judyId).getGroup());
            voice.microphone(judyId);
            assertEquals(0, voice.getSent(ME).size(), "the group carries the voice, not the forwarding");

            CallService.hangUp(phone, ME);
            TestWorld.pump();
            assertNull(voice.getConnectionOf(judyId).getGroup());
        } finally {
            PhoneCallManager.getInstance(TestWorld.LEVEL).hangUp(TestWorld.LEVEL, phone, ME);
            TestWorld.pump();
            CallDebugger.debugEnabled = false;
            MaoPhoneMod.devMode = false;
            PhoneCallManager.setClientCallActive(false);
        }
    }
}
