/*
 * Combines several AbstractWidget children into one widget, each placed by an Anchors offset from
 * this widget's top-left held in childLayouts. Each render first lets a subclass rebuild through
 * needsUpdate and update, then repositions every child from its anchor and draws it. The child
 * coordinates that later pointer events test are therefore the ones set by the most recent render.
 * Pointer events go to each child under the pointer, and key and character events go to children
 * whose m_93696_ is true; each handler returns true if any child handled the event. Subclasses
 * supply update and can override renderOverlay to draw after the children, outside the m_280588_
 * and m_280618_ pair.
 */
package com.pribevo.rfm.widget4;

import com.pribevo.rfm.client.ChatColor;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.client.gui.ComponentPath;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarratedElementType;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.navigation.FocusNavigationEvent;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipPositioner;
import net.minecraft.client.gui.screens.inventory.tooltip.MenuTooltipPositioner;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

///A widget which might contain several inner widgets in one
@OnlyIn(Dist.CLIENT)
public abstract class MultiWidget extends AbstractWidget implements WidgetGroup {
    protected final Level level;
    /**
     * The child under the pointer that supplied a tooltip at the last render, or null; it decides
     * what the tooltip positioner is anchored to.
     */
    protected @Nullable AbstractWidget hoveredWidget;
    /**
     * Keys are the children, and each value's offsetX and offsetY place that child relative to
     * this widget's top-left; the constructor stores the given map itself, so later changes made
     * through that map reach this widget.
     */
    protected Map<AbstractWidget, Anchors> childLayouts;
    /**
     * -1 until the first update; setBounds sets it back to -1.
     */
    protected long lastUpdateMillis = -1;

    public MultiWidget(int x, int y, int w, int h, Level level, Map<AbstractWidget, Anchors> childLayouts) {
        super(x, y, w, h, CommonComponents.f_237098_);
        this.level = level;
        this.childLayouts = childLayouts;
    }

    public MultiWidget(int x, int y, int w, int h, Level level) {
        this(x, y, w, h, level, new HashMap<>());
    }

    public void setBounds(int x, int y, int w, int h) {
        m_252865_(x);
        m_253211_(y);
        this.f_93618_ = w;
        this.f_93619_ = h;
        // Resets the update stamp, so after a resize the widget counts as never updated.
        lastUpdateMillis = -1;
    }

    protected boolean needsUpdate() {
        // Returning false by default means update never runs unless a subclass overrides this.
        return false;
    }

    protected abstract void update();

    protected void updateIfNeeded() {
        if (needsUpdate()) {
            update();
            // The stamp is taken after update returns, so it records when the rebuild finished.
            lastUpdateMillis = System.currentTimeMillis();
        }
    }

    @Override
    public void m_88315_(@NotNull GuiGraphics graphics, int mouseX, int mouseY, float frameTime) {
        // Runs before drawing, so the children drawn this frame already reflect the rebuild.
        updateIfNeeded();
        super.m_88315_(graphics, mouseX, mouseY, frameTime);
    }

    @ParametersAreNonnullByDefault
    @Override
    protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float frameTime) {
        RenderSystem.enableDepthTest();
        // The widget's own bounds go to m_280588_; renderOverlay runs after m_280618_ and so is
        // not held to them.
        graphics.m_280588_(this.m_252754_(), this.m_252907_(), this.m_252754_() + this.m_5711_(), this.m_252907_() + this.m_93694_());
        renderChildren(graphics, mouseX, mouseY, frameTime, 0, 0);
        graphics.m_280618_();

        renderOverlay(graphics, mouseX, mouseY, frameTime, 0, 0);
    }

    protected void drawTrack(GuiGraphics graphics, int x, int y, int w, int h) {
        graphics.m_280509_(x, y, x + w, y + h, this.m_93696_() ? ChatColor.LIGHTER_GRAY.toArgb() : ChatColor.LIGHT_GRAY.toArgb());
        graphics.m_280509_(x + 1, y + 1, x + w - 1, y + h - 1, ChatColor.DARKER_GRAY.toArgb());
    }

    protected void renderChildren(GuiGraphics graphics, int mouseX, int mouseY, float frameTime, int offsetX, int offsetY) {
        // Cleared every frame so that a tooltip does not outlive the hover.
        hoveredWidget = null;

        for (AbstractWidget child : childLayouts.keySet()) {
            // Positions are rewritten every frame from the anchor plus the caller's offset: a
            // widget at x 50 with anchor offsetX 10 and an offsetX argument of 1 puts the child at
            // 61.
            child.m_252865_(m_252754_() + childLayouts.get(child).offsetX() + offsetX);
            child.m_253211_(m_252907_() + childLayouts.get(child).offsetY() + offsetY);

            child.m_88315_(graphics, mouseX, mouseY, frameTime);
            // When several children under the pointer have a tooltip, the last one in the map's
            // iteration order wins.
            if (child.m_5953_(mouseX, mouseY) && child.m_278622_() != null) {
                this.m_257544_(child.m_278622_());
                hoveredWidget = child;
            }
        }
        // Removes the tooltip once no child supplied one this frame.
        if (hoveredWidget == null) this.m_257544_(null);
    }

    /**
     * Empty hook, called after the children with the same offsets so subclasses can draw on top.
     */
    protected void renderOverlay(GuiGraphics graphics, int mouseX, int mouseY, float frameTime, int offsetX, int offsetY) {

    }

    @Override
    protected @NotNull ClientTooltipPositioner m_262860_() {
        // Anchors the tooltip to the hovered child when there is one, otherwise to this widget.
        return new MenuTooltipPositioner(hoveredWidget == null ? this : hoveredWidget);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (this.f_93623_ && this.f_93624_) {
            if (this.m_7972_(button) && m_5953_(mouseX, mouseY)) {
                var handled = false;
                // Iterates over a copy, so a child's handler can add or remove entries in
                // childLayouts while the loop runs.
                for (var child : new HashSet<>(childLayouts.keySet())) {
                    if (!child.m_5953_(mouseX, mouseY)) continue;
                    // The call comes before the ||, so every child under the pointer receives the
                    // press even after another child has handled it.
                    handled = child.m_6375_(mouseX, mouseY, button) || handled;
                    // Stops as soon as the clicked child is no longer in the map, leaving the rest
                    // of the copy unvisited.
                    if (!childLayouts.containsKey(child)) break;
                }
                return handled;
            }
        }
        return false;
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        // The release and drag handlers are gated only by m_7972_ and reach every child under the
        // pointer.
        if (this.m_7972_(button)) {
            var handled = false;
            for (var child : childLayouts.keySet()) {
                if (child.m_5953_(mouseX, mouseY)) {
                    handled = child.m_6348_(mouseX, mouseY, button) || handled;
                }
            }
            return handled;
        }

        return false;
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (this.m_7972_(button)) {
            var handled = false;
            for (var child : childLayouts.keySet()) {
                if (child.m_5953_(mouseX, mouseY)) {
                    handled = child.m_7979_(mouseX, mouseY, button, dragX, dragY) || handled;
                }
            }
            return handled;
        }
        return false;
    }

    @Override
    public boolean m_6050_(double pMouseX, double pMouseY, double pDelta) {
        // Checks only f_93624_, then sends the delta to every child under the pointer.
        if (!this.f_93624_) {
            return false;
        } else {
            var handled = false;
            for (var child : childLayouts.keySet()) {
                if (child.m_5953_(pMouseX, pMouseY)) {
                    handled = child.m_6050_(pMouseX, pMouseY, pDelta) || handled;
                }
            }
            return handled;
        }
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        var handled = false;
        // Only focused children take keys, so one key cannot press every button in the group.
        for (var child : childLayouts.keySet()) {
            if (child.m_93696_()) handled = child.m_7933_(keyCode, scanCode, modifiers) || handled;
        }
        return handled;
    }

    @Override
    public boolean m_7920_(int keyCode, int scanCode, int modifiers) {
        var handled = false;
        // Only focused children take keys, so one key cannot press every button in the group.
        for (var child : childLayouts.keySet()) {
            if (child.m_93696_()) handled = child.m_7920_(keyCode, scanCode, modifiers) || handled;
        }
        return handled;
    }

    @Override
    public boolean m_5534_(char codePoint, int modifiers) {
        var handled = false;
        // Only focused children take keys, so one key cannot press every button in the group.
        for (var child : childLayouts.keySet()) {
            if (child.m_93696_()) handled = child.m_5534_(codePoint, modifiers) || handled;
        }
        return handled;
    }

    @Override
    public @Nullable ComponentPath m_264064_(@NotNull FocusNavigationEvent event) {
        if (this.f_93623_ && this.f_93624_) {
            // When m_93696_ is false the path stops at this widget; otherwise it leads to the
            // first child, in iteration order, that returns a path from m_264435_, or is null if
            // no child does.
            if (!this.m_93696_()) {
                return ComponentPath.m_264401_(this);
            } else {
                for (var child : this.childLayouts.keySet()) {
                    var componentpath = child.m_264435_();
                    if (componentpath != null) {
                        return componentpath;
                    }
                }

                return null;
            }
        } else {
            return null;
        }
    }

    @Override
    public boolean m_5953_(double x, double y) {
        var overSelf = super.m_5953_(x, y);
        var overChild = false;
        for (var child : this.childLayouts.keySet()) {
            if (child.m_5953_(x, y)) {
                overChild = true;
            }
        }
        // Both must hold, so a point inside the bounds but in a gap between children does not
        // count as over this widget.
        return overSelf && overChild;
    }

    @Override
    public @Nullable ComponentPath m_264435_() {
        // Returns a path to this widget when m_93696_ holds; otherwise it returns the first child
        // path found, or null.
        if (this.m_93696_()) {
            return ComponentPath.m_264401_(this);
        } else {

            for (var child : this.childLayouts.keySet()) {
                var componentpath = child.m_264435_();
                if (componentpath != null) {
                    return componentpath;
                }
            }

            return null;
        }
    }

    @Override
    public void m_93692_(boolean pFocused) {
        super.m_93692_(pFocused);
    }

    @Override
    protected void m_168797_(NarrationElementOutput narrationElementOutput) {
        // Adds a fixed hint, then lets each child add its own narration to the same output.
        narrationElementOutput.m_169146_(NarratedElementType.HINT, Component.m_237113_("MultiWidget"));

        for (var child : childLayouts.keySet()) {
            child.m_142291_(narrationElementOutput);
        }
    }
}
