/*
 * Draws the item stack returned by a supplier as a 3D model inside the GUI, rotated about X and
 * then Y, with its own scale and depth. Visibility, the stack and the model are all read again on
 * every frame. Render first moves to the widget corner and scales, then centres the model in a
 * 16-unit cell, flips Y, scales it to 16 units and renders it. The widget's mouse test always
 * fails and it narrates nothing.
 */
package com.pribevo.rfm.widget;

import com.mojang.blaze3d.platform.Lighting;
import com.mojang.math.Axis;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;
import org.joml.Matrix4f;

@OnlyIn(Dist.CLIENT)
public class ItemStackWidget extends AbstractWidget {
    private final Supplier<ItemStack> stackSupplier;
    private final float rotationX;
    private final float rotationY;
    private final float scale;
    private final Supplier<Boolean> visibleSupplier;
    /**
     * Z offset for the outer translation; it stays 0 unless withDepth is called.
     */
    protected double depth;

    public ItemStackWidget(Supplier<ItemStack> stackSupplier, int x, int y, float rotationX, float rotationY, float scale, Supplier<Boolean> visibleSupplier) {
        // The hit box is the 16-unit item size times scale, truncated: scale 2.0 gives 32x32, and
        // scale 1.3 gives 20x20, because 20.8 is cast down.
        super(x, y, (int) (16.0f * scale), (int) (16.0f * scale), CommonComponents.f_237098_);
        this.stackSupplier = stackSupplier;
        this.rotationX = rotationX;
        this.rotationY = rotationY;
        this.scale = scale;
        this.visibleSupplier = visibleSupplier;
    }

    public ItemStackWidget withDepth(int zLevel) {
        this.depth = zLevel;
        return this;
    }

    @Override
    public void m_87963_(@NotNull GuiGraphics context, int mouseX, int mouseY, float delta) {
        // When the widget is hidden nothing is pushed, so the paired pops below are skipped as
        // well.
        if (this.visibleSupplier.get()) {
            context.m_280168_().m_85836_();
            context.m_280168_().m_85837_(m_252754_(), m_252907_(), depth);
            context.m_280168_().m_85841_(scale, scale, 1);
            Minecraft client = Minecraft.m_91087_();
            // The model is looked up each frame for the current stack, together with the client's
            // level and player.
            BakedModel model = client.m_91291_()
                    .m_174264_(stackSupplier.get(), client.f_91073_, client.f_91074_, 0);

            // 核心渲染逻辑
            context.m_280168_().m_85836_();
            // Moves to the centre of the 16-unit cell before the outer scale applies, so the
            // centre lands 8*scale in; z 150 brings the model in front of GUI content drawn at
            // lower z.
            context.m_280168_().m_252880_(8f, 8f, 150f);
            try {
                // 注意方向是y轴负向
                context.m_280168_().m_252931_(new Matrix4f().scaling(1.0f, -1.0f, 1.0f));
                // This unit scaling comes after the Y flip and before the rotations, so the item
                // turns about its centre.
                context.m_280168_().m_85841_(16.0f, 16.0f, 16.0f);
                // Lighting is switched only for models where m_7547_ is false, and switched back
                // after drawing by the same flag.
                boolean flat = !model.m_7547_();
                if (flat) {
                    Lighting.m_84930_();
                }
                context.m_280168_().m_252781_(Axis.f_252529_.m_252977_(rotationX));
                context.m_280168_().m_252781_(Axis.f_252436_.m_252977_(rotationY));
                client.m_91291_().m_115143_(stackSupplier.get(), ItemDisplayContext.GUI, false, context.m_280168_(), context.m_280091_(), 0xF000F0, OverlayTexture.f_118083_, model);
                context.m_280262_();
                if (flat) {
                    Lighting.m_84931_();
                }
            } catch (Throwable ignored) {
            }
            // Both pops sit outside the try, so the two pushes are undone even when rendering
            // throws.
            context.m_280168_().m_85849_();

            context.m_280168_().m_85849_();
        }
    }

    @Override
    protected boolean m_93680_(double mouseX, double mouseY) {
        // The mouse test fails for every position, so this widget never counts as under the
        // cursor.
        return false;
    }

    @Override
    protected void m_168797_(@NotNull NarrationElementOutput p_259858_) {

    }
}
