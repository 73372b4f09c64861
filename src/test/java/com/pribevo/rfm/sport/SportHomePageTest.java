/*
 * Walks the local player ten blocks while the Sport page is open and checks that the page shows
 * two counts: the player's own and the ranking's, each ten above what the client's sport data held
 * before the walk. The sync time setting is zeroed so the server ranks at once. The setting, the
 * phone and the player's position are put back in a finally block.
 */
package com.pribevo.rfm.sport;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.pribevo.rfm.TestWorld;
import com.pribevo.rfm.config.ModConfigs;
import com.pribevo.rfm.message.SportData;
import com.pribevo.rfm.phone2.PhoneHand;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.phys.Vec3;

class SportHomePageTest {
    /** The step counts the page draws, as they read on it. */
    private static List<String> counts() {
        // Keeps drawn lines of the form text "digits and commas" and cuts out the quoted number:
        // the prefix text plus a quote is six characters, so the line text "1,234" yields 1,234.
        return PhoneHand.drawn().stream().filter(l -> l.matches("text \"[\\d,]+\".*")).map(l -> l.substring(6, l.indexOf('"', 6))).toList();
    }

    private static String shown(double steps) {
        // Drops the fraction and groups thousands with commas, so 1234.9 steps read 1,234.
        return NumberFormat.getNumberInstance(Locale.US).format((long) steps);
    }

    @Test
    void tenBlocksWalkedShowAsTenStepsOnTheSportPageAndInTheServersRanking() {
        LocalPlayer local = Minecraft.m_91087_().f_91074_;
        Vec3 start = local.m_20182_();
        int syncTime = ModConfigs.GeneralConfig.getSportAppSyncTime();
        UUID me = TestWorld.ME.m_20148_();
        TestWorld.records();
        try {
            // The server ranks at every tick now; the client reports its steps every ten ticks.
            ModConfigs.GeneralConfig.setSportAppSyncTime(0);
            PhoneHand.unlock(me);
            PhoneHand.click("text \"Sport\"", -8);
            TestWorld.tick(12);
            // Both expected values are read before the walk: the own count and the count a lookup
            // under a random id returns, each plus the ten steps to come.
            List<String> want = List.of(shown(SportData.getInstance(TestWorld.CLIENT_LEVEL).getSteps(me, me) + 10), shown(SportData.getInstance(TestWorld.CLIENT_LEVEL).getSteps(me, UUID.randomUUID()) + 10));
            // Twenty-one positions half a block apart move the player from 0 to 10 blocks along x,
            // two ticks each.
            for (int i = 0; i <= 20; i++) {
                local.setPos(start.f_82479_ + i * 0.5, start.f_82480_, start.f_82481_);
                TestWorld.tick(2);
            }
            // Twelve more ticks cover the client's ten-tick report and a redraw of the page.
            TestWorld.tick(12);
            // A mutable copy lets remove consume each drawn count once, so two equal expected
            // values need two equal drawn counts.
            List<String> counts = new ArrayList<>(counts());
            assertTrue(want.stream().allMatch(counts::remove), "the own count and the ranking's: " + want + " in " + counts());
        } finally {
            ModConfigs.GeneralConfig.setSportAppSyncTime(syncTime);
            PhoneHand.putAway();
            local.setPos(start.f_82479_, start.f_82480_, start.f_82481_);
        }
    }
}
