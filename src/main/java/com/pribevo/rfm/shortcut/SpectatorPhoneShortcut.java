/*
 * Key binding, default 0, that opens a PhoneScreen built from the local player's m_20148_ value
 * and a null second argument. It does so only when player and level exist and player.m_5833_() is
 * true; release does nothing.
 */
package com.pribevo.rfm.shortcut;

import com.pribevo.rfm.client.MessageType;
import com.pribevo.rfm.client.TimedKeyMapping;
import com.pribevo.rfm.client.Translator;
import com.pribevo.rfm.phone2.PhoneScreen;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.lwjgl.glfw.GLFW;

@OnlyIn(Dist.CLIENT)
public class SpectatorPhoneShortcut extends TimedKeyMapping {
    public SpectatorPhoneShortcut(String category) {
        // default key: 0
        super(Translator.translationKey(MessageType.KEY, "phone.spectator_phone"), GLFW.GLFW_KEY_0, category);
    }

    @Override
    public void onPress() {
        var player = Minecraft.m_91087_().f_91074_;
        var level = Minecraft.m_91087_().f_91073_;
        if (player == null || level == null) return;
        if (!player.m_5833_()) return;
        // The screen is keyed by the player's own m_20148_ value, the same value SportHomePage
        // passes to SportData.getSteps.
        var screen = new PhoneScreen(player.m_20148_(), null);
        screen.open();
    }

    @Override
    public void onRelease(int keyCode) {
    }
}
