/*
 * Builds the client's GUI widgets against a fixed origin and scale: every method adds left and top
 * to the given x and y, and most multiply their own scale by the factory scale. The many overloads
 * are thin layers that fill in defaults (scale 1, color -1, centre alignment, always visible,
 * always ticking) and fall through to one general method per widget kind. Whether width and height
 * are scaled differs by method, so check each one before reusing sizes across factories.
 */
package com.pribevo.rfm.screen;

import com.pribevo.rfm.client.Icon;
import com.pribevo.rfm.panel.ListPanel;
import com.pribevo.rfm.widget.ContactRow;
import com.pribevo.rfm.widget.DoubleSliderWidget;
import com.pribevo.rfm.widget.HoldTextWidget;
import com.pribevo.rfm.widget.ItemStackWidget;
import com.pribevo.rfm.widget.PlayerHeadWidget;
import com.pribevo.rfm.widget.ScaledTextWidget;
import com.pribevo.rfm.widget.SpriteButton;
import com.pribevo.rfm.widget.SpriteImageWidget;
import com.pribevo.rfm.widget.SpriteTextButton;
import com.pribevo.rfm.widget.SuitEditBox;
import com.pribevo.rfm.widget.WrappedButton;
import com.pribevo.rfm.widget.WrappedTextWidget;
import com.mojang.authlib.GameProfile;

import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.MultiLineEditBox;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Display;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class WidgetFactory {

    /**
     * These are fixed at construction; relative and atOriginUnscaled return new factories instead
     * of changing them.
     */
    protected final int left, top;
    protected final float scale;
    protected final Font font;

    public WidgetFactory(Font font, int left, int top, float scale) {
        this.font = font;
        this.left = left;
        this.top = top;
        this.scale = scale;
    }

    public WidgetFactory(Font font, int left, int top) {
        this(font, left, top, 1.0f);
    }

    public WidgetFactory relative() {
        // Keeps the font and scale but uses a 0,0 origin, so x and y given later are used as
        // absolute coordinates.
        return new WidgetFactory(font, 0, 0, scale);
    }

    public WidgetFactory atOriginUnscaled() {
        // Like relative, but also resets the scale to 1, so sizes and scales pass through
        // unchanged.
        return new WidgetFactory(font, 0, 0, 1.0f);
    }

    public Font getFont() {
        return font;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public float getScale() {
        return scale;
    }

    public SpriteImageWidget image(Supplier<Icon> spriteSupplier, int x, int y) {
        // The sprite scale becomes the factory scale alone, and the image is always visible.
        return createElementScaled(spriteSupplier, x, y, 1.0f, () -> true);
    }

    public SpriteImageWidget createElementScaled(Supplier<Icon> spriteSupplier, int x, int y, float scale, Supplier<Boolean> visible) {
        // The given scale is multiplied by the factory's, so 2 in a factory of 1.5 gives 3.0.
        return new SpriteImageWidget(spriteSupplier, left + x, top + y, scale * this.scale, visible);
    }

    public SpriteImageWidget createElementSized(Supplier<Icon> spriteSupplier, int x, int y, int width, int height) {
        // No scale is applied here: width and height pass through as given.
        return new SpriteImageWidget(spriteSupplier, left + x, top + y, width, height, () -> true);
    }

    public PlayerHeadWidget playerHead(Supplier<GameProfile> supplier, int x, int y, float scale) {
        return new PlayerHeadWidget(supplier, left + x, top + y, scale * this.scale);
    }

    public ScaledTextWidget createLabel(Supplier<Component> text, int x, int y, boolean centered, float scale, int color) {
        // The text scale is multiplied by the factory scale; color passes through unchanged.
        return new ScaledTextWidget(font, text, left + x, top + y, centered, scale * this.scale, color);
    }

    public ScaledTextWidget createTitle(Supplier<Component> text, int x, int y) {
        // Centred at scale 1 and color -1, so the factory scale alone decides the size.
        return createLabel(text, x, y, true, 1.0f, -1);
    }

    public WrappedTextWidget createCenteredText(Supplier<Component> text, int x, int y, int width, int height) {
        return createText(text, x, y, width, height, Display.TextDisplay.Align.CENTER, 1.0f, -1);
    }

    public WrappedTextWidget createWrappedText(Supplier<Component> text, int x, int y, int width, int height, Display.TextDisplay.Align align, float scale, int color, Function<Long, Boolean> tickCondition) {
        // Only the text scale is multiplied here; width and height are not scaled, unlike in
        // createTextBox and createSizedTextBox.
        return new WrappedTextWidget(font, text, left + x, top + y, width, height, align, scale * this.scale, color, tickCondition);
    }

    public WrappedTextWidget createTextDisplayCentered(Supplier<Component> text, int x, int y, int width, int height, Function<Long, Boolean> tickCondition) {
        return createWrappedText(text, x, y, width, height, Display.TextDisplay.Align.CENTER, 1.0f, -1, tickCondition);
    }

    public WrappedTextWidget createText(Supplier<Component> text, int x, int y, int width, int height, Display.TextDisplay.Align align, float scale, int color) {
        // Passes a tick condition that returns true for every value.
        return createWrappedText(text, x, y, width, height, align, scale, color, (l) -> true);
    }

    public WrappedButton createTextBox(Supplier<Component> text, int width, int height, int x, int y, Display.TextDisplay.Align align, float scale, int color, boolean fixedHeight, boolean hideBackground, WrappedButton.OnPress onPress) {
        // Width and height are multiplied by the factory scale and truncated, e.g. 45 at 1.5 gives
        // 67.
        return new WrappedButton.Builder(font)
                .message(text).onPress(onPress)
                .pos(left + x, top + y).size((int) (width * this.scale), (int) (height * this.scale))
                .align(align).scale(scale * this.scale).color(color).hidden(hideBackground).build().withFixedHeight(fixedHeight);
    }

    public WrappedButton createTextBoxCentered(Supplier<Component> text, int width, int height, int x, int y, float scale, int color, boolean fixedHeight, boolean hideBackground, WrappedButton.OnPress onPress) {
        return createTextBox(text, width, height, x, y, Display.TextDisplay.Align.CENTER, scale, color, fixedHeight, hideBackground, onPress);
    }

    public WrappedButton createButton(Supplier<Component> text, int width, int height, int x, int y, float scale, int color, boolean hideBackground, WrappedButton.OnPress onPress) {
        // fixedHeight is always false for buttons made through this path.
        return createTextBoxCentered(text, width, height, x, y, scale, color, false, hideBackground, onPress);
    }

    public WrappedButton textButton(Supplier<Component> text, int width, int height, int x, int y, boolean hideBackground, WrappedButton.OnPress onPress) {
        // Fixes the text scale at 1 and the color at -1; the background is shown when
        // hideBackground is false.
        return createTextBoxCentered(text, width, height, x, y, 1.0f, -1, false, hideBackground, onPress);
    }

    public WrappedButton createTextBoxDefault(Supplier<Component> text, int width, int height, int x, int y, WrappedButton.OnPress onPress) {
        return textButton(text, width, height, x, y, false, onPress);
    }

    public HoldTextWidget createTextBoxWithLimit(Supplier<Component> text, int width, int height, int x, int y, int holdTicks, WrappedButton.OnPress onPress) {
        // Same scaling as createSizedTextBox, at text scale 1 and color -1; holdTicks passes
        // through unscaled.
        return createSizedTextBox(text, width, height, x, y, 1.0f, -1, holdTicks, onPress);
    }

    public HoldTextWidget createSizedTextBox(Supplier<Component> text, int width, int height, int x, int y, float scale, int color, int holdTicks, WrappedButton.OnPress onPress) {
        // Width and height are scaled and truncated as in createTextBox, so 30 at 1.5 gives 45,
        // and the text is always centred.
        return new HoldTextWidget(font, text, left + x, top + y,
                (int) (width * this.scale), (int) (height * this.scale),
                Display.TextDisplay.Align.CENTER, scale * this.scale, color, holdTicks, onPress);
    }

    public DoubleSliderWidget createSlider(Supplier<Component> message, int x, int y, int width, int height, Supplier<Double> value, double min, double max, Component tooltip, Consumer<Double> consumer) {
        // Only x and y are offset; neither the size nor any scale is applied to sliders.
        return new DoubleSliderWidget(left + x, top + y, width, height, value, min, max, message, tooltip, consumer);
    }

    public DoubleSliderWidget createNamedSlider(Supplier<Component> message, int x, int y, int width, int height, Supplier<Double> value, double min, double max, String format, Component tooltip, Consumer<Double> consumer) {
        // Adds a format string on top of createSlider; every other argument passes through.
        return createSlider(message, x, y, width, height, value, min, max, tooltip, consumer).setFormat(format);
    }

    public ListPanel.Builder createPanelBuilder(int width, int height, int x, int y, Level level) {
        // The origin is added here through setPosition, so the builder holds absolute coordinates,
        // and the size is not scaled.
        return new ListPanel.Builder(level).setSize(width, height)
                .setPosition(left + x, top + y);
    }

    public ContactRow.ActionButton createRowBuilder(int width, int height, int x, int y, Button.OnPress onPress) {
        // The row's scale is the factory scale alone, and its width and height are not scaled.
        return new ContactRow.ActionButton(onPress)
                .bounds(left + x, top + y, width, height).scale(scale);
    }

    public SpriteButton iconButton(Supplier<Icon> spriteSupplier, int rowStep, int x, int y, float scale, Button.OnPress onPress) {
        // rowStep is not scaled; only the sprite scale is multiplied by the factory scale.
        return new SpriteButton(spriteSupplier, rowStep, left + x, top + y, scale * this.scale, onPress);
    }

    public SpriteButton iconButton(Supplier<Icon> spriteSupplier, int rowStep, int x, int y, Button.OnPress onPress) {
        // Uses sprite scale 1, so only the factory scale applies.
        return iconButton(spriteSupplier, rowStep, x, y, 1.0f, onPress);
    }

    public ItemStackWidget createItemIcon(Supplier<ItemStack> itemSupplier, int x, int y) {
        // No rotation and render scale 1, so the item is drawn at the factory scale and is always
        // visible.
        return createItemIconFull(itemSupplier, x, y, 0.0f, 0.0f, 1.0f, () -> true);
    }

    public ItemStackWidget createItemIconAt(Supplier<ItemStack> itemSupplier, int x, int y, float rotationX, float rotationY) {
        // Keeps render scale 1 and always visible, and passes the two rotations through.
        return createItemIconFull(itemSupplier, x, y, rotationX, rotationY, 1.0f, () -> true);
    }

    public ItemStackWidget createItemIconFull(Supplier<ItemStack> itemStackSupplier, int x, int y, float rotationX, float rotationY, float renderScale, Supplier<Boolean> visible) {
        // Only renderScale is multiplied by the factory scale. The rotations pass through unchanged.
        return new ItemStackWidget(itemStackSupplier, left + x, top + y, rotationX, rotationY, renderScale * this.scale, visible);
    }

    public SpriteTextButton spriteTextButton(Icon sprite, int rowStep, int x, int y, Supplier<Component> text, float spriteScale, float textScale, Button.OnPress onPress) {
        // Both the sprite scale and the text scale are multiplied by the factory scale, but rowStep
        // is not.
        return new SpriteTextButton(sprite, rowStep, left + x, top + y, text,
                spriteScale * scale, textScale * scale, onPress);
    }

    public SpriteTextButton createLabeledButtonSized(Icon sprite, int rowStep, int x, int y, Supplier<Component> text, int labelX, int labelY, boolean centered, float spriteScale, float textScale, Button.OnPress onPress) {
        // labelX and labelY get neither the origin nor the scale; only x and y are offset.
        return new SpriteTextButton(sprite, rowStep, left + x, top + y, text,
                labelX, labelY, centered, spriteScale * this.scale, textScale * scale, onPress);
    }

    public SuitEditBox createTextField(int width, int height, int x, int y, float scale) {
        // Width and height are not scaled. The grey hint is a fixed literal, not passed through
        // Translator, and editBox replaces it.
        return new SuitEditBox(font, left + x, top + y, width, height,
                scale * this.scale)
                .setHint(Component.m_237113_("输入……").m_130940_(ChatFormatting.GRAY));
    }

    public SuitEditBox createTextFieldDefault(int width, int height, int x, int y) {
        // Uses text scale 1, so the field's scale is the factory scale alone.
        return createTextField(width, height, x, y, 1.0f);
    }

    public SuitEditBox editBox(int width, int height, int x, int y, Component hint) {
        return createTextFieldDefault(width, height, x, y).setHint(hint);
    }

    public EditBox createEditBox(int width, int height, int x, int y) {
        // A vanilla EditBox with no scaling; its message is a fixed literal, and the grey literal
        // set next is its hint.
        EditBox editBox = new EditBox(font, left + x, top + y, width, height, Component.m_237113_("edit_box"));
        editBox.m_257771_(Component.m_237113_("输入……").m_130940_(ChatFormatting.GRAY));
        return editBox;
    }

    public EditBox createEditBoxWithText(int width, int height, int x, int y, Component hint) {
        EditBox editBox = createEditBox(width, height, x, y);
        // Uses the same call as createEditBox, so hint replaces the default grey literal.
        editBox.m_257771_(hint);
        return editBox;
    }

    public MultiLineEditBox createMultiLineEditBox(Component placeholder, int width, int height, int x, int y) {
        // Also unscaled; the placeholder and the fixed message literal pass straight to the
        // vanilla multi-line box.
        return new MultiLineEditBox(font, left + x, top + y, width, height, placeholder, Component.m_237113_("edit_box"));
    }

    public MultiLineEditBox createMultiLineEditBoxDefault(int width, int height, int x, int y) {
        // Uses the same grey literal as the single-line boxes, here as the placeholder.
        return createMultiLineEditBox(Component.m_237113_("输入……").m_130940_(ChatFormatting.GRAY), width, height, x, y);
    }
}
