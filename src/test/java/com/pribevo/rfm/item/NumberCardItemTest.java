/*
 * Checks that using a named SIM card item sets the card's name as the player's phone number only
 * once the player has a record. Before TestWorld.records() the very same stack is handed back and
 * 424242 stays free. After it, the returned stack is empty and the player's record holds 424242.
 */
package com.pribevo.rfm.item;

import static com.pribevo.rfm.TestWorld.LEVEL;
import static com.pribevo.rfm.TestWorld.SERVER;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.pribevo.rfm.TestWorld;
import com.pribevo.rfm.phone3.ModRegistration;
import com.pribevo.rfm.playerrecord.PlayerRecordData;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

class NumberCardItemTest {
    @Test
    void aCardIsKeptWhileThePlayerHasNoRecordAndUsedUpOnceTheNumberIsSet() {
        ServerPlayer erin = TestWorld.join("Erin", false);
        ItemStack card = new ItemStack(ModRegistration.ItemRegistry.SIM_CARD_ITEM.get());
        // The card's display name carries the number that using it tries to set.
        card.m_41714_(Component.m_237113_("424242"));
        PlayerRecordData records = PlayerRecordData.getInstance(SERVER);

        // assertSame rather than assertEquals: the item must return the identical stack it was
        // given.
        assertSame(card, card.m_41720_().m_5922_(card, LEVEL, erin), "no record yet: the number can't be set");
        assertFalse(records.isNumberTaken(424242));

        TestWorld.records();
        // The empty returned stack shows that the card was used up.
        assertTrue(card.m_41720_().m_5922_(card, LEVEL, erin).m_41619_());
        assertEquals(424242, records.getNumber(erin.m_20148_()));
    }
}
