/*
 * Scales the field of view that GameRenderer.getFov returns, dividing it by
 * CameraState.INSTANCE.getZoomScale() only while the player's active phone id is among
 * PhoneOwners.collectOwners and also equals PhoneOwners.getHeldOwner; in every other case the
 * vanilla value passes through unchanged.
 */
package com.pribevo.rfm.mixin.client;

import com.pribevo.rfm.helper.CameraState;
import com.pribevo.rfm.capability.PhoneCapabilityProvider;
import com.pribevo.rfm.phone4.PhoneOwners;

import java.util.UUID;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@OnlyIn(Dist.CLIENT)
@Mixin(GameRenderer.class)
public abstract class GameRendererMixin {

    /**
     * Injecting at RETURN with cancellable set lets setReturnValue replace the computed value; for
     * example a returned 70.0 with a zoom scale of 2 becomes 35.0.
     */
    @Inject(
            method = "getFov",
            at = @At(value = "RETURN"),
            cancellable = true
    )
    public void modifyFov(Camera camera, float partialTick, boolean changingFov, CallbackInfoReturnable<Double> returnable) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        if (player == null || level == null) return;
        UUID phoneUuid = PhoneCapabilityProvider.getPhone(player).getActivePhoneId();
        if (phoneUuid == null) return;
        if (!PhoneOwners.collectOwners(player).contains(phoneUuid)) return;
        UUID heldUuid = PhoneOwners.getHeldOwner(player);
        // The null check on heldUuid keeps equals from being called on null; a null held owner
        // just leaves the value as it was.
        boolean isMain = heldUuid != null && heldUuid.equals(phoneUuid);
        if (isMain) {
            returnable.setReturnValue(returnable.getReturnValue() / CameraState.INSTANCE.getZoomScale());
        }
    }
}
