/*
 * Draws the supplied string as a row of digit sprites centred on the widget's horizontal middle.
 * The whole row is tinted by switching to offset sprite variants for the supplied colour. Both
 * suppliers are read at draw time, so the display follows them without any update step.
 */
package com.pribevo.rfm.widget2;

import com.pribevo.rfm.client.Icon;
import com.pribevo.rfm.client.ChatColor;
import com.pribevo.rfm.picture.GuiTextures;
import com.pribevo.rfm.screen.WidgetFactory;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.CommonComponents;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;

@OnlyIn(Dist.CLIENT)
public class DigitDisplay extends AbstractWidget {
    private final WidgetFactory canvas;
    private final Supplier<String> textSupplier;
    private final Supplier<ChatColor> colorSupplier;

    public DigitDisplay(WidgetFactory canvas, Supplier<String> textSupplier, Supplier<ChatColor> colorSupplier, int x, int y) {
        // The box is 40 by 15 units times the canvas scale, placed at x and y added unscaled to
        // the canvas origin.
        super(canvas.getLeft() + x, canvas.getTop() + y, (int) (40 * canvas.getScale()), (int) (15 * canvas.getScale()), CommonComponents.f_237098_);
        this.canvas = canvas;
        this.textSupplier = textSupplier;
        this.colorSupplier = colorSupplier;
    }


    @Override
    protected void m_168797_(@NotNull NarrationElementOutput narrationElementOutput) {

    }

    @Override
    protected void m_87963_(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        RenderSystem.enableDepthTest();
        // Each character becomes a one-character string and whitespace is dropped, so "1 2" draws
        // two glyphs.
        List<String> sequence = textSupplier.get().chars().mapToObj(c -> String.valueOf((char) c)).filter(s -> !s.isBlank()).toList();
        int n = sequence.size();
        guiGraphics.m_280168_().m_85836_();
        guiGraphics.m_280168_().m_85837_(m_252754_() + (m_5711_()) / 2d, m_252907_(), 0);
        guiGraphics.m_280168_().m_85841_(0.8f * canvas.getScale(), 0.8f * canvas.getScale(), 1);
        for (int i = 0; i < n; i++) {
            Icon icon = switch (sequence.get(i)) {
                case "1" -> GuiTextures.timeDigit1;
                case "2" -> GuiTextures.timeDigit2;
                case "3" -> GuiTextures.timeDigit3;
                case "4" -> GuiTextures.timeDigit4;
                case "5" -> GuiTextures.timeDigit5;
                case "6" -> GuiTextures.timeDigit6;
                case "7" -> GuiTextures.timeDigit7;
                case "8" -> GuiTextures.timeDigit8;
                case "9" -> GuiTextures.timeDigit9;
                case ":" -> GuiTextures.timeDigitColon;
                // Any character other than 1 to 9 and the colon, including 0 itself, draws the
                // zero sprite.
                default -> GuiTextures.timeDigit0;
            };
            // RED uses the variant 15 units along and AQUA the one 30 units along; any other
            // colour keeps the base sprite.
            if (colorSupplier.get() == ChatColor.RED) {
                icon = icon.withOffset(15);
            } else if (colorSupplier.get() == ChatColor.AQUA) {
                icon = icon.withOffset(30);
            }
            // Glyphs sit 8 units apart starting at -4n, which centres the row: for "12:34", n is 5
            // and the glyphs start at -20, -12, -4, 4 and 12, all at 0.8 times the canvas scale.
            icon.draw(guiGraphics, i * 8 - 4 * n, 0);
        }
        guiGraphics.m_280168_().m_85849_();
    }
}
