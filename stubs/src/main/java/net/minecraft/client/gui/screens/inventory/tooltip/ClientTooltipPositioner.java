// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft.client.gui.screens.inventory.tooltip;

/** Chooses where a tooltip is drawn. */
public interface ClientTooltipPositioner {
    /** Top-left corner of a tooltip of the given size for the mouse at (mouseX, mouseY). */
    int[] position(int screenWidth, int screenHeight, int mouseX, int mouseY, int width, int height);
}
