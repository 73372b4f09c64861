/*
 * Overrides the arm angles of a humanoid model after setupAnim has run, posing f_102811_ for a
 * phone in the main hand and f_102812_ for one in the off hand. A hand counts only when its stack
 * is the registered PHONE_ITEM with a true Using tag, and the pose is skipped while m_6067_ or
 * m_21255_ returns true.
 */
package com.pribevo.rfm.mixin.client;

import com.pribevo.rfm.phone3.ModRegistration;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(HumanoidModel.class)
public class HumanoidModelMixin<T extends LivingEntity> {
    @Final
    @Shadow
    public ModelPart f_102811_;
    @Final
    @Shadow
    public ModelPart f_102812_;

    /**
     * Hooked at RETURN so these assignments overwrite whatever setupAnim set for the arms this
     * frame.
     */
    @Inject(at = @At("RETURN"), method = "setupAnim(Lnet/minecraft/world/entity/LivingEntity;FFFFF)V")
    private void onSetupAnimations(T livingEntity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, CallbackInfo info) {
        boolean flag = true;
        if (livingEntity instanceof Player player) {
            ItemStack mainStack = player.m_21205_();
            ItemStack offStack = player.m_21206_();
            boolean mainUsing = maoPhone$isPhoneUsing(mainStack);
            boolean offUsing = maoPhone$isPhoneUsing(offStack);
            if ((mainUsing || offUsing) && !player.m_6067_() && !player.m_21255_()) {
                float f = 0.8F;
                // f starts at 0.8 and becomes 1.0 when this condition holds, so the arm's first
                // angle is -0.8 or -1.0.
                if ((!player.m_150110_().f_35935_ && player.m_6144_() || player.m_6047_())) {
                    f += 0.2F;
                }
                if (!flag) {
                    f += 0.3F;
                }
                float f1 = 0.05F;
                if (mainUsing) {
                    // f2 works out to (0.6 - 1.0) / 1.5 ≈ -0.267, below the 0.2 cap, so the main
                    // arm gets -0.267 and the off arm +0.267 as its second angle, with third
                    // angles -0.05 and +0.05 mirroring the two sides.
                    float f2 = (0.6F - 1.0F) / 1.5F;
                    f2 = Math.min(f2, 0.2F);
                    rfm$changePart(f_102811_, -f, f2, -f1);
                }
                if (offUsing) {
                    float f2 = (0.6F - 1.0F) / 1.5F;
                    f2 = Math.min(f2, 0.2F);
                    rfm$changePart(f_102812_, -f, -f2, f1);
                }
            }
        }
    }

    @Unique
    private boolean maoPhone$isPhoneUsing(ItemStack stack) {
        if (stack.m_41720_().equals(ModRegistration.ItemRegistry.PHONE_ITEM.get())) {
            CompoundTag nbt = stack.m_41784_();
            if (nbt.m_128441_("Using")) {
                return nbt.m_128471_("Using");
            }
        }
        return false;
    }

    @Unique
    private void rfm$changePart(ModelPart part, float xRot, float yRot, float zRot) {
        part.f_104203_ = xRot;
        part.f_104204_ = yRot;
        part.f_104205_ = zRot;
    }
}
