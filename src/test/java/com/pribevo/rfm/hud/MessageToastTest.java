/*
 * Checks the HUD message toast by rendering the registered overlay_phone_msg overlay directly,
 * once per tick over five ticks, and looking for the toast's translated text. The local player is
 * given a phone whose Owner tag is its own UUID. Two messages are then sent by command: the toast
 * must stay hidden for the first and show for the second. The phone is removed again in finally.
 */
package com.pribevo.rfm.hud;

import static com.pribevo.rfm.TestWorld.ME;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.pribevo.rfm.TestWorld;
import com.pribevo.rfm.client.MessageType;
import com.pribevo.rfm.client.Translator;
import com.pribevo.rfm.phone3.ModRegistration;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.gui.overlay.ForgeGui;

class MessageToastTest {
    /** Whether the message toast shows in the HUD, drawn once a tick for five ticks. */
    private static boolean toastShown() {
        String text = "text \"" + Translator.translate(MessageType.OVERLAY, "msg_toast.message").getString() + "\"";
        Minecraft mc = Minecraft.m_91087_();
        boolean shown = false;
        for (int i = 0; i < 5; i++) {
            TestWorld.tick(1);
            GuiGraphics graphics = new GuiGraphics();
            TestWorld.LOADER.overlays.get("overlay_phone_msg").render(new ForgeGui(mc), graphics, 0, mc.guiWidth, mc.guiHeight);
            // Each pass overwrites shown, so only the fifth frame decides the result. The toast
            // must still be drawn after five ticks; a toast seen in an earlier frame but gone by
            // then counts as not shown.
            shown = graphics.drawn.stream().anyMatch(l -> l.startsWith(text));
        }
        return shown;
    }

    @Test
    void aMessageToAPhoneThePlayerCarriesSlidesTheToastIn() throws Exception {
        TestWorld.join("Wes", false);
        TestWorld.join("Vic", false);
        ItemStack phone = new ItemStack(ModRegistration.ItemRegistry.PHONE_ITEM.get());
        // The Owner tag ties this phone to the local player, which decides which message can reach
        // it.
        phone.m_41784_().m_128362_("Owner", ME.m_20148_());
        ME.m_150109_().m_36054_(phone);
        MessageToast.INSTANCE.slideTicks = -1; // no toast left over from another test
        try {
            TestWorld.tick(20);
            TestWorld.command(ME, "maophone send msg hi Vic Wes");
            assertFalse(toastShown(), "Alice carries no phone of Wes's");
            TestWorld.command(ME, "maophone send msg hi Vic Alice");
            assertTrue(toastShown());
        } finally {
            // Runs even when an assertion fails.
            ME.m_150109_().m_36057_(phone);
        }
    }
}
