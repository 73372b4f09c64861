/*
 * An image widget that draws a supplied sprite centred in its bounds at a fixed scale, and only
 * while a visibility supplier says so. One constructor fits the sprite height to a given box, and
 * the other sizes the box from a scale. Render limits drawing to the widget's corners, centres and
 * scales the sprite, and draws it at the origin. Its mouse test always fails.
 */
package com.pribevo.rfm.widget;

import com.pribevo.rfm.client.Icon;

import java.util.function.Supplier;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.ImageWidget;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;

@OnlyIn(Dist.CLIENT)
public class SpriteImageWidget extends ImageWidget {
    private final Supplier<Icon> spriteSupplier;
    private final float scale;
    private final Supplier<Boolean> visibleSupplier;
    /**
     * Z offset used in the first translate; it stays 0 unless setDepth is called.
     */
    protected double depth;

    public SpriteImageWidget(Supplier<Icon> spriteSupplier, int x, int y, int w, int h, Supplier<Boolean> visibleSupplier) {
        super(x, y, w, h, spriteSupplier.get().getTexture().getLocation());
        this.spriteSupplier = spriteSupplier;
        // The scale fits the sprite height to h and ignores width: h 32 with a 16-high sprite
        // gives 2.0, so a wide sprite can spread past w.
        this.scale = (float) h / (float) spriteSupplier.get().getHeight();
        this.visibleSupplier = visibleSupplier;
    }

    public SpriteImageWidget(Supplier<Icon> spriteSupplier, int x, int y, float scale, Supplier<Boolean> visibleSupplier) {
        // The box is the sprite size times scale, truncated, read from the supplier at
        // construction only.
        super(x, y,
                (int) (spriteSupplier.get().getWidth() * scale),
                (int) (spriteSupplier.get().getHeight() * scale),
                spriteSupplier.get().getTexture().getLocation());
        this.spriteSupplier = spriteSupplier;
        this.scale = scale;
        this.visibleSupplier = visibleSupplier;
    }

    public SpriteImageWidget setDepth(int zLevel) {
        this.depth = zLevel;
        return this;
    }

    @Override
    public void m_87963_(@NotNull GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
        if (this.visibleSupplier.get()) {
            // Receives the widget's four corners; it is paired with m_280618_, called after the
            // pop.
            graphics.m_280588_(
                    this.m_252754_(),
                    this.m_252907_(),
                    this.m_252754_() + this.m_5711_(),
                    this.m_252907_() + this.m_93694_());
            // The transforms put the sprite centre on the widget centre. Example: x 10, width 40,
            // a 16-wide sprite and scale 2 give a centre of 30 and a span of 30 - 16 = 14 to 46.
            graphics.m_280168_().m_85836_();
            // 移动到控件中心
            graphics.m_280168_().m_85837_(
                    m_252754_() + m_5711_() / 2.0,
                    m_252907_() + m_93694_() / 2.0,
                    depth);
            // 放大
            graphics.m_280168_().m_85841_(scale, scale, 1.0f);
            // 平移：将纹理中心对齐到原点，给放大提供参照
            graphics.m_280168_().m_85837_(
                    -spriteSupplier.get().getWidth() / 2.0,
                    -spriteSupplier.get().getHeight() / 2.0, 0);
            // Each of these reads calls the supplier again, so the draw uses whatever sprite it
            // returns at that moment.
            spriteSupplier.get().draw(
                    graphics,
                    0, 0); // 移动之后直接渲染到原点
            graphics.m_280168_().m_85849_();
            graphics.m_280618_();
        }
    }

    @Override
    protected boolean m_93680_(double mouseX, double mouseY) {
        // The mouse test fails for every position, so this widget never counts as under the
        // cursor.
        return false;
    }
}
