/*
 * Slider widget that edits a double between minValue and maxValue without holding the value
 * itself: every frame and every edit reads the number through valueSupplier, and a changed number
 * goes to valueConsumer. Positions are handled as progress from 0 to 1 and converted with
 * normalize and lerp. Both directions pass through a DecimalFormat built from format, so the
 * handle and the sent values land on the shown precision. Clicks and drags set the value from the
 * pointer, while arrow keys step it only while canChangeValue is on; focus changes and
 * CommonInputs.m_278691_ keys switch that flag, and it also picks the texture rows drawn.
 */
package com.pribevo.rfm.widget;

import com.mojang.blaze3d.systems.RenderSystem;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.client.InputType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.narration.NarratedElementType;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.navigation.CommonInputs;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;
import org.lwjgl.glfw.GLFW;

//仿SliderWidget，支持范围double输入
@OnlyIn(Dist.CLIENT)
public class DoubleSliderWidget extends AbstractWidget {
    public static final ResourceLocation sliderTexture = new ResourceLocation("textures/gui/slider.png");
    /**
     * Ends of the range: normalize maps minValue to 0 and maxValue to 1, so 2.5 in 0..10 gives
     * 0.25, and lerp maps 0.25 back to 2.5.
     */
    protected final double minValue, maxValue;
    /**
     * Gate for arrow-key edits in m_7933_; it is cleared whenever focus is lost and is read by
     * both texture offset methods.
     */
    protected boolean canChangeValue;
    protected final Supplier<Component> messageSupplier;
    protected final Supplier<Double> valueSupplier;
    protected final Consumer<Double> valueConsumer;
    /**
     * DecimalFormat pattern used for every rounding; the default keeps one fraction digit, so 2.36
     * becomes 2.4.
     */
    protected String format = "#.0";

    private static double normalize(double value, double start, double end) {
        return (value - start) / (end - start);
    }

    private static double lerp(double t, double start, double end) {
        return t * (end - start) + start;
    }

    public DoubleSliderWidget(int xPos, int yPos, int width, int height, Supplier<Double> valueGetter, double minValue, double maxValue, Supplier<Component> messageSupplier, Component tooltip, Consumer<Double> valueConsumer) {
        // The message is taken from messageSupplier once here, and again on every render and every
        // setValue.
        super(xPos, yPos, width, height, messageSupplier.get());
        this.valueSupplier = valueGetter;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.messageSupplier = messageSupplier;
        this.valueConsumer = valueConsumer;
        m_257544_(Tooltip.m_257550_(tooltip));
    }

    /**
     * Returns this so it can be chained after the constructor; a new pattern changes both where
     * the handle is drawn and the values sent to valueConsumer.
     */
    public DoubleSliderWidget setFormat(String format) {
        this.format = format;
        return this;
    }

    /**
     * Progress of the value after rounding it to format, so the handle sits where the shown number
     * puts it. The rounding formats with Locale.ROOT symbols, so parseDouble reads it back in any
     * locale.
     */
    protected double currentProgress() {
        var formatter = new DecimalFormat(this.format, DecimalFormatSymbols.getInstance(Locale.ROOT));
        return normalize(Double.parseDouble(formatter.format(valueSupplier.get())), minValue, maxValue);
    }

    /**
     * Picks the track's texture row, each row 20 pixels tall: offset 20 when m_93696_() is true
     * and canChangeValue is false, otherwise 0.
     */
    protected int hoverTextureOffset() {
        return (m_93696_() && !canChangeValue ? 1 : 0) * 20;
    }

    /**
     * Picks the handle's row: offset 40 when f_93622_ and canChangeValue are both false, otherwise
     * 60.
     */
    protected int handleTextureOffset() {
        return (!f_93622_ && !canChangeValue ? 2 : 3) * 20;
    }

    protected @NotNull MutableComponent m_5646_() {
        return Component.m_237110_("gui.narrate.slider", this.m_6035_());
    }

    /**
     * The title is always narrated; the usage line is added only when f_93623_ is true, and
     * m_93696_() chooses between the focused and hovered keys.
     */
    public void m_168797_(NarrationElementOutput pNarrationElementOutput) {
        pNarrationElementOutput.m_169146_(NarratedElementType.TITLE, this.m_5646_());
        if (this.f_93623_) {
            if (this.m_93696_()) {
                pNarrationElementOutput.m_169146_(NarratedElementType.USAGE, Component.m_237115_("narration.slider.usage.focused"));
            } else {
                pNarrationElementOutput.m_169146_(NarratedElementType.USAGE, Component.m_237115_("narration.slider.usage.hovered"));
            }
        }

    }

    public void m_87963_(@NotNull GuiGraphics pGuiGraphics, int pMouseX, int pMouseY, float pPartialTick) {
        Minecraft minecraft = Minecraft.m_91087_();
        pGuiGraphics.m_280246_(1.0F, 1.0F, 1.0F, this.f_93625_);
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.enableDepthTest();
        pGuiGraphics.m_280027_(sliderTexture, m_252754_(), m_252907_(), m_5711_(), m_93694_(), 20, 4, 200, 20, 0, this.hoverTextureOffset());
        // The handle is 8 pixels wide and travels over width minus 8, so progress 0.5 on a
        // 108-wide slider puts its left edge at x + 50.
        pGuiGraphics.m_280027_(sliderTexture, this.m_252754_() + (int) (currentProgress() * (this.f_93618_ - 8)), this.m_252907_(), 8, m_93694_(), 20, 4, 200, 20, 0, this.handleTextureOffset());
        pGuiGraphics.m_280246_(1.0F, 1.0F, 1.0F, 1.0F);
        // The text colour is one of two fixed values chosen by f_93623_; the alpha from f_93625_
        // is scaled to 0..255 and shifted into the top byte.
        int i = this.f_93623_ ? 16777215 : 10526880;
        // The message is refreshed before drawing, so it follows value changes made outside this
        // widget.
        this.m_93666_(this.messageSupplier.get());
        this.m_280372_(pGuiGraphics, minecraft.f_91062_, 2, i | Mth.m_14167_(this.f_93625_ * 255.0F) << 24);
    }

    @Override
    public void m_5716_(double pMouseX, double pMouseY) {
        this.setValueFromMouse(pMouseX);
    }

    public void m_93692_(boolean pFocused) {
        super.m_93692_(pFocused);
        // Losing focus always turns editing off; gaining it turns editing on only for
        // InputType.MOUSE or KEYBOARD_TAB, and any other input type leaves the flag as it was.
        if (!pFocused) {
            this.canChangeValue = false;
        } else {
            InputType inputtype = Minecraft.m_91087_().m_264529_();
            if (inputtype == InputType.MOUSE || inputtype == InputType.KEYBOARD_TAB) {
                this.canChangeValue = true;
            }
        }

    }

    public boolean m_7933_(int pKeyCode, int pScanCode, int pModifiers) {
        // A key accepted by CommonInputs.m_278691_ toggles arrow-key editing and is consumed
        // either way.
        if (CommonInputs.m_278691_(pKeyCode)) {
            this.canChangeValue = !this.canChangeValue;
            return true;
        } else {
            if (this.canChangeValue) {
                boolean flag = pKeyCode == GLFW.GLFW_KEY_LEFT;
                if (flag || pKeyCode == GLFW.GLFW_KEY_RIGHT) {
                    float f = flag ? -1.0F : 1.0F;
                    // One step is one pixel of handle travel, so a 108-wide slider moves by 1/100
                    // of the range; left steps down, right up.
                    this.setValue(this.currentProgress() + f / (this.f_93618_ - 8));
                    return true;
                }
            }

            // Any other key, and the arrow keys while editing is off, return false and stay
            // unhandled here.
            return false;
        }
    }

    /**
     * Subtracting x + 4 centres the 8-wide handle on the pointer: with x at 0 and width 108, a
     * pointer at 54 gives (54 - 4) / 100 = 0.5.
     */
    private void setValueFromMouse(double pMouseX) {
        this.setValue((pMouseX - (this.m_252754_() + 4)) / (this.f_93618_ - 8));
    }

    /**
     * Rounds both the current and the new value through format and calls valueConsumer only when
     * they differ. Example with range 0..10 and width 108: from 5.0, a right arrow asks for
     * progress 0.51, lerp gives 5.1, the pattern keeps 5.1, and 5.1 is sent.
     */
    private void setValue(double newProgress) {
        var formatter0 = new DecimalFormat(this.format, DecimalFormatSymbols.getInstance(Locale.ROOT));
        var now = Double.parseDouble(formatter0.format(valueSupplier.get()));
        // Progress outside 0..1, such as from a pointer left of the track, passes through
        // Mth.m_14008_ with those bounds before lerp.
        var val = Mth.m_14008_(newProgress, 0.0D, 1.0D);
        var formatter1 = new DecimalFormat(this.format, DecimalFormatSymbols.getInstance(Locale.ROOT));
        var newValue = Double.parseDouble(formatter1.format(lerp(val, this.minValue, this.maxValue)));
        if (now != newValue) {
            this.valueConsumer.accept(newValue);
        }
        // The message is refreshed even when nothing was sent.
        this.m_93666_(this.messageSupplier.get());
    }

    /**
     * The value is set from the pointer before the superclass handles the drag.
     */
    protected void m_7212_(double pMouseX, double pMouseY, double pDragX, double pDragY) {
        this.setValueFromMouse(pMouseX);
        super.m_7212_(pMouseX, pMouseY, pDragX, pDragY);
    }

    /**
     * Left empty, so any inherited path that calls m_7435_ does nothing here.
     */
    public void m_7435_(@NotNull SoundManager pHandler) {
    }

    /**
     * Calls the superclass m_7435_ directly with the SoundManager from Minecraft.m_91106_(), so
     * that behaviour runs from m_7691_ rather than through the empty override.
     */
    public void m_7691_(double pMouseX, double pMouseY) {
        super.m_7435_(Minecraft.m_91087_().m_91106_());
    }
}
