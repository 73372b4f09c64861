// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft.client.gui;

import net.minecraft.client.gui.components.events.GuiEventListener;

/** The listener that focus lands on. */
public final class ComponentPath {
    private final GuiEventListener component;

    private ComponentPath(GuiEventListener component) {
        this.component = component;
    }

    public static ComponentPath m_264401_(GuiEventListener leaf) {
        return new ComponentPath(leaf);
    }

    public GuiEventListener component() {
        return component;
    }
}
