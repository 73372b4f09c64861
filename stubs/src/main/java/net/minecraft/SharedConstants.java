// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft;

import net.minecraft.world.level.storage.DataVersion;

public class SharedConstants {
    /** The data version of Minecraft 1.20.1. */
    private static final WorldVersion CURRENT = () -> new DataVersion(3465);

    /** getCurrentVersion */
    public static WorldVersion m_183709_() {
        return CURRENT;
    }

    /** Characters that may be typed into chat: not the section sign, not control characters, not DEL. */
    public static boolean m_136188_(char c) {
        return c != 167 && c >= ' ' && c != 127;
    }

    /** The text without the characters that may not be typed. */
    public static String m_136190_(String text) {
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (m_136188_(c)) sb.append(c);
        }
        return sb.toString();
    }
}
