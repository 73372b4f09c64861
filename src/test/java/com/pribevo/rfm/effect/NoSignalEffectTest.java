/*
 * Checks that messages sent after the receiver got the no-signal effect stay hidden from its
 * conversation and stay unread. Once the effect is removed they appear and are marked read. The
 * sender's own effect holds nothing back. The conversationWith helper opens a fresh phone screen
 * on the chat page, ticks it and pumps the host. It then renders the page and keeps only the known
 * message texts in the order they are drawn.
 */
package com.pribevo.rfm.effect;

import static com.pribevo.rfm.TestWorld.LEVEL;
import static com.pribevo.rfm.TestWorld.ME;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.pribevo.rfm.TestWorld;
import com.pribevo.rfm.chat2.ContactChatPage;
import com.pribevo.rfm.contacts.ContactsPage;
import com.pribevo.rfm.message.PhoneMiscData;
import com.pribevo.rfm.phone2.PhoneScreen;
import com.pribevo.rfm.phone3.ModRegistration;
import com.pribevo.rfm.picture.TimeSyncManager;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;

class NoSignalEffectTest {
    private static final List<String> TEXTS = List.of("before", "during", "later");

    /** The texts the conversation with the contact shows, opened afresh and given the ticks it marks read in. */
    private static List<String> conversationWith(UUID contact) {
        PhoneScreen screen = new PhoneScreen(ME.m_20148_(), null, s -> new ContactChatPage(new ContactsPage(s), contact));
        screen.open();
        for (int i = 0; i < 5; i++) screen.m_86600_();
        TestWorld.pump();
        GuiGraphics graphics = new GuiGraphics();
        screen.m_88315_(graphics, 0, 0, 0);
        // Keeps the part between the first pair of quotes of each text line and drops anything not
        // in TEXTS, which leaves only the message bodies, in order.
        return graphics.drawn.stream().filter(l -> l.startsWith("text \"")).map(l -> l.split("\"")[1]).filter(TEXTS::contains).toList();
    }

    @Test
    void messagesSinceTheReceiverLostSignalAreHeldBackOnItsPhoneUntilTheEffectEnds() throws Exception {
        ServerPlayer zoe = TestWorld.join("Zoe", false);
        UUID me = ME.m_20148_(), zoeId = zoe.m_20148_();
        LocalPlayer local = Minecraft.m_91087_().f_91074_;
        MobEffect noSignal = ModRegistration.EffectRegistry.NO_SIGNAL.get();
        TestWorld.command(ME, "maophone send msg before Zoe Alice");
        // The pause puts the first message's time strictly before the moment the effect begins.
        Thread.sleep(2);
        // The server players get the effect; the host shows Alice's on her client's player too.
        ME.m_7292_(NoSignalEffect.createEffectInstance());
        local.m_7292_(NoSignalEffect.createEffectInstance());
        zoe.m_7292_(NoSignalEffect.createEffectInstance());
        TestWorld.pump();
        // The phone reads the clock as the server's, which lags by the measured sync offset.
        Thread.sleep(TimeSyncManager.averageOffset() + 2);
        try {
            TestWorld.command(ME, "maophone send msg during Zoe Alice");
            assertEquals(List.of("before"), conversationWith(zoeId), "what came since the signal was lost is held back");
            assertTrue(PhoneMiscData.getInstance(LEVEL).hasUnreadFrom(me, zoeId), "and not marked read");

            ME.m_21195_(noSignal);
            local.m_21195_(noSignal);
            TestWorld.pump();
            assertEquals(List.of("before", "during"), conversationWith(zoeId));
            assertFalse(PhoneMiscData.getInstance(LEVEL).hasUnreadFrom(me, zoeId));
            TestWorld.command(ME, "maophone send msg later Zoe Alice");
            assertEquals(TEXTS, conversationWith(zoeId), "the sender's lost signal holds nothing back");
        } finally {
            // Removes the effect from all three players even on failure, since the players outlast
            // this test.
            for (var player : List.of(ME, local, zoe)) player.m_21195_(noSignal);
        }
    }
}
