// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.FormattedText;
import net.minecraft.util.FormattedCharSequence;

/** Measures 6 pixels a character and 9 a line. */
public class Font {
    public final int f_92710_ = 9;

    public int m_92895_(String text) {
        return text.length() * 6;
    }

    /** Wraps the text at spaces (or mid-word when a word is too long) into lines of at most maxWidth. */
    public List<FormattedCharSequence> m_92923_(FormattedText text, int maxWidth) {
        List<FormattedCharSequence> lines = new ArrayList<>();
        int perLine = Math.max(1, maxWidth / 6);
        for (String para : text.getString().split("\n", -1)) {
            String rest = para;
            while (rest.length() > perLine) {
                int cut = rest.lastIndexOf(' ', perLine);
                if (cut <= 0) cut = perLine;
                String line = rest.substring(0, cut);
                lines.add(() -> line);
                rest = rest.substring(cut).stripLeading();
            }
            String last = rest;
            lines.add(() -> last);
        }
        return lines;
    }

    public final int f_92712_ = 9;
    public final int f_92714_ = 9;
    private final net.minecraft.client.StringSplitter splitter = new net.minecraft.client.StringSplitter(this);

    public int m_92852_(FormattedText text) {
        return m_92895_(text.getString());
    }

    public int m_92724_(FormattedCharSequence text) {
        return m_92895_(text.text());
    }

    /** The longest start of the text that fits in maxWidth. */
    public String m_92834_(String text, int maxWidth) {
        return m_92837_(text, maxWidth, false);
    }

    /** The longest start (or, when fromEnd, end) of the text that fits in maxWidth. */
    public String m_92837_(String text, int maxWidth, boolean fromEnd) {
        int n = Math.min(text.length(), Math.max(0, maxWidth) / 6);
        return fromEnd ? text.substring(text.length() - n) : text.substring(0, n);
    }

    public net.minecraft.client.StringSplitter m_92865_() {
        return splitter;
    }

    /** What was written into the world (not on a screen) since the host last took it. */
    public static final java.util.List<String> worldText = new java.util.ArrayList<>();

    /** drawInBatch: text in the world, e.g. over a block. */
    public int m_271703_(String text, float x, float y, int color, boolean shadow, org.joml.Matrix4f pose,
                         net.minecraft.client.renderer.MultiBufferSource buffers, DisplayMode mode, int background, int light) {
        worldText.add(text);
        return (int) x + m_92895_(text);
    }

    public enum DisplayMode {
        NORMAL, SEE_THROUGH, POLYGON_OFFSET
    }
}
