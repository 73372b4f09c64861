// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft.util;

/** One line of text ready to draw. */
public interface FormattedCharSequence {
    String text();
}
