package com.pribevo.rfm.widget4;

import net.minecraft.client.gui.components.AbstractWidget;

/**
 * A child's offset from its parent's top-left corner; the parent places the child from it each
 * frame.
 */
public record Anchors(int offsetX, int offsetY) {
    /**
     * The widget's position at this moment, taken as its offset.
     */
    public static Anchors of(AbstractWidget widget) {
        return new Anchors(widget.m_252754_(), widget.m_252907_());
    }

    public static Anchors origin() {
        return new Anchors(0, 0);
    }
}
