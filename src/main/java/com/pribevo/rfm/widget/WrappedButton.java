/*
 * Turns the wrapped-text widget into a button whose active and visible flags are read again from
 * suppliers on every m_88315_ call, before the parent draws. The background is an icon texture
 * whose row depends on the active flag and m_198029_, with an optional frame drawn first. Calling
 * m_5716_, or pressing a key accepted by m_278691_ while the button is active and visible, runs
 * the OnPress callback. Builder collects the constructor arguments with defaults (centre
 * alignment, scale 1, colour 0xFFFFFFFF, a tick condition that always returns true) and hands
 * itself to a creator function.
 */
package com.pribevo.rfm.widget;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.function.Function;
import java.util.function.Supplier;

import com.pribevo.rfm.client.Icon;
import com.pribevo.rfm.picture.GuiTextures;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.navigation.CommonInputs;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Display.TextDisplay.Align;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;

@OnlyIn(Dist.CLIENT)
public class WrappedButton extends WrappedTextWidget {
    protected final boolean hidden;
    protected final OnPress onPress;
    /**
     * Both suppliers default to true. The setters below read them once at once, and m_88315_ reads
     * them again on every frame, so a supplier must be cheap and callable at any time.
     */
    protected Supplier<Boolean> activeSupplier = () -> true;
    protected Supplier<Boolean> visibleSupplier = () -> true;
    protected boolean bordered = false;

    public WrappedButton(Font font, Supplier<Component> messageSupplier, int x, int y, int width, int height,
                         Align align, float textScale, int color, boolean hidden, Function<Long, Boolean> refresh, OnPress onPress) {
        // refresh becomes the parent's tickCondition, which decides on each draw whether the
        // message is read again.
        super(font, messageSupplier, x, y, width, height, align, textScale, color, refresh);
        this.hidden = hidden;
        this.onPress = onPress;
    }

    /**
     * fixedHeight caps the line count whenever it is above zero, but it becomes the widget height
     * only after withFixedHeight(true).
     */
    public WrappedButton(Builder builder) {
        this(builder.font, builder.messageSupplier, builder.x, builder.y, builder.maxWidth, builder.fixedHeight,
                builder.align, builder.scale, builder.color, builder.hidden, builder.tickCondition, builder.onPress);
    }

    public WrappedButton withZOffset(int zOffset) {
        super.setZOffset(zOffset);
        return this;
    }

    public WrappedButton withFixedHeight(boolean enabled) {
        super.setFixedHeight(enabled);
        return this;
    }

    /**
     * f_93623_ is assigned here as well, so the flag is already right before the first draw.
     */
    public WrappedButton setActiveSupplier(Supplier<Boolean> supplier) {
        activeSupplier = supplier;
        this.f_93623_ = activeSupplier.get();
        return this;
    }

    /**
     * With true, a one-pixel frame (white while focused) is drawn around the button.
     */
    public WrappedButton bordered(boolean bordered) {
        this.bordered = bordered;
        return this;
    }

    public WrappedButton setVisibleSupplier(Supplier<Boolean> supplier) {
        visibleSupplier = supplier;
        this.f_93624_ = visibleSupplier.get();
        return this;
    }

    public WrappedButton setTooltip(Component display) {
        this.m_257544_(Tooltip.m_257550_(display));
        return this;
    }

    @Override
    public void m_88315_(@NotNull GuiGraphics graphics, int mouseX
            , int mouseY, float ticks) {
        // Both flags are set before super draws, so the texture row and later m_93680_ and m_7933_
        // checks use the values read this frame.
        this.f_93624_ = visibleSupplier.get();
        this.f_93623_ = activeSupplier.get();
        super.m_88315_(graphics, mouseX, mouseY, ticks);
    }

    @Override
    protected void renderBackground(@NotNull GuiGraphics graphics) {
        // The frame is drawn before the hidden check, so a hidden bordered button still shows its
        // outline but no texture.
        if (bordered) renderBorder(graphics);
        if (hidden) return;
        RenderSystem.enableBlend();
        RenderSystem.enableDepthTest();
        // The shader colour carries f_93625_ as alpha and is reset to all ones afterwards, so
        // later drawing is not tinted.
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, this.f_93625_);
        Icon icon = GuiTextures.widgetKeyboardBar;
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_85837_(0, 0, zOffset);
        graphics.m_280027_(icon.getTexture().getLocation(),
                this.m_252754_(), this.m_252907_(),
                this.m_5711_(), this.m_93694_(),
                20, 4,
                icon.getWidth(), icon.getHeight(),
                icon.getU(), getTextureY(icon));
        graphics.m_280168_().m_85849_();
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
    }

    /**
     * Picks a 20-unit row offset from the icon's v. An inactive button gets v − 20; an active one
     * with m_198029_ true gets v + 20; any other gets v. With v 46 these are 26, 66 and 46.
     */
    protected int getTextureY(Icon icon) {
        int i = 0;
        if (!this.f_93623_) {
            i = -1;
        } else if (this.m_198029_()) {
            i = 1;
        }
        return icon.getV() + i * 20;
    }

    public void press() {
        this.onPress.onPress(this);
    }

    /**
     * m_5716_ does not test the flags itself; they are tested in m_93680_ and m_7933_.
     */
    @Override
    public void m_5716_(double x, double y) {
        this.press();
    }

    @Override
    protected boolean m_93680_(double x, double y) {
        // Unlike the parent's m_5953_, this also needs both flags. The box is half-open, so x
        // equal to left + width misses.
        return this.f_93623_ && this.f_93624_ && x >= this.m_252754_() && y >= this.m_252907_() && x < this.m_252754_() + this.m_5711_() && y < this.m_252907_() + this.m_93694_();
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (this.f_93623_ && this.f_93624_) {
            // On a matching key, m_7435_ is called with the client's m_91106_ before press. The
            // method returns false when the button is inactive or hidden, or when the key does not
            // match.
            if (CommonInputs.m_278691_(keyCode)) {
                this.m_7435_(Minecraft.m_91087_().m_91106_());
                this.press();
                return true;
            }
        }

        return false;
    }

    /**
     * Both overrides route to the with* methods, which call the super setters, so a call by either
     * name ends in the parent without recursing and returns this.
     */
    @Override
    public WrappedTextWidget setFixedHeight(boolean fixedHeight) {
        return withFixedHeight(fixedHeight);
    }

    @Override
    public WrappedTextWidget setZOffset(int zOffset) {
        return withZOffset(zOffset);
    }

    @OnlyIn(Dist.CLIENT)
    public interface OnPress {
        /**
         * The handler receives the button itself, so one handler can serve several buttons.
         */
        void onPress(WrappedButton button);
    }

    @OnlyIn(Dist.CLIENT)
    public static class Builder {
        private final Font font;
        /**
         * message must be set before build, because the parent constructor calls the supplier at
         * once.
         */
        private Supplier<Component> messageSupplier;
        private OnPress onPress;
        private int x;
        private int y;
        private int maxWidth;
        private int fixedHeight;
        private Align align = Align.CENTER;
        private float scale = 1.0f;
        /**
         * The parent scales the top byte of this value by f_93625_ when it is below 1.
         */
        private int color = 0xFFFFFFFF;
        private Function<Long, Boolean> tickCondition = x -> true;
        private boolean hidden = false;

        public Builder(Font font) {
            this.font = font;
        }

        public Builder message(Supplier<Component> messageSupplier) {
            this.messageSupplier = messageSupplier;
            return this;
        }

        public Builder onPress(OnPress onPress) {
            this.onPress = onPress;
            return this;
        }

        public Builder pos(int x, int y) {
            this.x = x;
            this.y = y;
            return this;
        }

        public Builder size(int maxWidth, int fixedHeight) {
            this.maxWidth = maxWidth;
            this.fixedHeight = fixedHeight;
            return this;
        }

        public Builder align(Align align) {
            this.align = align;
            return this;
        }

        public Builder scale(float scale) {
            this.scale = scale;
            return this;
        }

        public Builder color(int color) {
            this.color = color;
            return this;
        }

        /**
         * With false, the message is never read again after construction: the constructor's
         * refresh sets lastUpdate to a non-negative time, and needsRefresh then relies only on
         * this condition.
         */
        public Builder tickConstant(boolean v) {
            this.tickCondition = x -> v;
            return this;
        }

        public Builder tickCondition(Function<Long, Boolean> tickCondition) {
            this.tickCondition = tickCondition;
            return this;
        }

        public Builder hidden(boolean v) {
            this.hidden = v;
            return this;
        }

        public WrappedButton build() {
            return create(WrappedButton::new);
        }

        /**
         * build passes WrappedButton::new here. A subclass constructor that takes a Builder can be
         * passed instead to reuse the same settings.
         */
        public WrappedButton create(Function<Builder, WrappedButton> creator) {
            return creator.apply(this);
        }
    }
}
