/*
 * Checks that distance walked on the client reaches the server and comes back in the sport
 * ranking. report calls trackClientSteps ten times, pumps, ticks the server's SportData and pumps
 * again. The test first reports from the origin to get baseline counts, as seen by another viewer
 * and by the owner. It then moves 3 and 4 blocks across and 10 up, then jumps 100 blocks, and
 * expects both counts to grow by 5.
 */
package com.pribevo.rfm.message;

import static com.pribevo.rfm.TestWorld.LEVEL;
import static com.pribevo.rfm.TestWorld.ME;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.pribevo.rfm.TestWorld;
import com.pribevo.rfm.config.ModConfigs;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;

class SportDataTest {
    /** The steps of the phone as someone else (ranked) or its owner sees them, on this client. */
    private static double steps(UUID phone, UUID viewer) {
        return SportData.getInstance(TestWorld.CLIENT_LEVEL).getSteps(phone, viewer);
    }

    /** Ten step reports from the spot: what was walked before is sent, then the server ranks. */
    private static void report() {
        for (int i = 0; i < 10; i++) SportData.trackClientSteps();
        TestWorld.pump();
        SportData.getInstance(LEVEL).tick();
        TestWorld.pump();
    }

    @Test
    void walkedDistanceReachesTheServerAndComesBackInTheRanking() {
        LocalPlayer local = Minecraft.m_91087_().f_91074_;
        UUID me = ME.m_20148_();
        int syncTime = ModConfigs.GeneralConfig.getSportAppSyncTime();
        // Set to 0 for the test and restored in finally, so other tests see the configured value.
        ModConfigs.GeneralConfig.setSportAppSyncTime(0);
        try {
            local.setPos(0, 0, 0);
            report();
            // A random viewer stands for anyone who is not the phone's owner.
            double ranked = steps(me, UUID.randomUUID());
            double own = steps(me, me);
            // From 0,0,0 to 3,10,4 is 5 blocks across (3 and 4 give 5) and 10 up. The expected +5
            // shows that height is left out, and that the jump to 103 adds nothing.
            local.setPos(3, 10, 4);
            SportData.trackClientSteps();
            local.setPos(103, 10, 4);
            report();
            assertEquals(ranked + 5, steps(me, UUID.randomUUID()), 1e-9, "height and the 100-block jump do not count");
            assertEquals(own + 5, steps(me, me), 1e-9, "the owner's own count");
        } finally {
            ModConfigs.GeneralConfig.setSportAppSyncTime(syncTime);
        }
    }
}
