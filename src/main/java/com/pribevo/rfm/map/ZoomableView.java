/*
 * A pan-and-zoom viewer for a single Icon, which is fetched from the supplier each time it is
 * needed. Its state is scale plus offsetX/offsetY, the content's shift away from being centred in
 * the widget. setScale and the offset setters clamp these values, so the content cannot shrink
 * below the size that fits the widget or be panned past its own edges. A left-button press starts
 * a drag that moves the offsets, the wheel zooms around the cursor, and arrow keys pan in steps of
 * 10. Rendering translates to the centred position plus the offset and then scales.
 */
package com.pribevo.rfm.map;

import com.pribevo.rfm.client.Icon;
import com.pribevo.rfm.widget4.WidgetGroup;
import com.mojang.blaze3d.platform.InputConstants;

import java.util.function.Supplier;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;
import org.lwjgl.glfw.GLFW;

@OnlyIn(Dist.CLIENT)
public class ZoomableView
        extends AbstractWidget
        implements WidgetGroup {
    private boolean dragging;
    private final Supplier<Icon> contentSupplier;
    private float scale;
    private double offsetX;
    private double offsetY;
    /**
     * The upper zoom bound; setScale uses Math.max so that a fitting scale larger than 1.5 still
     * wins.
     */
    private static final float maxScale = 1.5f;

    public ZoomableView(int x, int y, int width, int height, Supplier<Icon> contentSupplier) {
        super(x, y, width, height, CommonComponents.f_237098_);
        dragging = false;
        this.contentSupplier = contentSupplier;
        // The starting scale fits the whole icon: a 200×100 widget showing a 400×400 icon gives
        // min(0.5, 0.25) = 0.25.
        this.scale = computeMinScale();
        this.offsetX = 0;
        this.offsetY = 0;
    }

    private boolean isDragging() {
        return dragging;
    }

    private void setDragging(boolean dragging) {
        this.dragging = dragging;
    }

    public float getScale() {
        return scale;
    }

    public float computeMinScale() {
        // This is recomputed on every setScale, so a different icon from the supplier changes the
        // allowed range.
        return Math.min((float) m_5711_() / contentSupplier.get().getWidth(), (float) m_93694_() / contentSupplier.get().getHeight());
    }

    public void setScale(float scale) {
        // With a minimum of 0.25, a request of 2 becomes 1.5 and a request of 0.1 becomes 0.25;
        // with a minimum of 2 the range collapses to exactly 2.
        this.scale = Mth.m_14036_(scale, computeMinScale(), Math.max(computeMinScale(), maxScale));
    }

    private double getContentWidth() {
        return scale * contentSupplier.get().getWidth();
    }

    private double getContentHeight() {
        return scale * contentSupplier.get().getHeight();
    }

    private double getContentX() {
        // When the content is wider than the widget, this is left of the widget's edge.
        return m_252754_() + ((double) (m_5711_() - getContentWidth()) / 2);
    }

    private double getContentY() {
        return m_252907_() + ((double) (m_93694_() - getContentHeight()) / 2);
    }

    private double getMaxOffsetX() {
        // When the content is wider, this is half the overflow: a 200-wide widget with 300-wide
        // content gives 50, so offsets in [-50, 50] can just reveal either edge.
        return (double) Math.abs(m_5711_() - getContentWidth()) / 2;
    }

    private double getMaxOffsetY() {
        return (double) Math.abs(m_93694_() - getContentHeight()) / 2;
    }

    public double getOffsetX() {
        return offsetX;
    }

    public void setOffsetX(double offsetX) {
        // Content narrower than the widget is kept centred, with no horizontal pan.
        if (m_5711_() > getContentWidth()) {
            this.offsetX = 0;
        } else {
            this.offsetX = Mth.m_14008_(offsetX, -getMaxOffsetX(), getMaxOffsetX());
        }
    }

    public double getOffsetY() {
        return offsetY;
    }

    public void setOffsetY(double offsetY) {
        if (m_93694_() > getContentHeight()) {
            this.offsetY = 0;
        } else {
            this.offsetY = Mth.m_14008_(offsetY, -getMaxOffsetY(), getMaxOffsetY());
        }
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        // While f_93624_ is false, clicks are ignored entirely.
        if (!f_93624_)
            return false;
        var hovered = m_5953_(mouseX, mouseY);
        if (hovered) {
            // A left click starts a drag and consumes the event. Other buttons go to the parent,
            // and any click inside returns true so it does not fall through to widgets underneath.
            if (button == GLFW.GLFW_MOUSE_BUTTON_LEFT) {
                this.setDragging(true);
                return true;
            }
            if (super.m_6375_(mouseX, mouseY, button))
                return true;
        }
        return hovered;
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        // Releasing the left button ends the drag wherever the pointer is, so a release outside
        // the widget does not leave dragging set.
        if (button == GLFW.GLFW_MOUSE_BUTTON_LEFT) {
            this.setDragging(false);
        }
        return super.m_6348_(mouseX, mouseY, button);
    }

    @Override
    public boolean m_7979_(double pMouseX, double pMouseY, int pButton, double pDragX, double pDragY) {
        // Dragging also needs m_93696_. The drag delta is added to the offsets unchanged, so the
        // content follows the mouse one-for-one before clamping.
        if (f_93624_ && this.m_93696_() && isDragging()) {
            this.setOffsetY(this.getOffsetY() + pDragY);
            this.setOffsetX(this.getOffsetX() + pDragX);
            return true;
        }
        return false;
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        if (!f_93624_) return false;

        // cursor position relative to the content centre, so the point under it stays put while zooming
        var ax = mouseX - getContentX() - (getContentWidth() / 2) - getOffsetX();
        var ay = mouseY - getContentY() - (getContentHeight() / 2) - getOffsetY();

        // Each wheel step changes the scale by 10% of its current value: delta 1 at 1.0 gives 1.1,
        // and delta -1 gives 0.9.
        var newScale = (float) (getScale() * (1 + 0.1 * delta));

        var oldScale = getScale();
        setScale(newScale);
        // Re-reading the clamped scale makes the offset correction use the real change; at a limit
        // the ratio is 1 and the offsets stay where they are.
        newScale = getScale();

        var oldOffsetX = getOffsetX();
        // This keeps the point under the cursor fixed. With ax = 40 and a zoom from 1.0 to 1.1,
        // that point would move to 44 units from the centre, so the offset shifts by 40 × (1 −
        // 1.1) = −4.
        oldOffsetX += ax * (1 - (newScale / oldScale));
        setOffsetX(oldOffsetX);

        var oldOffsetY = getOffsetY();
        oldOffsetY += ay * (1 - (newScale / oldScale));
        setOffsetY(oldOffsetY);

        return true;
    }

    @Override
    public boolean m_7933_(int keyCode, int pScanCode, int pModifiers) {
        boolean up = keyCode == InputConstants.KEY_UP,
                down = keyCode == InputConstants.KEY_DOWN,
                left = keyCode == InputConstants.KEY_LEFT,
                right = keyCode == InputConstants.KEY_RIGHT;

        if (up || down) {
            var oldOffsetY = getOffsetY();
            // Up moves the content up. The key counts as handled only if the clamped offset
            // actually changed; otherwise it falls through to the parent.
            setOffsetY(getOffsetY() + (up ? -10 : 10));
            if (oldOffsetY != getOffsetY()) {
                return true;
            }
        }

        if (left || right) {
            var oldOffsetX = getOffsetX();
            setOffsetX(getOffsetX() + (left ? -10 : 10));
            if (oldOffsetX != getOffsetX()) {
                return true;
            }
        }

        return super.m_7933_(keyCode, pScanCode, pModifiers);
    }

    @Override
    protected void m_87963_(GuiGraphics graphics, int pMouseX, int pMouseY, float pPartialTick) {
        graphics.m_280588_(m_252754_(), m_252907_(), m_252754_() + m_5711_(), m_252907_() + m_93694_());
        graphics.m_280168_().m_85836_();
        // The icon is drawn at the origin after translating to its centred corner plus the pan
        // offset and then scaling.
        graphics.m_280168_().m_85837_(getContentX() + offsetX, getContentY() + offsetY, 0);
        graphics.m_280168_().m_85841_(scale, scale, 1);
        contentSupplier.get().draw(graphics, 0, 0);
        graphics.m_280168_().m_85849_();
        graphics.m_280618_();
    }

    /**
     * Produces no narration.
     */
    @Override
    protected void m_168797_(@NotNull NarrationElementOutput pNarrationElementOutput) {
    }
}
