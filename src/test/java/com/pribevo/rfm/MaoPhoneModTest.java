/*
 * Checks, through the mod that TestWorld loads, that loading registers the mod's content under its
 * own namespace: items, the charging station block, an effect, sounds and a creative tab. It also
 * checks the key mappings and overlays the loader recorded, a packet type, and a working debug
 * command.
 */
package com.pribevo.rfm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import com.pribevo.rfm.network3.PacketHandler;
import com.pribevo.rfm.packet.SendMessagePacket;
import com.pribevo.rfm.phone3.ModRegistration;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraftforge.registries.ForgeRegistries;

class MaoPhoneModTest {
    /**
     * Every lookup below uses the mod's namespace, so content registered under any other namespace
     * fails these checks.
     */
    private static ResourceLocation id(String path) {
        return new ResourceLocation("maophone_trial", path);
    }

    @Test
    void loadingRegistersTheItemsBlockEffectSoundsTabKeysOverlaysPacketsAndCommand() throws Exception {
        for (String item : List.of("maophone", "sim_card", "charging_station")) assertNotNull(ForgeRegistries.ITEMS.getValue(id(item)), item);
        assertNotNull(ForgeRegistries.BLOCKS.getValue(id("charging_station")));
        assertNotNull(ForgeRegistries.MOB_EFFECTS.getValue(id("no_signal")));
        // Counts only entries in the mod's namespace, so sounds from the game or other mods never
        // change the expected 21.
        assertEquals(21, ForgeRegistries.SOUND_EVENTS.getEntries().keySet().stream().filter(k -> k.m_135827_().equals("maophone_trial")).count());
        CreativeModeTab tab = ForgeRegistries.CREATIVE_MODE_TABS.getEntries().get(id("rfm_common_tab"));
        assertEquals(3, tab.getDisplayItems().size());
        // Compared as sets, so the order of registration does not matter, but any missing or extra
        // mapping does.
        assertEquals(Set.copyOf(ModRegistration.KeyMappingRegistry.getKeyMappings()), Set.copyOf(TestWorld.LOADER.keyMappings));
        assertEquals(Set.of("overlay_phone_functions", "overlay_phone_call", "overlay_phone_msg"), TestWorld.LOADER.overlays.keySet());
        assertTrue(PacketHandler.packetTypes.containsValue(SendMessagePacket.class));
        // Runs as ME through the dispatcher the mod filled at server start, so this also shows the
        // command tree was registered.
        assertTrue(TestWorld.command(TestWorld.ME, "maophone debug photosList").contains("Photos Debug Finished!"));
    }
}
