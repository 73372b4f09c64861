/*
 * Checks PhoneHand.use on three phone stacks and what the player is told in chat. An ownerless
 * phone and one with an Energy of 9 are each refused with exactly one message and leave no screen
 * open. A fresh phone of the player's own opens a PhoneScreen whose contact id is the player's
 * UUID.
 */
package com.pribevo.rfm.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.pribevo.rfm.TestWorld;
import com.pribevo.rfm.client.MessageType;
import com.pribevo.rfm.client.Translator;
import com.pribevo.rfm.phone2.PhoneHand;
import com.pribevo.rfm.phone2.PhoneScreen;
import com.pribevo.rfm.phone3.ModRegistration;

import net.minecraft.world.item.ItemStack;

class PhoneItemTest {
    /** The chat lines the player is sent while the action runs. */
    private static List<String> told(TestWorld.Action action) throws Exception {
        // Example: the printed line "[chat] abc" becomes "abc"; substring(7) drops the seven
        // characters of "[chat] ".
        return TestWorld.printed(action).stream().filter(l -> l.startsWith("[chat] ")).map(l -> l.substring(7)).toList();
    }

    @Test
    void aPhoneWithNoOwnerOrUnderOnePercentIsRefusedAndTheOwnersOpensItsPhone() throws Exception {
        UUID me = TestWorld.ME.m_20148_();
        ItemStack flat = PhoneHand.phoneOf(me);
        // Only this copy is drained. The last use builds a new phone with phoneOf, so its energy
        // is untouched.
        flat.m_41783_().m_128405_("Energy", 9);
        try {
            assertEquals(List.of(Translator.translate(MessageType.INFO, "phone.disabled").getString()),
                    told(() -> PhoneHand.use(new ItemStack(ModRegistration.ItemRegistry.PHONE_ITEM.get()))));
            assertEquals(List.of(Translator.translate(MessageType.INFO, "phone.no_energy").getString()), told(() -> PhoneHand.use(flat)));
            // Neither refusal may leave a screen open.
            assertNull(TestWorld.screen());

            assertEquals(List.of(), told(() -> PhoneHand.use(PhoneHand.phoneOf(me))));
            assertEquals(me, assertInstanceOf(PhoneScreen.class, TestWorld.screen()).getContactId());
        } finally {
            // Runs even when an assertion fails.
            PhoneHand.putAway();
        }
    }
}
