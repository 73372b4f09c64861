/*
 * Checks two cooldowns kept in PhoneMiscData, as the client sees them after pump. A chat line sent
 * through SendMessagePacket is stored and starts the chat cooldown, so a second line is dropped. A
 * photo message added on the server starts the picture cooldown and takes the photo out of the
 * temporary set.
 */
package com.pribevo.rfm.message;

import static com.pribevo.rfm.TestWorld.LEVEL;
import static com.pribevo.rfm.TestWorld.ME;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.pribevo.rfm.TestWorld;
import com.pribevo.rfm.network3.PacketHandler;
import com.pribevo.rfm.packet.SendMessagePacket;
import com.pribevo.rfm.state.Message;
import com.pribevo.rfm.state.PhotoRecord;

class PhoneMiscDataTest {
    private static long chatLinesOf(UUID phone) {
        // Counts only lines in the client's copy, so it reflects what the server sent back rather
        // than what was sent.
        return MessageData.get(TestWorld.CLIENT_LEVEL).getChats().stream().filter(m -> m.getSenderId().equals(phone)).count();
    }

    @Test
    void aChatLineIsStoredAndShownButTheNextOneWaitsForTheCooldown() {
        UUID phone = ME.m_20148_();
        PacketHandler.sendToServer(new SendMessagePacket(new Message("hello", phone), MessageData.MessageType.CHAT));
        TestWorld.pump();
        assertEquals(1, chatLinesOf(phone), "the chat room on the client shows the line");
        assertTrue(PhoneMiscData.getInstance(TestWorld.CLIENT_LEVEL).isOnCooldown(phone));
        assertTrue(PhoneMiscData.getInstance(TestWorld.CLIENT_LEVEL).getCooldown(phone) > 0);

        PacketHandler.sendToServer(new SendMessagePacket(new Message("again", phone), MessageData.MessageType.CHAT));
        TestWorld.pump();
        // Still 1: the count would be 2 had the server stored the second line.
        assertEquals(1, chatLinesOf(phone), "a line sent during the cooldown is dropped by the server");
    }

    @Test
    void aPhotoMessageStartsThePictureCooldownAndMarksThePhotoSent() {
        UUID sender = UUID.randomUUID();
        PhotoRecord photo = new PhotoRecord(sender, System.currentTimeMillis() - 1234);
        // The photo is made temporary first, so the final assertion shows that the message changed
        // it.
        PhotoInfoData.getInstance(LEVEL).addTemporary(photo);
        MessageData.get(LEVEL).addMessage(new Message("look", photo, sender, UUID.randomUUID()));
        TestWorld.pump();
        assertTrue(PhoneMiscData.getInstance(TestWorld.CLIENT_LEVEL).isPicCooling(sender));
        assertTrue(PhoneMiscData.getInstance(TestWorld.CLIENT_LEVEL).picCoolingSeconds(sender) > 0);
        assertFalse(PhotoInfoData.getInstance(TestWorld.CLIENT_LEVEL).isTemporary(photo));
    }
}
