/*
 * Hold-to-zoom key binding, default grave accent, that drives the shared zoom flag on
 * CameraState.INSTANCE. Pressing sets the flag only when MaoPhoneMod.placementEnabled is set and
 * both the client player and level exist. Releasing clears it with no checks.
 */
package com.pribevo.rfm.shortcut;

import com.pribevo.rfm.MaoPhoneMod;
import com.pribevo.rfm.helper.CameraState;
import com.pribevo.rfm.client.MessageType;
import com.pribevo.rfm.client.TimedKeyMapping;
import com.pribevo.rfm.client.Translator;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.lwjgl.glfw.GLFW;

/**
 * Client-only key that turns the camera zoom on while it is held.
 */
@OnlyIn(Dist.CLIENT)
public class CameraZoomShortcut extends TimedKeyMapping {
    public CameraZoomShortcut(String category) {
        // default key: grave accent
        super(Translator.translationKey(MessageType.KEY, "phone.camera_zoom"), GLFW.GLFW_KEY_GRAVE_ACCENT, category);
    }

    @Override
    public void onPress() {
        if (!MaoPhoneMod.placementEnabled) return;
        var player = Minecraft.m_91087_().f_91074_;
        var level = Minecraft.m_91087_().f_91073_;
        if (player == null || level == null) return;
        var cs = CameraState.INSTANCE;
        cs.setZoomEnabled(true);
    }

    @Override
    public void onRelease(int keyCode) {
        var cs = CameraState.INSTANCE;
        cs.setZoomEnabled(false);
    }
}
