package com.pribevo.rfm.sport;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.pribevo.rfm.TestWorld;
import com.pribevo.rfm.config.ModConfigs;
import com.pribevo.rfm.message.SportData;
import com.pribevo.rfm.phone2.PhoneHand;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.phys.Vec3;

class SportHomePageTest {
    /**
     * The client's step counting and the server's steps as in a new world (no ranking made yet),
     * so the walk here counts from 0 and leaves nothing behind.
     */
    private static void newCount() throws ReflectiveOperationException {
        SportData server = SportData.getInstance(TestWorld.LEVEL);
        server.resetAll();
        TestWorld.pump();
        Map<String, Object> fresh = new HashMap<>(Map.of("clientSteps", 0.0, "unsentSteps", 0.0, "trackCalls", 0, "lastSyncTime", 0L));
        fresh.put("lastPos", null);
        for (Map.Entry<String, Object> e : fresh.entrySet()) {
            var field = SportData.class.getDeclaredField(e.getKey());
            field.setAccessible(true);
            field.set(e.getKey().equals("lastSyncTime") ? server : null, e.getValue());
        }
    }

    private static long tens() {
        return PhoneHand.drawn().stream().filter(l -> l.startsWith("text \"10\"")).count();
    }

    @Test
    void tenBlocksWalkedShowAsTenStepsOnTheSportPageAndInTheServersRanking() throws Exception {
        LocalPlayer local = Minecraft.m_91087_().f_91074_;
        Vec3 start = local.m_20182_();
        int syncTime = ModConfigs.GeneralConfig.getSportAppSyncTime();
        PhoneHand.refreshRecords();
        newCount();
        try {
            ModConfigs.GeneralConfig.setSportAppSyncTime(1);
            PhoneHand.unlock(TestWorld.ME.m_20148_());
            PhoneHand.click("text \"Sport\"", -8);
            for (int i = 0; i <= 20; i++) {
                local.setPos(start.f_82479_ + i * 0.5, start.f_82480_, start.f_82481_);
                TestWorld.tick(2);
            }
            // The server ranks every second now; the last steps reach it with the next report.
            long end = System.currentTimeMillis() + 3000;
            while (tens() < 2 && System.currentTimeMillis() < end) TestWorld.tick(1);
            assertEquals(2, tens(), "the own count and the ranking's: " + PhoneHand.drawn());
        } finally {
            ModConfigs.GeneralConfig.setSportAppSyncTime(syncTime);
            PhoneHand.putAway();
            local.setPos(start.f_82479_, start.f_82480_, start.f_82481_);
            PhoneHand.refreshRecords();
            newCount();
        }
    }
}
