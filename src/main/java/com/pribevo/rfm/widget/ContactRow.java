/*
 * Builds clickable list rows through the nested ActionButton builder: callers set the press
 * action, bounds and scale, add text and icon elements, then call build(), which copies the
 * element list into the row. On each render the row reads its clickable supplier again into
 * f_93623_ and draws the shared keyboard-bar background in the band for inactive, idle or hovered.
 * It then shifts the pose by the row's position, so each visible element draws at its own offset
 * and gets mouse coordinates relative to the row. A push and pop bracket the elements, so the
 * shift does not reach widgets drawn later.
 */
package com.pribevo.rfm.widget;

import com.pribevo.rfm.client.Icon;
import com.pribevo.rfm.picture.GuiTextures;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Display;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;

/**
 * A clickable list row holding sprites and texts laid out inside it. Element offsets are relative
 * to the row's top-left corner, so the row can be moved as a whole.
 */
@OnlyIn(Dist.CLIENT)
public class ContactRow extends Button {
    /**
     * Fixed at build time: List.copyOf means elements added to the builder afterwards never reach
     * this row.
     */
    private final List<Element> elements;
    /**
     * Defaults to always clickable; setClickableSupplier replaces it, and render asks it again
     * each frame.
     */
    private Supplier<Boolean> clickableSupplier = () -> true;

    protected ContactRow(ActionButton builder) {
        // The label is CommonComponents.f_237098_ because the render below draws only the
        // background and the elements, never the label.
        super(builder.x, builder.y, builder.width, builder.height, CommonComponents.f_237098_, builder.onPress, f_252438_);
        this.elements = List.copyOf(builder.elements);
    }

    /**
     * Re-read on every render; false keeps the row from being pressed.
     */
    public ContactRow setClickableSupplier(Supplier<Boolean> clickable) {
        this.clickableSupplier = clickable;
        // Sets the flag at once as well, so the row is already pressable or not before its first
        // render.
        this.f_93623_ = clickable.get();
        return this;
    }

    @Override
    protected void m_87963_(@NotNull GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Asked here each frame, so a change in the supplier's answer takes effect from this frame
        // on.
        this.f_93623_ = clickableSupplier.get();
        // Same background rows as WrappedButton: inactive, idle and hovered are 20 apart.
        Icon icon = GuiTextures.widgetKeyboardBar;
        // Picks the background band: -1 when inactive, 1 when hovered, 0 otherwise. For example,
        // hovered shifts the icon's V by +20 and inactive by -20.
        int row = !this.f_93623_ ? -1 : this.m_198029_() ? 1 : 0;
        graphics.m_280027_(icon.getTexture().getLocation(), m_252754_(), m_252907_(), m_5711_(), m_93694_(),
                20, 4, icon.getWidth(), icon.getHeight(), icon.getU(), icon.getV() + row * 20);
        // Pushed so the translation below is undone by the pop after the loop.
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(m_252754_(), m_252907_(), 0);
        // Mouse coordinates are shifted by the row's position to match the elements' row-relative
        // offsets: a mouse at (105, 48) over a row at (100, 40) arrives as (5, 8).
        for (Element element : elements) {
            if (element.visible().get()) element.render(graphics, mouseX - m_252754_(), mouseY - m_252907_(), partialTick);
        }
        graphics.m_280168_().m_85849_();
    }

    /**
     * One thing drawn inside the row; visible is asked each frame, so an element can show or hide
     * without the row being rebuilt.
     */
    private interface Element {
        Supplier<Boolean> visible();

        void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick);
    }

    /**
     * Hands drawing to the wrapped text widget, whose position the builder already scaled.
     */
    private record TextElement(WrappedTextWidget text, Supplier<Boolean> visible) implements Element {
        @Override
        public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
            text.m_88315_(graphics, mouseX, mouseY, partialTick);
        }
    }

    private record IconElement(Icon icon, double x, double y, float scale, Supplier<Boolean> visible) implements Element {
        @Override
        public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
            // Keeps the icon's own translate and scale inside its own push and pop, so the next
            // element starts again from the row's origin; because the icon draws at 0,0 after the
            // move, the scale grows it from its x,y corner.
            graphics.m_280168_().m_85836_();
            graphics.m_280168_().m_85837_(x, y, 0);
            graphics.m_280168_().m_85841_(scale, scale, 1);
            icon.draw(graphics, 0, 0);
            graphics.m_280168_().m_85849_();
        }
    }

    /**
     * Builds a row. Width, height and text widths are given already scaled; element positions and
     * scales are given unscaled and multiplied by the builder's scale.
     */
    @OnlyIn(Dist.CLIENT)
    public static class ActionButton {
        private final Button.OnPress onPress;
        private final List<Element> elements = new ArrayList<>();
        private int x, y, width, height;
        /**
         * Multiplier for element positions and scales; it defaults to 1, so unscaled rows need no
         * call.
         */
        private float scale = 1.0f;

        public ActionButton(Button.OnPress onPress) {
            this.onPress = onPress;
        }

        /**
         * These are stored as given, so callers pass them already scaled.
         */
        public ActionButton bounds(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * Affects only elements added after this call, because addText and icon read the scale
         * when they run.
         */
        public ActionButton scale(float scale) {
            this.scale = scale;
            return this;
        }

        /**
         * A text wrapped to width; with RIGHT alignment x is where the text ends.
         */
        public ActionButton addText(Supplier<Component> text, int width, Display.TextDisplay.Align align,
                                    double x, double y, float scale, int color, Supplier<Boolean> visible) {
            // The position is scaled and cut to an int, but the width is not: with scale 1.5, x
            // 10.5 gives 15 and y 3 gives 4. The element's scale is multiplied by the builder's,
            // and the last argument is a predicate that returns true for any input.
            var widget = new WrappedTextWidget(Minecraft.m_91087_().f_91062_, text, (int) (x * this.scale),
                    (int) (y * this.scale), width, 0, align, scale * this.scale, color, t -> true);
            elements.add(new TextElement(widget, visible));
            return this;
        }

        public ActionButton icon(Icon icon, double x, double y, float scale, Supplier<Boolean> visible) {
            // Unlike addText, this keeps scaled positions as doubles, so icon offsets are not
            // truncated.
            elements.add(new IconElement(icon, x * this.scale, y * this.scale, scale * this.scale, visible));
            return this;
        }

        /**
         * The builder can still be used after this, because the row holds its own copy of the
         * elements.
         */
        public ContactRow build() {
            return new ContactRow(this);
        }
    }
}
