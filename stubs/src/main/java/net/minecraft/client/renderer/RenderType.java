// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft.client.renderer;

/** A named way of drawing. */
public class RenderType {
    private static final RenderType GUI_OVERLAY = new RenderType("gui_overlay");
    private static final RenderType GUI_TEXT_HIGHLIGHT = new RenderType("gui_text_highlight");
    private final String name;

    private RenderType(String name) {
        this.name = name;
    }

    public static RenderType m_286086_() {
        return GUI_OVERLAY;
    }

    public static RenderType m_285783_() {
        return GUI_TEXT_HIGHLIGHT;
    }

    @Override
    public String toString() {
        return name;
    }
}
