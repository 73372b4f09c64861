// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/** Draws the items in the player's hands in first person; nothing is drawn here. */
public class ItemInHandRenderer {
    /** renderPlayerArm */
    protected void m_109346_(PoseStack pose, MultiBufferSource buffers, int light, float equip, float swing, HumanoidArm arm) {
    }

    /** renderItem */
    public void m_269530_(LivingEntity entity, ItemStack stack, ItemDisplayContext context, boolean leftHand, PoseStack pose, MultiBufferSource buffers, int light) {
    }

    /** applyItemArmTransform */
    protected void m_109382_(PoseStack pose, HumanoidArm arm, float equip) {
    }
}
