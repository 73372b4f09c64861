/*
 * Checks rules of the phone's state classes: score ranking order after an NBT round trip, how an
 * ActionCooldown gates and wears off its ring penalties, how GameScores merges a tag, and that a
 * ring played at a block reaches only players in that block's level. The ring penalty tests call
 * decayPenalties by hand on a wall-clock loop, as the server's polls do. The level test moves the
 * shared test player to a second level and moves it back in a finally block.
 */
package com.pribevo.rfm.state;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.TreeSet;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.pribevo.rfm.TestWorld;
import com.pribevo.rfm.phone4.PhoneStateManager;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;

class StateRulesTest {
    @Test
    void scoresRankHighestFirstAndTiesByPinyinAfterAnNbtRoundTrip() {
        TreeSet<ScoreEntry> ranking = new TreeSet<>();
        for (ScoreEntry e : List.of(new ScoreEntry(UUID.randomUUID(), "张三", 10),
                new ScoreEntry(UUID.randomUUID(), "Bob", 25),
                new ScoreEntry(UUID.randomUUID(), "李四", 10))) {
            // Each entry is rebuilt from its own serialized tag before it is ranked, so the order
            // also shows that name and score survive NBT.
            ranking.add(new ScoreEntry((CompoundTag) e.serializeNBT()));
        }
        // Bob leads with 25; the two tied at 10 follow in pinyin order, li before zhang.
        assertEquals(List.of("Bob", "李四", "张三"), ranking.stream().map(ScoreEntry::getName).toList());
    }

    @Test
    void ringCooldownActsOnlyWhileBlockedAndOnlyOnceARetryIsDue() {
        ActionCooldown cooldown = new ActionCooldown();
        // A fresh cooldown is not blocked, and canAct reports false when there is nothing to
        // retry.
        assertFalse(cooldown.canAct(), "nothing blocks yet, so there is nothing to retry");
        cooldown.applyShortPenalty();
        // The short penalty blocks, and the first retry is due at once.
        assertTrue(cooldown.canAct());
        cooldown.registerAttempt();
        assertFalse(cooldown.canAct(), "a retry waits RETRY_INTERVAL_MS");
        cooldown.registerAttempt();
        cooldown.registerAttempt();
        assertFalse(cooldown.isBlocked(), "three attempts use up the short penalty");
    }

    @Test
    void ringPenaltiesLoseOneStepEveryThreeSecondsAsTheServerPollsThem() throws InterruptedException {
        ActionCooldown message = new ActionCooldown();
        message.applyShortPenalty();
        ActionCooldown chatRoom = new ActionCooldown();
        chatRoom.applyLongPenalty();
        ActionCooldown both = new ActionCooldown();
        both.applyShortPenalty();
        both.applyLongPenalty();
        // As PhoneStateManager.tickLevel every 5 ticks: softened first where nothing is unread.
        for (long end = System.currentTimeMillis() + 3500; System.currentTimeMillis() < end; ) {
            Thread.sleep(250);
            message.decayPenalties();
            chatRoom.softenShortPenalty();
            chatRoom.decayPenalties();
            both.decayPenalties();
        }
        // One step is gone from each: then two rings end the message's, one the chat room's.
        message.registerAttempt();
        message.registerAttempt();
        chatRoom.registerAttempt();
        both.registerAttempt();
        assertFalse(message.isBlocked());
        assertFalse(chatRoom.isBlocked());
        assertTrue(both.isBlocked(), "the step is taken once, not again at each later poll");
    }

    @Test
    void gameScoresKeepOnlyTheScoresTheTagHolds() {
        CompoundTag tag = new CompoundTag();
        tag.m_128405_("tetris", 42);
        // setSnakeScore returns the same GameScores, so the chain keeps a snake score the tag will
        // not mention.
        GameScores scores = new GameScores().setSnakeScore(7);
        // The tag holds only tetris, so the snake score set above must survive the merge.
        scores.deserializeNBT(tag);
        assertEquals(7, scores.getSnakeScore());
        assertEquals(42, scores.getTetrisScore());
        // A further round trip through serializeNBT keeps the merged tetris score.
        assertEquals(42, new GameScores((CompoundTag) scores.serializeNBT()).getTetrisScore());
    }

    /** What this client hears in the five ticks after a phone rings in a container at the player's feet in the main level. */
    private static boolean ringHeard() throws Exception {
        BlockPos pos = TestWorld.ME.m_20183_();
        return TestWorld.printed(() -> {
            // Played on the server in the main level; pump delivers what the server sent and five
            // client sound ticks let the sound reach the printed output, which is searched for
            // phone_ring.
            PhoneStateManager.instance.playRingAtPos(TestWorld.SERVER, TestWorld.LEVEL, pos);
            TestWorld.pump();
            for (int i = 0; i < 5; i++) Minecraft.m_91087_().m_91106_().tick();
        }).stream().anyMatch(l -> l.contains("phone_ring"));
    }

    @Test
    void aRingAtABlockIsHeardOnlyInTheLevelItRingsIn() throws Exception {
        assertTrue(ringHeard());
        // The player keeps its coordinates but moves into a new level built on the same server, so
        // only the level differs from the first check.
        TestWorld.ME.setLevel(new ServerLevel(TestWorld.SERVER, TestWorld.LEVEL.m_8895_()));
        try {
            assertFalse(ringHeard(), "the player stands at the same coordinates in another level");
        } finally {
            // The shared test player goes back to the main level for later tests.
            TestWorld.ME.setLevel(TestWorld.LEVEL);
        }
    }
}
