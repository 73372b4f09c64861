/*
 * Drives the compass app through the phone screen and the HUD overlay. The first test opens the
 * page and turns the client player to yaw -270, where it expects the heading West and 270°. It
 * then enables the compass, which the server-side capability must record, closes the screen and
 * renders the functions overlay to see the same heading. Its finally block turns the compass off,
 * resets the yaw and puts the phone away. The second test checks that the compass flag reaches the
 * respawned player when the clone event fires after the old player's capabilities are invalidated.
 */
package com.pribevo.rfm.compass;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.pribevo.rfm.TestWorld;
import com.pribevo.rfm.capability.PhoneCapabilityProvider;
import com.pribevo.rfm.helper.ServerActions;
import com.pribevo.rfm.phone2.PhoneHand;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.host.HostServer;
import net.minecraftforge.client.gui.overlay.ForgeGui;

class CompassPageTest {
    @Test
    void theCompassPageShowsTheHeadingAndTurnsOnTheHudHeadingForWhereThePlayerLooks() {
        Minecraft mc = Minecraft.m_91087_();
        try {
            PhoneHand.unlock(TestWorld.ME.m_20148_());
            PhoneHand.click("text \"Compass\"", -8);
            // Three quarters of a turn to the left: the yaw is not wrapped into one turn, west all the same.
            mc.f_91074_.m_146922_(-270);
            assertTrue(PhoneHand.drawn().stream().anyMatch(l -> l.startsWith("text \"West   270°\"")), PhoneHand.drawn().toString());

            PhoneHand.click("text \"Enable\"", 0);
            assertTrue(PhoneCapabilityProvider.getPhone(TestWorld.ME).isCompassEnabled(), "the server keeps it");
            // The phone is closed so that only the HUD overlay draws the heading.
            TestWorld.screen().m_7379_();
            GuiGraphics hud = new GuiGraphics();
            // Renders the registered overlay directly into a recording graphics object at the full
            // GUI size.
            TestWorld.LOADER.overlays.get("overlay_phone_functions").render(new ForgeGui(mc), hud, 0, mc.guiWidth, mc.guiHeight);
            assertTrue(hud.drawn.stream().anyMatch(l -> l.startsWith("text \"West\"")), hud.drawn.toString());
            assertTrue(hud.drawn.stream().anyMatch(l -> l.startsWith("text \"270°\"")), hud.drawn.toString());
        } finally {
            ServerActions.setCompass(false);
            mc.f_91074_.m_146922_(0);
            PhoneHand.putAway();
        }
    }

    @Test
    void theCompassTurnedOnStaysOnAfterThePlayerDiesAndRespawns() {
        ServerPlayer nell = TestWorld.join("Nell", false);
        PhoneCapabilityProvider.updatePhone(nell, phone -> phone.setCompassActive(true));
        ServerPlayer respawned = new ServerPlayer(TestWorld.SERVER, TestWorld.LEVEL, nell.m_36316_());
        // The respawned player reuses the old connection, so packets still reach the same client.
        respawned.connection = nell.connection;
        HostServer.attachCapabilities(respawned);
        // As Forge does on death: the dead player's capabilities are invalidated, then he is cloned.
        nell.invalidateCaps();
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(respawned, nell));
        assertTrue(PhoneCapabilityProvider.getPhone(respawned).isCompassEnabled());
    }
}
