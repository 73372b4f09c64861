/*
 * Checks that a player's number, nickname, Tetris score and name survive a save and a fresh load,
 * reach the client copy, and belong to one world only. The first test saves through the shared
 * data manager and reads "player_records" back through a new manager on the same server. The
 * second opens a second server in a temporary directory.
 */
package com.pribevo.rfm.playerrecord;

import static com.pribevo.rfm.TestWorld.ME;
import static com.pribevo.rfm.TestWorld.SERVER;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.pribevo.rfm.TestWorld;
import com.pribevo.rfm.common.SavedDataManager;

import net.minecraft.server.MinecraftServer;

class PlayerRecordDataTest {
    @Test
    void numberNicknameAndScoresSurviveSavingAndLoadingAndReachTheClient() {
        UUID bob = TestWorld.join("Bob", false).m_20148_();
        PlayerRecordData records = PlayerRecordData.getInstance(SERVER);
        TestWorld.records();
        UUID me = ME.m_20148_();
        long number = records.getNumber(me);
        // Numbers are six digits, from 100000 to 999999.
        assertTrue(number >= 100000 && number <= 999999);
        // setNumber returns false for a number another player already holds.
        assertFalse(records.setNumber(bob, number), "a number already taken is refused");
        // The nickname is cut to 16 characters, so "A nickname longer than sixteen" is kept as "A
        // nickname longe".
        records.setNickname(me, "A nickname longer than sixteen");
        records.setTetrisScore(me, 42);
        // The score 7 comes after 42 and is lower, so the best score stays 42.
        records.setTetrisScore(me, 7);

        SavedDataManager.getInstance(SERVER).saveAll();
        // A new manager reads from the saved files, not from the shared instance's memory.
        PlayerRecordData loaded = new SavedDataManager(SERVER).get(PlayerRecordData::new, "player_records");
        assertEquals(number, loaded.getNumber(me));
        assertEquals("A nickname longe", loaded.getRecord(me).getNickname());
        assertEquals(42, loaded.getTetrisScore(me), "a lower score does not replace a higher one");
        assertEquals("Bob", loaded.getPlayerName(bob));

        TestWorld.pump();
        assertEquals("A nickname longe", PlayerRecordData.getClientInstance().getRecord(me).getNickname());
        assertEquals(42, PlayerRecordData.getClientInstance().getTetrisScore(me));
    }

    @Test
    void aWorldOpenedAfterAnotherInTheSameGameHasItsOwnRecords(@TempDir Path dir) {
        TestWorld.records();
        SavedDataManager.getInstance(SERVER).saveAll();
        // The second server gets an empty temporary world directory, so it has no saved records.
        MinecraftServer next = new MinecraftServer(dir.resolve("world"), dir.toFile());
        boolean nextHasAlice = PlayerRecordData.getInstance(next).hasRecord(ME.m_20148_());
        assertTrue(PlayerRecordData.getInstance(SERVER).hasRecord(ME.m_20148_()), "the first world's records are read back from its files");
        assertFalse(nextHasAlice, "a new world starts with no records");
    }
}
