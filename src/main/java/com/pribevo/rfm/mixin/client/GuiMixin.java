/*
 * Hides the hotbar by cancelling Gui.renderHotbar before it draws anything, under the same test as
 * the field-of-view change: the active phone id must be among the collected owners and match the
 * held owner.
 */
package com.pribevo.rfm.mixin.client;

import com.pribevo.rfm.capability.PhoneCapabilityProvider;
import com.pribevo.rfm.phone4.PhoneOwners;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@OnlyIn(Dist.CLIENT)
@Mixin(Gui.class)
public abstract class GuiMixin {
    /**
     * Shadowed so the injected method can read the Gui's own f_92986_ and call its m_93092_; Mixin
     * binds these declarations to the target class members of the same names.
     */
    @Shadow
    @Final
    protected Minecraft f_92986_;

    @Shadow
    protected abstract Player m_93092_();

    @Inject(method = "renderHotbar", at = @At("HEAD"), cancellable = true)
    private void modifyRenderHotbar(float partialTick, GuiGraphics graphics, CallbackInfo info) {
        Player player = this.m_93092_();
        ClientLevel level = this.f_92986_.f_91073_;
        if (player == null || level == null) return;
        UUID phoneUuid = PhoneCapabilityProvider.getPhone(player).getActivePhoneId();
        if (phoneUuid == null) return;
        // Each early return lets the hotbar render normally; only the matching case reaches
        // info.cancel.
        if (!PhoneOwners.collectOwners(player).contains(phoneUuid)) return;
        UUID heldUuid = PhoneOwners.getHeldOwner(player);
        boolean isMain = heldUuid != null && heldUuid.equals(phoneUuid);
        if (isMain) {
            info.cancel();
        }
    }
}
