/*
 * Checks nickname changes through the phone's settings screens and through the raw server request.
 * The first test unlocks this player's phone, clicks through Settings, Player Info and Edit, types
 * a name and confirms, then checks the server record and the name drawn on the phone; finally
 * restores the old nickname and puts the phone away. The second sends set-nickname requests from a
 * non-operator's connection, naming each of two players, and only his own record changes.
 */
package com.pribevo.rfm.settings;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.pribevo.rfm.TestWorld;
import com.pribevo.rfm.packet.server.ServerRequestPacket;
import com.pribevo.rfm.phone2.PhoneHand;
import com.pribevo.rfm.playerrecord.PlayerRecordData;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;

class NicknameScreenTest {
    @Test
    void aNicknameTypedInTheSettingsIsKeptByTheServerAndShownOnThePhone() {
        UUID me = TestWorld.ME.m_20148_();
        PlayerRecordData records = PlayerRecordData.getInstance(TestWorld.SERVER);
        TestWorld.records();
        String before = records.getRecord(me).getNickname();
        // The nickname is cleared first, so the name shown afterwards can only come from what is
        // typed.
        records.setNickname(me, null);
        try {
            PhoneHand.unlock(me);
            // A dy of -8 hits the Settings app icon above its label.
            PhoneHand.click("text \"Settings\"", -8);
            PhoneHand.click("text \"Player Info\"", 0);
            PhoneHand.click("text \"Edit...\"", 0);
            // The typed characters go to whatever screen is open at that point, here the nickname
            // editor.
            for (char c : "Ally".toCharArray()) TestWorld.screen().m_5534_(c, 0);
            PhoneHand.click("text \"Set Nickname\"", 0);
            PhoneHand.click("image maophone_trial:textures/gui/phone_widgets.png [170,0 24x15]", 0);

            // The server record already holds the new name, since PhoneHand.click pumps after each
            // click.
            assertEquals("Ally", records.getRecord(me).getNickname());
            assertTrue(PhoneHand.drawn().stream().anyMatch(l -> l.startsWith("text \"Ally\" #FFFFFFFF")), "the phone's name, not the typed text");
        } finally {
            records.setNickname(me, before);
            PhoneHand.putAway();
        }
    }

    @Test
    void aPlayerWhoIsNoOperatorSetsHisOwnNicknameAndNoOtherPlayers() {
        ServerPlayer otto = TestWorld.join("Otto", false);
        // Permission level 0 makes Otto a non-operator.
        otto.permissionLevel = 0;
        UUID me = TestWorld.ME.m_20148_();
        PlayerRecordData records = PlayerRecordData.getInstance(TestWorld.SERVER);
        TestWorld.records();
        String before = records.getRecord(me).getNickname();
        for (UUID player : List.of(me, otto.m_20148_())) {
            CompoundTag tag = new CompoundTag();
            // arg0 names the player whose nickname is set, and arg1 holds the new nickname.
            tag.m_128362_("arg0", player);
            tag.m_128359_("arg1", "Otto's");
            new ServerRequestPacket(ServerRequestPacket.Action.record_setNickname, tag)
                    .handle(() -> new NetworkEvent.Context(otto.connection, NetworkDirection.PLAY_TO_SERVER));
            TestWorld.pump();
        }
        // The request naming this player leaves the old nickname in place.
        assertEquals(before, records.getRecord(me).getNickname());
        assertEquals("Otto's", records.getRecord(otto.m_20148_()).getNickname());
    }
}
