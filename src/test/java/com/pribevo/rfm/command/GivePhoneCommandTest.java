/*
 * Checks the givephone command. With a target it gives that player a phone owned by the named
 * player, and without one it gives the sender. A phone that does not fit into a full inventory is
 * dropped as an item at the player's feet, still tagged with the owner's UUID.
 */
package com.pribevo.rfm.command;

import static com.pribevo.rfm.TestWorld.ME;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import com.pribevo.rfm.TestWorld;
import com.pribevo.rfm.phone3.ModRegistration;
import com.pribevo.rfm.phone4.PhoneOwners;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;

class GivePhoneCommandTest {
    @Test
    void givephoneGivesTheTargetOrTheSenderAPhoneOfTheNamedOwner() throws Exception {
        ServerPlayer vera = TestWorld.join("Vera", false);
        assertEquals(List.of("Give Alice's MaoPhone to Vera"), TestWorld.command(ME, "maophone givephone Alice Vera"));
        assertEquals(List.of("Give Vera's MaoPhone to Vera"), TestWorld.command(vera, "maophone givephone Vera"));
        // Vera now holds two phones, one owned by the local player and one by herself, so both
        // UUIDs are collected.
        assertEquals(Set.of(ME.m_20148_(), vera.m_20148_()), PhoneOwners.collectOwners(vera));
    }

    @Test
    void aPhoneGivenToAFullInventoryLiesWhereThePlayerStands() throws Exception {
        ServerPlayer pia = TestWorld.join("Pia", false);
        pia.setPos(20, 0, 20);
        // Thirty-six SIM cards fill every main inventory slot and leave no room for the phone.
        for (int i = 0; i < 36; i++) pia.m_36356_(new ItemStack(ModRegistration.ItemRegistry.SIM_CARD_ITEM.get()));
        TestWorld.command(pia, "maophone givephone Pia");
        List<Entity> lying = TestWorld.LEVEL.m_45933_(pia, new AABB(new BlockPos(20, 0, 20)));
        // The dropped items are removed before asserting, so a failing assertion still leaves the
        // shared level clear of them.
        lying.forEach(TestWorld.LEVEL::removeEntity);
        assertEquals(1, lying.size());
        assertEquals(pia.m_20148_(), ((ItemEntity) lying.get(0)).m_32055_().m_41783_().m_128342_("Owner"));
    }
}
