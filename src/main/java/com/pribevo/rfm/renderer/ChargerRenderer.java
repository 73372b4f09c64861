/*
 * Draws a charger's stored item spinning above the block, with a percentage label beneath it that
 * turns to face the camera. Each frame it first consumes the block entity's sync request, then
 * reads the stack and charge from ChargerBlockEntity. m_6922_ is the renderer entry point; it only
 * casts and delegates to renderContents.
 */
package com.pribevo.rfm.renderer;

import com.pribevo.rfm.block.ChargingStationBlock;
import com.pribevo.rfm.charger.ChargerBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import java.util.Objects;

import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class ChargerRenderer implements BlockEntityRenderer<ChargerBlockEntity> {
    private final ItemRenderer itemRenderer;

    public ChargerRenderer(BlockEntityRendererProvider.Context context) {
        this.itemRenderer = context.m_234447_();
    }

    @ParametersAreNonnullByDefault
    public void renderContents(ChargerBlockEntity blockEntity, float pPartialTick, PoseStack pPoseStack, MultiBufferSource pBufferSource, int pPackedLight, int pPackedOverlay) {
        // When the block entity has requested a sync, the box one block out in every direction
        // around it is passed to m_109494_; consuming the request means this runs once per
        // request.
        if (blockEntity.consumeSyncRequest()) {
            var pos = blockEntity.m_58899_();
            Minecraft.m_91087_().f_91060_.m_109494_(pos.m_123341_() - 1, pos.m_123342_() - 1, pos.m_123343_() - 1, pos.m_123341_() + 1, pos.m_123342_() + 1, pos.m_123343_() + 1);
        }
        ItemStack stack = blockEntity.getStack().m_41777_();
        // Without an item nothing is drawn, not even the label.
        if (stack.m_41619_())
            return;
        Direction facing = blockEntity.m_58900_().m_61143_(ChargingStationBlock.f_54117_);
        // This is -1 when the item has no energy capability, which is shown as -1.0%.
        double percent = blockEntity.getEnergyPercent();

        pPoseStack.m_85836_();
        pPoseStack.m_85837_(0.5, 1.3, 0.5);
        // Game time wraps at 360 ticks and turns 4 degrees per tick, so one cycle is 1440 degrees,
        // four whole turns, and the wrap causes no visible jump; the partial tick smooths motion
        // between ticks.
        float time = Objects.requireNonNull(Minecraft.m_91087_().f_91073_).m_46467_() % 360 + pPartialTick;
        pPoseStack.m_252781_(Axis.f_252436_.m_252977_(time * 4));
        pPoseStack.m_85841_(0.9F, 0.9F, 0.9F);
        itemRenderer.m_269128_(stack, ItemDisplayContext.GROUND, pPackedLight, pPackedOverlay, pPoseStack, pBufferSource, blockEntity.m_58904_(), 0);
        pPoseStack.m_85849_();

        pPoseStack.m_85836_();
        pPoseStack.m_85837_(0.5, 1.1, 0.5);
        // The 0.01 scale shrinks font units to block size; the negative Y flips text, whose y
        // grows downward, so it reads upright.
        pPoseStack.m_85841_(0.01F, -0.01F, 0.01F);
        Vec3 viewVec = Minecraft.m_91087_().f_91063_.m_109153_().m_90583_();
        Vec3 labelPos = Vec3.m_82539_(blockEntity.m_58899_()).m_82520_(0, 1.1, 0);
        // Turn the label towards the camera
        float angle = (float) Math.toDegrees(Math.atan2(viewVec.f_82481_ - labelPos.f_82481_, viewVec.f_82479_ - labelPos.f_82479_)) - 90F;
        // atan2 of the z and x offsets gives the camera's bearing from the label; subtracting 90
        // and negating the angle makes the label's face point along it.
        pPoseStack.m_252781_(Axis.f_252436_.m_252977_(-angle));
        // One decimal place: 37.54 becomes 37.5%.
        String percentText = String.format("%.1f%%", percent);
        Font font = Minecraft.m_91087_().f_91062_;
        // Shifting left by half the text width centres the label over the block's middle.
        font.m_271703_(percentText, -font.m_92895_(percentText) / 2F, 0, -1, false, pPoseStack.m_85850_().m_252922_(), pBufferSource, Font.DisplayMode.NORMAL, 0, pPackedLight);
        pPoseStack.m_85849_();
    }

    @ParametersAreNonnullByDefault
    @Override
    public void m_6922_(BlockEntity pBlockEntity, float pPartialTick, PoseStack pPoseStack, MultiBufferSource pBufferSource, int pPackedLight, int pPackedOverlay) {
        renderContents((ChargerBlockEntity) pBlockEntity, pPartialTick, pPoseStack, pBufferSource, pPackedLight, pPackedOverlay);
    }
}
