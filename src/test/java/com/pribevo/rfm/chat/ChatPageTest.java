/*
 * Drives the phone's ChatRoom page as Alice holding Ivo's phone: it taps through to the edit box,
 * types a line one key at a time into the open screen, and sends it. It then checks that the
 * server's chat store holds the line under Ivo's id, and that the redrawn screen shows both the
 * line and a countdown on the send button.
 */
package com.pribevo.rfm.chat;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.pribevo.rfm.TestWorld;
import com.pribevo.rfm.message.MessageData;
import com.pribevo.rfm.phone2.PhoneHand;

class ChatPageTest {
    @Test
    void aLineTypedAndSentInTheChatRoomIsStoredByTheServerShownAndStartsTheSendCooldown() {
        // Alice holds Ivo's phone, so the send cooldown falls on a phone no other test uses.
        UUID ivo = TestWorld.join("Ivo", false).m_20148_();
        try {
            PhoneHand.unlock(ivo);
            PhoneHand.click("text \"ChatRoom\"", -8);
            PhoneHand.click("text \"Edit...\"", 0);
            for (char c : "hello room".toCharArray()) TestWorld.screen().m_5534_(c, 0);
            PhoneHand.click("text \"Send\"", 0);

            assertTrue(MessageData.get(TestWorld.LEVEL).getChats().stream()
                    .anyMatch(m -> m.getSenderId().equals(ivo) && m.getText().equals("hello room")));
            List<String> drawn = PhoneHand.drawn();
            assertTrue(drawn.stream().anyMatch(l -> l.startsWith("text \"hello room\"")), drawn.toString());
            assertTrue(drawn.stream().anyMatch(l -> l.matches("text \"\\(\\d\\)\".*")), "the send button counts down");
        } finally {
            // Put away in finally, so a failed step does not leave the phone screen open for the
            // next test.
            PhoneHand.putAway();
        }
    }
}
