// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft;

public class Util {
    /** The index reached by moving offset code points from cursor in text, kept within the text. */
    public static int m_137479_(String text, int cursor, int offset) {
        int length = text.length();
        if (offset >= 0) {
            for (int i = 0; cursor < length && i < offset; i++) {
                if (Character.isHighSurrogate(text.charAt(cursor++)) && cursor < length && Character.isLowSurrogate(text.charAt(cursor))) {
                    cursor++;
                }
            }
        } else {
            for (int i = offset; cursor > 0 && i < 0; i++) {
                cursor--;
                if (Character.isLowSurrogate(text.charAt(cursor)) && cursor > 0 && Character.isHighSurrogate(text.charAt(cursor - 1))) {
                    cursor--;
                }
            }
        }
        return cursor;
    }
}
