/*
 * Base for HUD overlays: render wraps the implementor's renderContent between setupRenderState and
 * restoreRenderState, and the default helpers draw rectangles, sprites and text during that pass.
 * Each sprite and text helper pushes the graphics pose stack, translates to the target point at
 * depth 1, scales uniformly, draws at the origin and pops again. As a result, x and y are in
 * unscaled screen units and only the drawn content is scaled. bindTexture repeats the setup before
 * binding, so calling it inside renderContent leaves the same depth and blend state that render
 * set up.
 */
package com.pribevo.rfm.overlay;

import com.pribevo.rfm.client.Icon;
import com.pribevo.rfm.client.TextureRef;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;

import org.jetbrains.annotations.NotNull;

public interface OverlayRenderer extends IGuiOverlay {

    /**
     * Called between state setup and restore; implementations draw here using the helpers below.
     */
    void renderContent(Minecraft minecraft, GuiGraphics graphics, float partialTicks,
                       int screenWidth, int screenHeight);

    @Override
    default void render(ForgeGui gui, GuiGraphics graphics, float partialTicks,
                        int screenWidth, int screenHeight) {
        // Depth testing and blending are on and depth writes are off during content drawing.
        // Restoring afterwards turns depth testing off, depth writes back on and resets blending,
        // so later rendering is unaffected.
        setupRenderState();
        this.renderContent(gui.getMinecraft(), graphics, partialTicks, screenWidth, screenHeight);
        restoreRenderState();
    }

    default void setupRenderState() {
        RenderSystem.enableDepthTest();
        RenderSystem.depthMask(false);
        RenderSystem.enableBlend();
    }

    /**
     * Binds the texture to shader slot 0 after reapplying the depth and blend setup.
     */
    default void bindTexture(@NotNull TextureRef ref) {
        setupRenderState();
        RenderSystem.setShaderTexture(0, ref.getLocation());
    }

    default void restoreRenderState() {
        RenderSystem.disableDepthTest();
        RenderSystem.depthMask(true);
        RenderSystem.defaultBlendFunc();
        RenderSystem.disableBlend();
    }

    default void fillRect(GuiGraphics guiGraphics, int x, int y, int width, int height, int color) {
        // Turns width and height into the corner pair the fill call takes: x 10, y 5, width 20 and
        // height 8 fill from 10,5 to 30,13.
        guiGraphics.m_280509_(x, y, x + width, y + height, color);
    }

    default void drawSprite(GuiGraphics guiGraphics, @NotNull Icon sprite, double x, double y, float scale) {
        var vecStack = guiGraphics.m_280168_();
        vecStack.m_85836_();
        vecStack.m_85837_(x, y, 1.0D);
        vecStack.m_85841_(scale, scale, scale);
        sprite.draw(guiGraphics, 0, 0);
        // Pops the pose pushed above, so each call leaves the stack balanced.
        guiGraphics.m_280168_().m_85849_();
    }

    default void drawTexture(GuiGraphics guiGraphics, @NotNull TextureRef ref, double x, double y,
                             int u, int v, int uWidth, int vHeight, float scale) {
        // Builds a new Icon for the region on each call, so drawTexture is drawSprite over an
        // ad-hoc region.
        var sprite = new Icon(ref, u, v, uWidth, vHeight);
        drawSprite(guiGraphics, sprite, x, y, scale);
    }

    default void drawText(GuiGraphics guiGraphics, Component text, double x, double y) {
        // Centered text at scale 1 with color -1.
        drawScaledText(guiGraphics, text, x, y, true, 1.0f, -1);
    }

    default void drawScaledText(GuiGraphics guiGraphics, Component text, double x, double y,
                                boolean centered, float scale, int color) {
        var font = Minecraft.m_91087_().f_91062_;
        var vecStack = guiGraphics.m_280168_();
        vecStack.m_85836_();
        vecStack.m_85837_(x, y, 1.0D);
        vecStack.m_85841_(scale, scale, scale);

        if (centered) {
            guiGraphics.m_280653_(font, text, 0, 0, color);
        } else {
            guiGraphics.m_280430_(font, text, 0, 0, color);
        }
        vecStack.m_85849_();
    }

    default void drawAlignedText(GuiGraphics guiGraphics, Component text, double x, double y,
                                 boolean centered, float scale, int color, boolean shadow) {
        var font = Minecraft.m_91087_().f_91062_;
        var vecStack = guiGraphics.m_280168_();
        vecStack.m_85836_();
        vecStack.m_85837_(x, y, 1.0D);
        vecStack.m_85841_(scale, scale, scale);

        if (centered) {
            // Shifts left by half the text width using integer division (a width of 41 gives -20).
            // The shift happens in scaled space, so the text stays centered on x at any scale.
            guiGraphics.m_280614_(font, text, -font.m_92852_(text) / 2, 0, color, shadow);
        } else {
            guiGraphics.m_280614_(font, text, 0, 0, color, shadow);
        }
        vecStack.m_85849_();
    }

    default void drawRightAlignedText(GuiGraphics guiGraphics, Component text, double x, double y, float scale, int color) {
        var font = Minecraft.m_91087_().f_91062_;
        var vecStack = guiGraphics.m_280168_();
        vecStack.m_85836_();
        vecStack.m_85837_(x, y, 1.0D);
        vecStack.m_85841_(scale, scale, scale);

        // Offsets by the full text width so the text ends at x, and because the offset is applied
        // after scaling, the text stays right-aligned at any scale.
        guiGraphics.m_280430_(font, text, -font.m_92852_(text), 0, color);
        vecStack.m_85849_();
    }
}
