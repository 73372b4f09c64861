// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft.client.gui.narration;

import net.minecraft.network.chat.Component;

/** Receives what the narrator would say about a widget. */
public interface NarrationElementOutput {
    void m_169146_(NarratedElementType type, Component contents);
}
