/*
 * Tests the charging station's block entity in two ways. In the first, a phone goes in through the
 * block's use call, charges as the level ticks its block entities, and comes back out through a
 * second use. In the second, a stack is set straight into slot 0 and a single item is taken out of
 * it, as a hopper would.
 */
package com.pribevo.rfm.charger;

import static com.pribevo.rfm.TestWorld.LEVEL;
import static com.pribevo.rfm.TestWorld.ME;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.pribevo.rfm.phone3.ModRegistration;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

class ChargerBlockEntityTest {
    @Test
    void aPhoneThatIsNotFullChargesHalfAPercentATickUntilFullAndComesBackOut() {
        BlockPos pos = new BlockPos(5, 0, 5);
        BlockState state = ModRegistration.BlockRegistry.CHARGING_STATION.get().m_49966_();
        LEVEL.m_7731_(pos, state, 3);
        ItemStack phone = new ItemStack(ModRegistration.ItemRegistry.PHONE_ITEM.get());
        // 990 of 1000 energy is 99%; half a percent is 5 energy, so one tick gives 99.5 and the
        // next reaches 100.
        phone.m_41784_().m_128405_("Energy", 990);
        ME.m_21008_(InteractionHand.MAIN_HAND, phone);

        state.m_60734_().m_6227_(state, LEVEL, pos, ME, InteractionHand.MAIN_HAND, null);
        ChargerBlockEntity charger = (ChargerBlockEntity) LEVEL.m_7702_(pos);
        assertTrue(ME.m_21205_().m_41619_(), "the phone went into the station");
        LEVEL.tickBlockEntities();
        assertEquals(99.5, charger.getEnergyPercent(), 1e-9);
        // Without a cap, three more ticks would reach 101; expecting 100 shows charging stops at
        // full.
        for (int i = 0; i < 3; i++) LEVEL.tickBlockEntities();
        assertEquals(100, charger.getEnergyPercent(), 1e-9);

        // A second use with an empty hand takes the phone back out, and the charge is now 1000 in
        // its stack's Energy tag.
        state.m_60734_().m_6227_(state, LEVEL, pos, ME, InteractionHand.MAIN_HAND, null);
        assertEquals(1000, ME.m_21205_().m_41783_().m_128451_("Energy"));
        // Clears the block, so the shared level keeps no station here for other tests.
        LEVEL.m_7731_(pos, BlockState.AIR, 3);
    }

    @Test
    void takingOneItemOutOfAStackInTheStationLeavesTheRestThere() {
        ChargerBlockEntity charger = new ChargerBlockEntity(new BlockPos(6, 0, 5), ModRegistration.BlockRegistry.CHARGING_STATION.get().m_49966_());
        charger.m_6836_(0, new ItemStack(ModRegistration.ItemRegistry.CHARGING_STATION_ITEM.get(), 16));
        // Takes a count of 1 from slot 0: the returned stack holds one item and the slot keeps 15
        // of the 16.
        assertEquals(1, charger.m_7407_(0, 1).m_41613_(), "as a hopper takes one");
        assertEquals(15, charger.getStack().m_41613_());
    }
}
