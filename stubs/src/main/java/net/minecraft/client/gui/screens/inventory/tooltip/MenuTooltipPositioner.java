// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft.client.gui.screens.inventory.tooltip;

import net.minecraft.client.gui.components.AbstractWidget;

/** Places a tooltip beside the mouse, or above the given widget when it would run off the screen. */
public class MenuTooltipPositioner implements ClientTooltipPositioner {
    private final AbstractWidget widget;

    public MenuTooltipPositioner(AbstractWidget widget) {
        this.widget = widget;
    }

    @Override
    public int[] position(int screenWidth, int screenHeight, int mouseX, int mouseY, int width, int height) {
        int x = mouseX + 12;
        int y = mouseY - 12;
        if (x + width > screenWidth) x = Math.max(widget.m_252754_() - width - 4, 4);
        if (y + height + 3 > screenHeight) y = widget.m_252907_() - height - 4;
        return new int[]{x, y};
    }
}
