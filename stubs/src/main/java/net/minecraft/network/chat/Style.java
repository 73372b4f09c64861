// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft.network.chat;

import javax.annotation.Nullable;

/** The look of a piece of text; here only its hover and click events. */
public class Style {
    public static final Style f_131099_ = new Style(null, null);
    @Nullable
    private final HoverEvent hoverEvent;
    @Nullable
    private final ClickEvent clickEvent;

    private Style(@Nullable HoverEvent hoverEvent, @Nullable ClickEvent clickEvent) {
        this.hoverEvent = hoverEvent;
        this.clickEvent = clickEvent;
    }

    @Nullable
    public HoverEvent m_131186_() {
        return hoverEvent;
    }

    /** withHoverEvent */
    public Style m_131144_(@Nullable HoverEvent hoverEvent) {
        return new Style(hoverEvent, clickEvent);
    }

    /** withClickEvent */
    public Style m_131142_(@Nullable ClickEvent clickEvent) {
        return new Style(hoverEvent, clickEvent);
    }
}
