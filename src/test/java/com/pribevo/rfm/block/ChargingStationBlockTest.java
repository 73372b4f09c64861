/*
 * Places a charging station and puts the player's phone into it through the block's use call. It
 * then replaces the block with air and checks that exactly one item entity lies in the block's
 * box, carrying a phone whose Owner is the player's UUID.
 */
package com.pribevo.rfm.block;

import static com.pribevo.rfm.TestWorld.LEVEL;
import static com.pribevo.rfm.TestWorld.ME;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.pribevo.rfm.phone2.PhoneHand;
import com.pribevo.rfm.phone3.ModRegistration;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

class ChargingStationBlockTest {
    @Test
    void breakingAChargingStationDropsThePhoneInItWhereItStood() {
        BlockPos pos = new BlockPos(7, 0, 7);
        BlockState station = ModRegistration.BlockRegistry.CHARGING_STATION.get().m_49966_();
        LEVEL.m_7731_(pos, station, 3);
        ItemStack phone = PhoneHand.phoneOf(ME.m_20148_());
        ME.m_21008_(InteractionHand.MAIN_HAND, phone);
        station.m_60734_().m_6227_(station, LEVEL, pos, ME, InteractionHand.MAIN_HAND, null);
        assertTrue(ME.m_21205_().m_41619_(), "the phone went into the station");

        LEVEL.m_7731_(pos, BlockState.AIR, 3);
        List<Entity> lying = LEVEL.m_45933_(null, new AABB(pos));
        // Removed before the assertions, so a failure does not leave the dropped item in the
        // shared level for other tests.
        lying.forEach(LEVEL::removeEntity);
        assertEquals(1, lying.size());
        ItemStack dropped = ((ItemEntity) lying.get(0)).m_32055_();
        // The Owner tag tells this phone apart from any other stack the station could have
        // dropped.
        assertEquals(ME.m_20148_(), dropped.m_41783_().m_128342_("Owner"));
    }
}
