// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft.world.entity;

/** Display entities; the mod uses only the text display's alignment. */
public abstract class Display {
    public abstract static class TextDisplay extends Display {
        public enum Align {
            CENTER, LEFT, RIGHT
        }
    }
}
