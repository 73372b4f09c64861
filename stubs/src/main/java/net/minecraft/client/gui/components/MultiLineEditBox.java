// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft.client.gui.components;

import net.minecraft.SharedConstants;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.narration.NarratedElementType;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

/**
 * A text area: while focused, typed characters are appended, Enter starts a new line and
 * Backspace removes the last character. The placeholder shows while it is empty.
 */
public class MultiLineEditBox extends AbstractWidget {
    private final Font font;
    private final Component placeholder;
    private final StringBuilder value = new StringBuilder();

    public MultiLineEditBox(Font font, int x, int y, int width, int height, Component placeholder, Component message) {
        super(x, y, width, height, message);
        this.font = font;
        this.placeholder = placeholder;
    }

    @Override
    public boolean m_5534_(char codePoint, int modifiers) {
        if (!f_93624_ || !m_93696_() || !SharedConstants.m_136188_(codePoint)) return false;
        // Characters always go at the end in this stub; Minecraft's text area keeps a movable
        // cursor and selection and inserts there.
        value.append(codePoint);
        return true;
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (!f_93624_ || !m_93696_()) return false;
        if (keyCode == 257 || keyCode == 335) {
            value.append('\n');
            return true;
        }
        if (keyCode == 259) {
            if (value.length() > 0) value.setLength(value.length() - 1);
            return true;
        }
        return false;
    }

    @Override
    protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.m_280509_(m_252754_(), m_252907_(), m_252754_() + m_5711_(), m_252907_() + m_93694_(), -16777216);
        if (value.length() == 0 && !m_93696_()) {
            graphics.m_280430_(font, placeholder, m_252754_() + 4, m_252907_() + 4, 0xE0E0E0);
            return;
        }
        // Lines break only at newlines here, while Minecraft's text area also wraps them at its
        // width and scrolls.
        String[] lines = value.toString().split("\n", -1);
        for (int i = 0; i < lines.length; i++) {
            graphics.m_280488_(font, lines[i], m_252754_() + 4, m_252907_() + 4 + i * 9, 0xE0E0E0);
        }
    }

    @Override
    protected void m_168797_(NarrationElementOutput output) {
        output.m_169146_(NarratedElementType.TITLE, Component.m_237110_("gui.narrate.editBox", m_6035_(), value.toString()));
    }
}
