/*
 * Runs the contact commands and reads the results from the client copy of the player records. A
 * nickname is set and then cleared. A number is set, refused when another player already holds it,
 * and rejected while parsing when it is above 999999. A reroll then gives a six-digit value.
 */
package com.pribevo.rfm.command2;

import static com.pribevo.rfm.TestWorld.ME;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.pribevo.rfm.TestWorld;
import com.pribevo.rfm.playerrecord.PlayerRecordData;

class MaophoneCommandsTest {
    @Test
    void contactSetsAndClearsANicknameAndSetsOrRerollsANumberButNoTakenOrTooLongOne() throws Exception {
        UUID uma = TestWorld.join("Uma", false).m_20148_();
        TestWorld.records();
        PlayerRecordData client = PlayerRecordData.getClientInstance();

        assertEquals(List.of("Nickname set successfully."), TestWorld.command(ME, "maophone contact nickname set Uma \"Little U\""));
        assertEquals("Little U", client.getRecord(uma).getNickname());
        assertEquals(List.of("Nickname clear successfully."), TestWorld.command(ME, "maophone contact nickname clear Uma"));
        assertNull(client.getRecord(uma).getNickname());

        assertEquals(List.of("Phone number set successfully."), TestWorld.command(ME, "maophone contact number set Uma 4711"));
        assertEquals(4711, client.getNumber(uma));
        long taken = client.getNumber(ME.m_20148_());
        // This is the number the local player already holds, so the command reports failure and
        // Uma keeps 4711.
        assertEquals(List.of("Phone number set failed."), TestWorld.command(ME, "maophone contact number set Uma " + taken));
        // 1000000 is one past the six-digit maximum, so the argument parser throws a syntax error
        // whose message names the limit, and the number is left unchanged.
        CommandSyntaxException tooLong = assertThrows(CommandSyntaxException.class, () -> TestWorld.command(ME, "maophone contact number set Uma 1000000"));
        assertTrue(tooLong.getMessage().contains("999999"), tooLong.getMessage());
        assertEquals(4711, client.getNumber(uma));
        assertEquals(List.of("Phone number rerolled."), TestWorld.command(ME, "maophone contact number reroll Uma"));
        // Only the lower bound is checked: a rerolled number is at least 100000.
        assertTrue(client.getNumber(uma) >= 100000, "a generated number has six digits");
    }
}
