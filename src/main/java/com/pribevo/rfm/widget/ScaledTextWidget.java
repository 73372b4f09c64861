/*
 * Draws a message from a supplier as stacked rows under a scale factor, for display only. The
 * constructor sizes the widget once, from the message it reads at that point. Each draw reads the
 * supplier again, stores the result as the message, and places every split row 9 units below the
 * last in unscaled space, so rows end up 9 × textScale pixels apart on screen. m_93680_ always
 * returns false and the narration method adds nothing.
 */
package com.pribevo.rfm.widget;

import com.pribevo.rfm.client.Translator;

import java.util.function.Supplier;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;

/**
 * Draws the message one split line per row at textScale, without wrapping.
 * With centered, each row is centred on x; otherwise x is its left edge.
 */
@OnlyIn(Dist.CLIENT)
public class ScaledTextWidget extends AbstractWidget {
    private final Font font;
    private final Supplier<Component> messageSupplier;
    private final boolean centered;
    private final float textScale;
    private final int color;
    protected double zOffset;

    public ScaledTextWidget(Font font, Supplier<Component> messageSupplier, int pX, int pY, boolean centered, float textScale, int color) {
        // The size is fixed here from the first supplier value: width is m_92895_ of its string
        // times textScale and height is 9 × textScale, both truncated, so scale 0.75 gives height
        // 6. Messages read later by m_87963_ do not change it.
        super(pX, pY, (int) (font.m_92895_(messageSupplier.get().getString()) * textScale), (int) (9 * textScale), messageSupplier.get());
        this.font = font;
        this.messageSupplier = messageSupplier;
        this.centered = centered;
        this.textScale = textScale;
        this.color = color;
    }

    /**
     * Sets the third value passed to m_85837_ at draw time and returns this for chaining.
     */
    public ScaledTextWidget withLayer(int z) {
        this.zOffset = z;
        return this;
    }

    @Override
    protected void m_87963_(@NotNull GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.m_93666_(messageSupplier.get());
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_85837_(this.m_252754_(), this.m_252907_(), zOffset);
        graphics.m_280168_().m_85841_(this.textScale, this.textScale, 1.0f);
        // This is a one-element array because a lambda cannot reassign a local. Row n is drawn at
        // y = n × 9 before the scale applies, so row 2 lands at 18 unscaled.
        int[] lineIndex = {0};
        if (this.centered) {
            Translator.splitLines(this.m_6035_()).forEach(c -> {
                graphics.m_280137_(this.font, c, 0, lineIndex[0] * 9, this.color);
                lineIndex[0]++;
            });
        } else {
            Translator.splitLines(this.m_6035_()).forEach(c -> {
                graphics.m_280488_(this.font, c, 0, lineIndex[0] * 9, this.color);
                lineIndex[0]++;
            });
        }
        graphics.m_280168_().m_85849_();
    }

    @Override
    protected boolean m_93680_(double x, double y) {
        return false;
    }

    @Override
    protected void m_168797_(@NotNull NarrationElementOutput output) {

    }
}
