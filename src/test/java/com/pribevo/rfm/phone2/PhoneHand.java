package com.pribevo.rfm.phone2;

import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.pribevo.rfm.TestWorld;
import com.pribevo.rfm.phone3.ModRegistration;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

/**
 * This process's player (Alice) with a phone in hand as on the example host: `use` right-clicks
 * the held stack on the client and on the server; clicks go to the open screen where the player
 * reads a text. The screen is ticked by itself, so the server's tick count stays put.
 */
public final class PhoneHand {
    private static final Pattern AT = Pattern.compile(" at (-?\\d+),(-?\\d+) size (\\d+)x(\\d+)");

    private PhoneHand() {
    }

    /** A phone whose Owner is the given player. */
    public static ItemStack phoneOf(UUID owner) {
        ItemStack phone = new ItemStack(ModRegistration.ItemRegistry.PHONE_ITEM.get());
        phone.m_41784_().m_128362_("Owner", owner);
        return phone;
    }

    /** The stack in both sides' main hand (the test world keeps the two inventories apart), right-clicked on each. */
    public static void use(ItemStack stack) {
        // A right-click reaches the item in the game, where no screen is open.
        if (TestWorld.screen() != null) TestWorld.screen().m_7379_();
        var local = Minecraft.m_91087_().f_91074_;
        local.m_21008_(InteractionHand.MAIN_HAND, stack);
        TestWorld.ME.m_21008_(InteractionHand.MAIN_HAND, stack.m_41777_());
        stack.m_41720_().m_7203_(TestWorld.CLIENT_LEVEL, local, InteractionHand.MAIN_HAND);
        TestWorld.ME.m_21205_().m_41720_().m_7203_(TestWorld.LEVEL, TestWorld.ME, InteractionHand.MAIN_HAND);
        TestWorld.pump();
    }

    /** The owner's phone right-clicked, slid in and unlocked (the lock card dragged up): the home page. */
    public static PhoneScreen unlock(UUID owner) {
        use(phoneOf(owner));
        for (int i = 0; i < 5; i++) TestWorld.screen().m_86600_();
        int[] card = where("text \"Slide up to unlock\"");
        Screen screen = TestWorld.screen();
        screen.m_6375_(card[0], card[1], 0);
        screen.m_7979_(card[0], card[1] - 140, 0, 0, -140);
        screen.m_6348_(card[0], card[1] - 140, 0);
        screen.m_86600_();
        return (PhoneScreen) screen;
    }

    /** A click dy pixels below the middle of what the open screen drew first starting with `drawn` (an app's label: dy -8 is its icon). */
    public static void click(String drawn, int dy) {
        int[] at = where(drawn);
        TestWorld.screen().m_6375_(at[0], at[1] + dy, 0);
        TestWorld.screen().m_6348_(at[0], at[1] + dy, 0);
        TestWorld.pump();
        TestWorld.screen().m_86600_();
    }

    /** What the open screen draws in a frame. */
    public static List<String> drawn() {
        GuiGraphics graphics = new GuiGraphics();
        TestWorld.screen().m_88315_(graphics, -1, -1, 0);
        return graphics.drawn;
    }

    private static int[] where(String drawn) {
        List<String> lines = drawn();
        String line = lines.stream().filter(l -> l.startsWith(drawn)).findFirst()
                .orElseThrow(() -> new AssertionError("not drawn: " + drawn + " in " + lines));
        Matcher m = AT.matcher(line);
        if (!m.find()) throw new AssertionError(line);
        return new int[]{Integer.parseInt(m.group(1)) + Integer.parseInt(m.group(3)) / 2, Integer.parseInt(m.group(2)) + Integer.parseInt(m.group(4)) / 2};
    }

    /** The screen closed as the player closes it, both hands empty. */
    public static void putAway() {
        if (TestWorld.screen() != null) TestWorld.screen().m_7379_();
        Minecraft.m_91087_().f_91074_.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        TestWorld.ME.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        TestWorld.pump();
    }
}
