// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft.client;

import javax.annotation.Nullable;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;

/** Finds what lies at a width along a line of text. */
public class StringSplitter {
    private final Font font;

    public StringSplitter(Font font) {
        this.font = font;
    }

    /** The style of the character at x, or null past the end of the line. */
    @Nullable
    public Style m_92338_(FormattedCharSequence text, int x) {
        return x >= 0 && x < font.m_92724_(text) ? Style.f_131099_ : null;
    }
}
