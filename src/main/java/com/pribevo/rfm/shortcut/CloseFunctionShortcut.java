/*
 * Key binding, default U, that clears the camera target through
 * ServerActions.setCameraTarget(null) when the local player has an active phone id; release does
 * nothing.
 */
package com.pribevo.rfm.shortcut;

import com.pribevo.rfm.helper.ServerActions;
import com.pribevo.rfm.capability.PhoneCapabilityProvider;
import com.pribevo.rfm.client.MessageType;
import com.pribevo.rfm.client.TimedKeyMapping;
import com.pribevo.rfm.client.Translator;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.lwjgl.glfw.GLFW;

@OnlyIn(Dist.CLIENT)
public class CloseFunctionShortcut extends TimedKeyMapping {
    public CloseFunctionShortcut(String category) {
        // default key: U
        super(Translator.translationKey(MessageType.KEY, "phone.function.close"), GLFW.GLFW_KEY_U, category);
    }

    @Override
    public void onPress() {
        var player = Minecraft.m_91087_().f_91074_;
        if (player == null) return;
        var phone = PhoneCapabilityProvider.getPhone(player);
        // Passing null is the close action itself; with no active phone nothing is sent.
        if (phone.getActivePhoneId() != null) ServerActions.setCameraTarget(null);
    }

    @Override
    public void onRelease(int keyCode) {
    }
}
