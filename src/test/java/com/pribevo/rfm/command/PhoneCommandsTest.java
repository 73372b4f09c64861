/*
 * Checks the send command. A message or a chat line is stored with the first named player as
 * sender and shows up in the client's message data. An unknown name gets no reply and stores
 * nothing.
 */
package com.pribevo.rfm.command;

import static com.pribevo.rfm.TestWorld.ME;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.pribevo.rfm.TestWorld;
import com.pribevo.rfm.client.MessageType;
import com.pribevo.rfm.client.Translator;
import com.pribevo.rfm.message.MessageData;

class PhoneCommandsTest {
    @Test
    void sendPutsAMessageOrAChatLineUnderTheNamedPlayersAndAnUnknownNameSendsNothing() throws Exception {
        UUID yves = TestWorld.join("Yves", false).m_20148_();
        UUID me = ME.m_20148_();
        MessageData client = MessageData.get(TestWorld.CLIENT_LEVEL);

        assertEquals(List.of(Translator.translate(MessageType.COMMAND, "phone.message.success").getString()),
                TestWorld.command(ME, "maophone send msg \"see you at noon\" Yves Alice"));
        assertEquals("see you at noon", client.getLatestMessage(me, yves).getText());
        assertEquals(yves, client.getLatestMessage(me, yves).getSenderId());

        assertEquals(List.of(Translator.translate(MessageType.COMMAND, "phone.chat.success").getString()),
                TestWorld.command(ME, "maophone send chat hello Yves"));
        assertTrue(client.getChats().stream().anyMatch(m -> m.getSenderId().equals(yves) && m.getText().equals("hello")));

        // The message count is taken first, so the unknown-name case is checked as no growth at
        // all.
        int messages = client.getMessages().size();
        assertEquals(List.of(), TestWorld.command(ME, "maophone send msg lost Nobody Alice"));
        assertEquals(messages, client.getMessages().size());
    }
}
