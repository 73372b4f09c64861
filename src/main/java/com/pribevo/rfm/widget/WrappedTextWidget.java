/*
 * Lays out a message from a supplier as wrapped lines within a maximum width, with left, centre or
 * right alignment, an optional fixed height and an optional extra gap below the first line.
 * f_93623_ starts false. Each m_88315_ call asks needsRefresh, which passes the last refresh time
 * to tickCondition; refresh reads the supplier into cachedMessage and stores the sizes. getLines
 * wraps that cache, and width, height, drawing and hover lookup are all computed from those lines,
 * so they agree until the next refresh. renderHoverText passes the style under the mouse to
 * m_280304_ when its m_131186_ is non-null.
 */
package com.pribevo.rfm.widget;

import com.pribevo.rfm.client.Translator;

import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Display.TextDisplay.Align;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;

@OnlyIn(Dist.CLIENT)
public class WrappedTextWidget extends AbstractWidget {
    protected final Font font;
    protected final Supplier<Component> messageSupplier;
    protected final double maxWidth;
    protected final int fixedHeight;
    protected final Align align;
    protected final float textScale;
    protected final int color;
    /**
     * Holds the x given at construction. With RIGHT alignment renderText moves the widget each
     * draw so this becomes its right edge.
     */
    protected final int rightBound;
    protected final Function<Long, Boolean> tickCondition;
    protected Component cachedMessage = Component.m_237119_();
    protected double zOffset = 0;
    protected boolean paragraphSpacing = false;
    protected boolean fixedHeightEnabled = false;
    /**
     * -1 until the first refresh; needsRefresh treats any negative value as stale, whatever
     * tickCondition says.
     */
    protected long lastUpdate = -1L;
    protected static final int PARAGRAPH_SPACING = 3;

    public WrappedTextWidget(Font font, Supplier<Component> messageSupplier, int x, int y, double maxWidth, int fixedHeight,
                             Align align, float textScale, int color, Function<Long, Boolean> tickCondition) {
        // Width and height start at 0 and are set by refresh at the end of the constructor, after
        // every field it reads has been assigned. Calling refresh earlier would wrap with a null
        // font or supplier.
        super(x, y, 0, 0, messageSupplier.get());
        this.font = font;
        this.rightBound = x;
        this.f_93623_ = false;
        this.messageSupplier = messageSupplier;
        this.maxWidth = maxWidth;
        this.fixedHeight = fixedHeight;
        this.align = align;
        this.textScale = textScale;
        this.color = color;
        this.tickCondition = tickCondition;
        this.refresh();
    }

    public WrappedTextWidget setZOffset(int zOffset) {
        this.zOffset = zOffset;
        return this;
    }

    public WrappedTextWidget setParagraphSpacing(boolean enabled) {
        this.paragraphSpacing = enabled;
        return this;
    }

    public WrappedTextWidget setFixedHeight(boolean enabled) {
        this.fixedHeightEnabled = enabled;
        return this;
    }

    protected boolean needsRefresh() {
        // tickCondition receives the last refresh time in milliseconds from
        // System.currentTimeMillis, so a condition such as t -> now − t > 1000 refreshes at most
        // about once a second.
        return this.lastUpdate < 0 || this.tickCondition.apply(this.lastUpdate);
    }

    protected void refresh() {
        this.cachedMessage = messageSupplier.get();
        this.m_93666_(this.cachedMessage);
        // Copies the computed sizes into the stored fields, so code that reads the fields rather
        // than the overridden methods sees the size as of this refresh.
        this.f_93618_ = this.m_5711_();
        this.f_93619_ = this.m_93694_();
        this.lastUpdate = System.currentTimeMillis();
    }

    @Override
    public @NotNull Component m_6035_() {
        return messageSupplier.get();
    }

    /**
     * Wraps cachedMessage, the text read at the last refresh, so the lines match the sizes taken
     * then. Wrap width is in unscaled units minus 4 for 2 px of padding on each side: maxWidth 100
     * at scale 0.5 wraps at 196.
     */
    public List<FormattedCharSequence> getLines() {
        return Translator.wrapText(this.cachedMessage, (int) Math.ceil(getMaxWidth() / textScale - 4),
                this.font);
    }

    @Override
    public boolean m_5953_(double x, double y) {
        return x >= this.m_252754_() && y >= this.m_252907_() && x < this.m_252754_() + this.m_5711_() && y < this.m_252907_() + this.m_93694_();
    }

    protected double getMaxWidth() {
        // A maxWidth of zero or less means no limit. The int cast in getLines saturates, so it
        // wraps at Integer.MAX_VALUE, and CENTER width becomes Integer.MAX_VALUE as well.
        return maxWidth > 0 ? maxWidth : Double.MAX_VALUE;
    }

    @Override
    public int m_5711_() {
        // Centred text always takes the full maxWidth. Other alignments shrink to the widest
        // wrapped line plus 4 padding, scaled and rounded up, with a minimum of 1: a 90-unit line
        // at scale 0.5 gives ceil(94 × 0.5) = 47.
        if (align == Align.CENTER) {
            return (int) Math.ceil(getMaxWidth());
        } else {
            int w = 1;
            for (FormattedCharSequence line : this.getLines()) {
                w = (int) Math.ceil(Math.max(w, (this.font.m_92724_(line) + 4) * textScale));
            }
            return w;
        }
    }

    @Override
    public int m_93694_() {
        if (this.fixedHeightEnabled) return this.fixedHeight;
        return (int) this.getContentHeight();
    }

    protected double getContentHeight() {
        // The height is the visible lines times the line height, plus 4 padding, plus the 3-unit
        // gap whenever more than one line may show (even if only one exists), all scaled. With a
        // line height of 10, 3 lines at scale 1 with spacing on give 30 + 4 + 3 = 37.
        return (Math.min(this.getLines().size(), this.getMaxLines()) * this.getLineHeight() + 4 + (paragraphSpacing && getMaxLines() > 1 ? PARAGRAPH_SPACING : 0)) * this.textScale;
    }

    public int getMaxLines() {
        if (this.fixedHeight > 0) {
            // A positive fixedHeight caps the lines even when fixedHeightEnabled is off. Height 25
            // at scale 0.5 with line height 10 gives floor(25 / 5) = 5 lines.
            return (int) Math.floor(this.fixedHeight / (textScale * getLineHeight()));
        }
        return Integer.MAX_VALUE;
    }

    protected int getLineHeight() {
        return this.font.f_92714_ + 1;
    }

    @Override
    public void m_88315_(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY, float v) {
        // Refresh runs before super draws, so m_87963_ sees lines and sizes from the same message.
        if (this.needsRefresh()) this.refresh();
        super.m_88315_(guiGraphics, mouseX, mouseY, v);
    }

    @Override
    public void m_87963_(@NotNull GuiGraphics graphics, int mouseX, int mouseY, float ticks) {
        this.renderBackground(graphics);
        this.renderText(graphics, mouseX, mouseY);
    }

    protected void renderBackground(@NotNull GuiGraphics graphics) {

    }

    protected void renderBorder(GuiGraphics graphics) {
        // The full rectangle is filled with this colour, then an inner one inset by a pixel on
        // each side is filled with -16777216, leaving a one-pixel ring.
        int i = this.m_93696_() ? -1 : -6250336;
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_85837_(0, 0, zOffset);
        graphics.m_280509_(this.m_252754_(), this.m_252907_(), this.m_252754_() + this.m_5711_(), this.m_252907_() + this.m_93694_(), i);
        graphics.m_280509_(this.m_252754_() + 1, this.m_252907_() + 1, this.m_252754_() + this.m_5711_() - 1, this.m_252907_() + this.m_93694_() - 1, -16777216);
        graphics.m_280168_().m_85849_();
    }

    protected void renderText(@NotNull GuiGraphics graphics, int mouseX, int mouseY) {
        // With a fixed height, the text block is centred vertically: fixedHeight 40 and content
        // height 24 start it 8 below y. Content taller than fixedHeight gives a negative offset.
        double j = this.m_252907_() + (this.fixedHeightEnabled ? (this.fixedHeight - getContentHeight()) / 2f : 0);
        double i;
        switch (this.align) {
            default:
            case LEFT:
                i = this.m_252754_();
                break;
            case CENTER:
                i = this.m_252754_() + this.maxWidth / 2;
                break;
            case RIGHT:
                // Hands rightBound minus the current width to m_252865_ before reading m_252754_
                // back, so with rightBound 200 and width 47 the value given is 153. This is redone
                // every draw as the width changes.
                this.m_252865_(this.rightBound - this.m_5711_());
                i = this.m_252754_();
                break;
        }
        int k = this.color;
        // Below full f_93625_, the top byte of the colour is scaled by it, and a zero top byte
        // counts as 255. So 0x00FFFFFF at 0.5 gets 127, and a top byte of 200 gets 100.
        if (this.f_93625_ < 1.0F) {
            int l = (int) ((k >> 24 & 255) * this.f_93625_) & 255;
            if ((k >> 24 & 255) == 0) {
                l = (int) (this.f_93625_ * 255F);
            }
            k = l << 24 | k & 16777215;
        }
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_85837_(i, j, zOffset);
        graphics.m_280168_().m_85841_(textScale, textScale, 1.0F);
        for (int lineIndex = 0; lineIndex < Math.min(getLines().size(), getMaxLines()); lineIndex++) {
            FormattedCharSequence line = this.getLines().get(lineIndex);
            if (line != null) {
                int v = lineIndex * getLineHeight();
                // Only lines after the first are pushed down by the gap, matching getContentHeight
                // adding it once.
                int bias = (paragraphSpacing && lineIndex > 0) ? PARAGRAPH_SPACING : 0;
                switch (this.align) {
                    default:
                    case LEFT:
                        graphics.m_280648_(this.font, line, 2, v + 2 + bias, k);
                        break;
                    case CENTER:
                        // A line wider than maxWidth in unscaled units is shifted right by three
                        // quarters of the overflow, truncated. A 120-unit line at maxWidth 100 and
                        // scale 1 gives dx 20 and cx 15; narrower lines use 0.
                        double dx = font.m_92724_(line) - maxWidth / textScale;
                        int cx = dx > 0 ? ((int) dx) * 3 / 4 : 0;
                        graphics.m_280364_(this.font, line, cx, v + 2 + bias, k);
                        break;
                    case RIGHT:
                        double dxr = font.m_92724_(line) - maxWidth / textScale;
                        int cxr = dxr > 0 ? ((int) dxr) * 3 / 4 : 0;
                        graphics.m_280648_(this.font, line, cxr, v + 2 + bias, k);
                        break;
                }
            }
        }
        graphics.m_280168_().m_85849_();
    }

    public void renderHoverText(@NotNull GuiGraphics graphics, int mouseX, int mouseY) {
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_85837_(0, 0, zOffset);
        // 除以缩放后, Y 再减去初始偏移2
        double x = (mouseX - this.m_252754_()) / this.textScale;
        double y = (mouseY - this.m_252907_()) / this.textScale - 2;
        // Below the first line, the gap is removed before dividing, so y maps to the row index. At
        // scale 1 with spacing on, a mouse 25 below the top gives (25 − 2 − 3) / 10 = 2.0, which
        // is row 2, drawn at 2 × 10 + 2 + 3.
        if (y > getLineHeight() && paragraphSpacing) {
            y -= PARAGRAPH_SPACING;
        }
        y /= getLineHeight();
        int lineIndex = -1;
        // 判断鼠标是否在文本范围内
        if (this.m_198029_() && x >= 0 && x <= (double) this.m_5711_() / textScale && y >= 0 && y < this.getLines().size()) {
            lineIndex = Mth.m_14107_(y);
        }
        if (lineIndex >= 0 && lineIndex < this.getLines().size()) {
            FormattedCharSequence line = this.getLines().get(lineIndex);
            // x is moved to start at the line's left edge: LEFT removes its 2-unit padding, CENTER
            // removes half the spare width, and RIGHT is left as it is.
            if (this.align == Align.LEFT) {
                x -= 2;
            } else if (this.align == Align.CENTER) {
                x -= ((double) this.m_5711_() / textScale - font.m_92724_(line)) / 2f;
            }
            // x and the line width are both in unscaled text units. Beyond the end of the line no
            // tooltip is shown.
            if (x >= 0 && x <= this.font.m_92724_(line)) {
                // m_92338_ is given x floored to a whole unit.
                Style style = this.font.m_92865_().m_92338_(line, Mth.m_14107_(x));
                if (style != null && style.m_131186_() != null) {
                    graphics.m_280304_(this.font, style, mouseX, mouseY);
                }
            }
        }
        graphics.m_280168_().m_85849_();
    }

    @Override
    protected void m_168797_(@NotNull NarrationElementOutput narrator) {
        //ignore
    }
}
