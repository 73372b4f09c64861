/*
 * Replaces first-person hand rendering for phone items. When a PhoneItem is drawn and the player's
 * active phone id is set, the hand is skipped entirely; otherwise renderPhoneArm draws the arm and
 * then the phone in a fixed held pose, and vanilla rendering for that hand is cancelled either
 * way. Empty and non-phone stacks, and calls where m_150108_ returns true, fall through to the
 * normal renderer.
 */
package com.pribevo.rfm.mixin.client;

import com.pribevo.rfm.capability.PhoneCapabilityProvider;
import com.pribevo.rfm.item.PhoneItem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ItemInHandRenderer.class)
public abstract class ItemInHandRendererMixin {
    /**
     * Shadowed ItemInHandRenderer methods: renderPhoneArm calls m_109346_ for the arm, m_109382_
     * with the equip progress, and m_269530_ for the item.
     */
    @Shadow
    protected abstract void m_109346_(PoseStack poseStack, MultiBufferSource multiBufferSource, int packedLight, float equipProgress, float swingProgress, HumanoidArm humanoidArm);

    @Shadow
    public abstract void m_269530_(LivingEntity livingEntity, ItemStack itemStack, ItemDisplayContext itemDisplayContext, boolean leftHand, PoseStack poseStack, MultiBufferSource multiBufferSource, int packedLight);

    @Shadow
    protected abstract void m_109382_(PoseStack poseStack, HumanoidArm humanoidArm, float equipProgress);

    @Inject(
            method = "renderArmWithItem",
            at = @At("HEAD"),
            cancellable = true)
    private void modifyRenderArmWithItem(AbstractClientPlayer player, float partialTick, float pitch, InteractionHand interactionHand, float swingProgress, ItemStack itemStack, float equipProgress, PoseStack poseStack, MultiBufferSource multiBufferSource, int packedLight, CallbackInfo info) {
        if (player.m_150108_()) return;
        HumanoidArm arm = interactionHand == InteractionHand.MAIN_HAND ? player.m_5737_() : player.m_5737_().m_20828_();
        if (!itemStack.m_41619_()) {
            if (itemStack.m_41720_() instanceof PhoneItem) {
                var owner = PhoneCapabilityProvider.getPhone(player).getActivePhoneId();
                // Cancelling without drawing leaves this hand empty on screen whenever an active
                // phone id exists.
                if (owner != null) {
                    info.cancel();
                    return;
                }
                this.renderPhoneArm(poseStack, player, multiBufferSource, packedLight, equipProgress, interactionHand, swingProgress, itemStack);
                info.cancel();
            }
        }
    }

    @Unique
    private void renderPhoneArm(PoseStack poseStack, AbstractClientPlayer player, MultiBufferSource multiBufferSource, int packedLight, float equipProgress, InteractionHand interactionHand, float swingProgress, ItemStack itemStack) {
        HumanoidArm mainArm = player.m_5737_();
        HumanoidArm handArm = interactionHand == InteractionHand.MAIN_HAND ? mainArm : mainArm.m_20828_();
        int side = handArm == HumanoidArm.RIGHT ? 1 : -1;

        // The arm draw sits inside its own m_85836_/m_85849_ pair with a shift of side × 0.2; keep
        // each opening call matched before the item block starts.
        poseStack.m_85836_();

        poseStack.m_85837_(side * 0.2, -0.05, 0.05);

        this.m_109346_(poseStack, multiBufferSource, packedLight, equipProgress, swingProgress, handArm);

        poseStack.m_85849_();

        // rightHand is true exactly when handArm is RIGHT: main hand with a right main arm, or off
        // hand with a left main arm.
        boolean rightHand = (interactionHand == InteractionHand.MAIN_HAND && mainArm == HumanoidArm.RIGHT) ||
                (interactionHand == InteractionHand.OFF_HAND && mainArm == HumanoidArm.LEFT);

        ItemDisplayContext transform = rightHand ? ItemDisplayContext.FIRST_PERSON_RIGHT_HAND : ItemDisplayContext.FIRST_PERSON_LEFT_HAND;

        poseStack.m_85836_();

        float f = Mth.m_14116_(swingProgress);
        float f1 = -0.4F * Mth.m_14031_(f * 3.1415927F);
        float f2 = 0.2F * Mth.m_14031_(f * 3.1415927F * 2.0F);
        float f3 = -0.2F * Mth.m_14031_(swingProgress * 3.1415927F);
        // The translation adds fixed offsets of side × 0.08, 0.12 and -0.25 to the swing terms f1,
        // f2 and f3, which are all derived from swingProgress.
        poseStack.m_85837_((float) side * (f1 + 0.08), f2 + 0.12, f3 + -0.25);

        this.m_109382_(poseStack, handArm, equipProgress);

        // Two rotations, by side × 75 and by 25, tilt the phone; only the first flips with side.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(side * 75));

        poseStack.m_252781_(Axis.f_252529_.m_252977_(25.0F));

        // The left-hand flag passed on is !rightHand, consistent with the display context chosen
        // above.
        this.m_269530_(player, itemStack, transform, !rightHand, poseStack, multiBufferSource, packedLight);

        poseStack.m_85849_();
    }
}
