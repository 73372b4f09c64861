// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft.network.chat;

/** What a piece of text shows when the mouse rests on it. */
public class HoverEvent {
}
