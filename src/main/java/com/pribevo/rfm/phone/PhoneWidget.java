/*
 * Draws a phone lock screen in the phone's content area. The layers are a dark backdrop, the
 * contact's wallpaper, a translucent dimming layer, the game time built from digit glyphs, a
 * contact info line, an icon and a centred unlock prompt. It builds on AbstractSlider with a
 * content size of twice the screen height, and isScrollable returns false. m_87963_ passes a
 * vertical offset taken from getScrollAmount into renderChildren, so all the layers move together.
 * update() keeps no children; everything, including the wallpaper lookup and the time text, is
 * worked out again on each draw.
 */
package com.pribevo.rfm.phone;

import com.pribevo.rfm.client.ChatColor;
import com.pribevo.rfm.client.MessageType;
import com.pribevo.rfm.client.Translator;
import com.pribevo.rfm.phone2.PhoneLockScreen;
import com.pribevo.rfm.picture.ClientPicManager;
import com.pribevo.rfm.picture.GuiTextures;
import com.pribevo.rfm.phone4.TimeDisplay;
import com.pribevo.rfm.helper.WallpaperHelper;
import com.pribevo.rfm.widget2.AbstractSlider;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;

@OnlyIn(Dist.CLIENT)
public class PhoneWidget extends AbstractSlider {
    private final PhoneLockScreen phone;

    public PhoneWidget(PhoneLockScreen phone) {
        super(phone.getScreen().getContentBounds(), -1, -1, phone.getScreenWidth() + 6, phone.getScreenHeight() + 2, 1, phone.getScreen().getLevel());
        this.phone = phone;
    }

    public boolean isDragging() {
        return this.draggingContent;
    }

    @Override
    public boolean isScrollable() {
        return false;
    }

    @Override
    public int getContentSize() {
        // Twice the screen height leaves about one screen of travel below the visible area.
        return phone.getScreenHeight() * 2;
    }

    @Override
    protected boolean needsUpdate() {
        // Reports stale every time; update() has nothing to rebuild because renderChildren draws
        // everything directly.
        return true;
    }

    @Override
    protected void update() {
    }

    @Override
    public void m_87963_(@NotNull GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // The layers below are placed at z 3, 3.5 and 4 to stack them in that order.
        RenderSystem.enableDepthTest();
        // The rectangle is inset one unit on each side and leaves out the scrollbar's thickness on
        // the right.
        graphics.m_280588_(m_252754_() + 1, m_252907_() + 1, m_252754_() + m_5711_() - getScrollbarThickness() - 1, m_252907_() + m_93694_() - 1);
        // offsetY is 1 minus the scroll amount, so scrolling moves every layer up: a scroll amount
        // of 30 gives −29.
        renderChildren(graphics, mouseX, mouseY, partialTick, 1, (int) (1 - this.getScrollAmount()));
        graphics.m_280618_();
    }

    @Override
    protected void renderChildren(GuiGraphics graphics, int mouseX, int mouseY, float partialTick, int offsetX, int offsetY) {
        var screen = phone.getScreen();
        var pic = WallpaperHelper.getWallpaper(screen.getContactId());
        var icon = ClientPicManager.getPicture(pic);
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(m_252754_() + offsetX, m_252907_() + offsetY, 3);
        // An opaque backdrop fills the area even when the wallpaper has not loaded.
        graphics.m_280509_(0, 0, m_5711_(), m_93694_(), ChatColor.argb(255, 28, 28, 28));
        // Fits the wallpaper's height to the screen height; a 512-tall wallpaper on a 256-tall
        // screen gives 0.5. The wallpaper is centred horizontally by drawing at minus half its
        // width from the screen's midpoint.
        var scale = (float) phone.getScreenHeight() / icon.getHeight();
        graphics.m_280168_().m_85837_((double) phone.getScreenWidth() / 2, 0, 0);
        graphics.m_280168_().m_85841_(scale, scale, 1);
        // Until the picture has loaded, only the backdrop shows.
        if (ClientPicManager.isLoaded(pic)) {
            icon.draw(graphics, -icon.getWidth() / 2, 0);
        }
        graphics.m_280168_().m_85849_();

        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_85837_(m_252754_() + offsetX, m_252907_() + offsetY, 3.5);
        // Alpha 60 darkens the wallpaper so the text on top stands out.
        graphics.m_280509_(0, 0, m_5711_(), m_93694_(), ChatColor.argb(60, 28, 28, 28));
        graphics.m_280168_().m_85849_();

        var time = TimeDisplay.getGameTimeText();
        // Splits the time text into one-character strings so each one can pick a glyph.
        var times = time.chars()

                .mapToObj(c -> String.valueOf(((char) c)))
                .toList();
        graphics.m_280168_().m_85836_();
        var length = times.size();
        graphics.m_280168_().m_85837_(m_252754_() + offsetX + ((double) phone.getScreenWidth() / 2), m_252907_() + offsetY + phone.scale(20), 4);
        graphics.m_280168_().m_85841_(1.25f * phone.getScale(), 1.25f * phone.getScale(), 1);
        for (int i = 0; i < length; i++) {
            var c = times.get(i);
            // "/" uses timeDigitSpace, and anything not listed, including "0", falls to the zero
            // glyph.
            var glyph = switch (c) {
                case ":" -> GuiTextures.timeDigitColon;
                case "/" -> GuiTextures.timeDigitSpace;
                case "1" -> GuiTextures.timeDigit1;
                case "2" -> GuiTextures.timeDigit2;
                case "3" -> GuiTextures.timeDigit3;
                case "4" -> GuiTextures.timeDigit4;
                case "5" -> GuiTextures.timeDigit5;
                case "6" -> GuiTextures.timeDigit6;
                case "7" -> GuiTextures.timeDigit7;
                case "8" -> GuiTextures.timeDigit8;
                case "9" -> GuiTextures.timeDigit9;
                default -> GuiTextures.timeDigit0;
            };
            // Each character takes an 8-unit cell, and starting at −length × 4 centres the run: 5
            // characters start at −20, −12, −4, 4 and 12.
            glyph.draw(graphics, i * 8 - (length * 4), 0);
        }
        graphics.m_280168_().m_85849_();
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_85837_(m_252754_() + offsetX + ((double) phone.getScreenWidth() / 2), m_252907_() + offsetY + phone.scale(43), 4);
        graphics.m_280168_().m_85841_(0.9f * phone.getScale(), 0.9f * phone.getScale(), 1);
        // The contact name is shortened with Translator.truncate using 0.9 and 72 before being
        // placed in the translated line.
        graphics.m_280653_(font, Translator.translate(MessageType.GUI, "phone.element.phone_info", Translator.truncate(screen.getContactName(), screen.getFont(), 0.9f, 72)), 0, 0, -1);
        graphics.m_280168_().m_85849_();
        graphics.m_280168_().m_85836_();
        // Horizontally, this sits half of phone.scale(20) left of the centre line; vertically,
        // phone.scale(64) above the bottom.
        graphics.m_280168_().m_85837_(m_252754_() + offsetX + ((phone.getScreenWidth() - phone.scale(20)) / 2.0), m_252907_() + offsetY + phone.getScreenHeight() - phone.scale(64), 4);
        graphics.m_280168_().m_85841_(phone.getScale(), phone.getScale(), 1);
        GuiTextures.widgetIconB.draw(graphics, 0, 0);
        graphics.m_280168_().m_85849_();

        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_252880_(0, 0, 4);
        // Equal margins of phone.scale(3) on each side, placed phone.scale(35) above the bottom.
        // The text is built with absolute coordinates every frame, so the translation just before
        // only raises it to z 4.
        var text = screen.getContentBounds().relative().<Long>createTextDisplayCentered(() -> Translator.translate(MessageType.GUI, "phone.lock.unlock"), m_252754_() + offsetX + phone.scale(3), m_252907_() + offsetY + phone.getScreenHeight() - phone.scale(35), phone.getScreenWidth() - phone.scale(6), 0, t -> false);
        text.m_88315_(graphics, mouseX, mouseY, partialTick);
        graphics.m_280168_().m_85849_();
    }
}
