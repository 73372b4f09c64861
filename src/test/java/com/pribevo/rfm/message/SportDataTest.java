package com.pribevo.rfm.message;

import static com.pribevo.rfm.TestWorld.LEVEL;
import static com.pribevo.rfm.TestWorld.ME;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.pribevo.rfm.TestWorld;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;

class SportDataTest {
    @Test
    void walkedDistanceReachesTheServerAndComesBackInTheRanking() {
        LocalPlayer local = Minecraft.m_91087_().f_91074_;
        local.setPos(0, 0, 0);
        SportData.trackClientSteps();
        local.setPos(3, 10, 4);
        SportData.trackClientSteps();
        local.setPos(103, 10, 4);
        for (int i = 0; i < 8; i++) SportData.trackClientSteps();
        TestWorld.pump();

        SportData.getInstance(LEVEL).tick();
        TestWorld.pump();
        SportData client = SportData.getInstance(TestWorld.CLIENT_LEVEL);
        UUID me = ME.m_20148_();
        assertEquals(5.0, client.getRankSet().first().getScore(), 1e-9, "height and the 100-block jump do not count");
        assertEquals(5.0, client.getSteps(me, UUID.randomUUID()), 1e-9, "someone else's view of this phone");
        assertEquals(5.0, client.getSteps(me, me), 1e-9, "the owner's own count");
    }
}
