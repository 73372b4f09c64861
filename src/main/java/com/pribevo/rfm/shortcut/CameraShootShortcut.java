/*
 * Client key binding, default Y, that takes a phone-camera shot. On press it reads the local
 * player's active phone id and checks that it equals the phone the player holds and that the save
 * cooldown is over. It then passes a translated info text to the player and hands player and phone
 * id to AsyncScreenshotHandler.sendScreenshot. Release does nothing.
 */
package com.pribevo.rfm.shortcut;

import com.pribevo.rfm.helper.AsyncScreenshotHandler;
import com.pribevo.rfm.capability.PhoneCapabilityProvider;
import com.pribevo.rfm.phone4.PhoneOwners;
import com.pribevo.rfm.client.MessageType;
import com.pribevo.rfm.client.TimedKeyMapping;
import com.pribevo.rfm.client.Translator;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.lwjgl.glfw.GLFW;

@OnlyIn(Dist.CLIENT)
public class CameraShootShortcut extends TimedKeyMapping {
    public CameraShootShortcut(String category) {
        // default key: Y
        super(Translator.translationKey(MessageType.KEY, "phone.camera.shoot"), GLFW.GLFW_KEY_Y, category);
    }

    @Override
    public void onPress() {
        Player player = Minecraft.m_91087_().f_91074_;
        if (player == null) return;
        // Without an active phone id no camera is open, so there is no target for the shot.
        var phone = PhoneCapabilityProvider.getPhone(player).getActivePhoneId();
        if (phone == null) return;
        var holder = PhoneOwners.getHeldOwner(player);
        // A shot is taken only when the held phone is the one whose camera is open, and only once
        // the save cooldown is over.
        if (holder == null || !holder.equals(phone)) return;
        if (!PhoneCapabilityProvider.getPhone(player).isSaveCooldownOver()) return;
        // The info text goes out before the screenshot send is started.
        player.m_213846_(Translator.translate(MessageType.INFO, "camera.taken"));
        AsyncScreenshotHandler.sendScreenshot(player, phone);
    }

    @Override
    public void onRelease(int keyCode) {
    }
}
