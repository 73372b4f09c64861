// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft.util;

/** One line of text ready to draw. */
public interface FormattedCharSequence {
    String text();

    /** The text as one run of the given style. */
    static FormattedCharSequence m_13714_(String text, net.minecraft.network.chat.Style style) {
        return () -> text;
    }
}
