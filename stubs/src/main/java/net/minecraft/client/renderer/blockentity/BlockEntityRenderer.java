// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * Draws a kind of block entity in the world. The mod writes its renderers in the erased form
 * (a BlockEntity in), so this stand-in declares that form.
 */
public interface BlockEntityRenderer<T extends BlockEntity> {
    /** render */
    void m_6922_(BlockEntity blockEntity, float partialTick, PoseStack pose, MultiBufferSource buffers, int light, int overlay);
}
