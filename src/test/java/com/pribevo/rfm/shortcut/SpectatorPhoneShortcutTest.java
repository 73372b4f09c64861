/*
 * Checks that the key mapped to 0, pressed and released while no screen is open, opens the
 * player's own phone only when the local player is in spectator mode. Any open phone and the game
 * mode are put back in a finally block, so later tests see survival mode and no screen.
 */
package com.pribevo.rfm.shortcut;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

import com.pribevo.rfm.TestWorld;
import com.pribevo.rfm.phone2.PhoneHand;
import com.pribevo.rfm.phone2.PhoneScreen;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.level.GameType;

class SpectatorPhoneShortcutTest {
    /** The 0 key pressed and let go with no screen open, as the example host gives it to the key mappings. */
    private static void press0() {
        // Every mapping sees the press before any sees the release, so a mapping that acts on the
        // down edge fires once.
        for (boolean down : new boolean[]{true, false}) {
            for (KeyMapping mapping : TestWorld.LOADER.keyMappings) {
                // The char '0' widens to 48, the GLFW key code of the 0 key.
                if (mapping.getKeyCode() == '0') mapping.m_7249_(down);
            }
        }
    }

    @Test
    void theSpectatorKeyOpensThePlayersOwnPhoneOnlyInSpectatorMode() {
        LocalPlayer local = Minecraft.m_91087_().f_91074_;
        // No phone may be open yet, or the null-screen check below would pass or fail for the
        // wrong reason.
        PhoneHand.putAway();
        try {
            press0();
            assertNull(TestWorld.screen(), "not a spectator");
            local.setGameMode(GameType.SPECTATOR);
            press0();
            assertEquals(local.m_20148_(), assertInstanceOf(PhoneScreen.class, TestWorld.screen()).getContactId());
        } finally {
            PhoneHand.putAway();
            // Survival is restored because the same local player is used by other tests.
            local.setGameMode(GameType.SURVIVAL);
        }
    }
}
