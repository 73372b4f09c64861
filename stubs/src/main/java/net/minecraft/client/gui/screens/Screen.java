// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.ComponentPath;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.AbstractContainerEventHandler;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.navigation.FocusNavigationEvent;
import net.minecraft.network.chat.Component;

/**
 * A full-window screen: it draws its renderables in the order they were added, then the tooltip
 * a widget asked for; input goes to its children (see ContainerEventHandler). Escape closes it,
 * Tab moves the focus to the next child that accepts it.
 */
public abstract class Screen extends AbstractContainerEventHandler implements Renderable {
    protected final Component f_96539_;
    private final List<GuiEventListener> children = new ArrayList<>();
    private final List<Renderable> renderables = new ArrayList<>();
    @Nullable
    protected Minecraft f_96541_;
    public int f_96543_;
    public int f_96544_;
    protected Font f_96547_;

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (Renderable renderable : List.copyOf(renderables)) {
            renderable.m_88315_(graphics, mouseX, mouseY, partialTick);
        }
        // The tooltip is drawn inside this method, so anything a subclass draws after calling it
        // covers it; Minecraft draws the tooltip after the whole render.
        graphics.renderPendingTooltip(f_96543_, f_96544_);
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        // Escape always closes here, ignoring m_7043_, whereas Minecraft closes only when that
        // method returns true.
        if (keyCode == 256) {
            m_7379_();
            return true;
        }
        if (super.m_7933_(keyCode, scanCode, modifiers)) return true;
        if (keyCode == 258) {
            moveFocus(!m_96638_());
            return true;
        }
        return false;
    }

    /** Tab navigation: the next child after the focused one (or the first) that offers a path. */
    private void moveFocus(boolean forward) {
        List<GuiEventListener> list = new ArrayList<>(children);
        if (list.isEmpty()) return;
        if (!forward) java.util.Collections.reverse(list);
        int start = list.indexOf(m_7222_());
        for (int i = 1; i <= list.size(); i++) {
            GuiEventListener candidate = list.get(Math.floorMod(start + i, list.size()));
            if (candidate == m_7222_()) continue;
            ComponentPath path = candidate.m_264064_(new FocusNavigationEvent.TabNavigation(forward));
            if (path != null) {
                m_7522_(candidate);
                return;
            }
        }
    }

    public void m_7379_() {
        if (f_96541_ != null) f_96541_.m_91152_(null);
    }

    protected <T extends GuiEventListener & Renderable> T m_142416_(T widget) {
        renderables.add(widget);
        children.add(widget);
        return widget;
    }

    protected <T extends GuiEventListener> T m_7787_(T listener) {
        children.add(listener);
        return listener;
    }

    protected void m_169413_() {
        renderables.clear();
        children.clear();
        m_7522_(null);
    }

    @Override
    public List<? extends GuiEventListener> m_6702_() {
        return children;
    }

    /** Opens the screen in a window of the given size: it forgets its widgets and builds them again. */
    public final void m_6575_(Minecraft minecraft, int width, int height) {
        this.f_96541_ = minecraft;
        this.f_96547_ = minecraft.f_91062_;
        this.f_96543_ = width;
        this.f_96544_ = height;
        m_169413_();
        m_7856_();
    }

    protected void m_7856_() {
    }

    public void m_86600_() {
    }

    public boolean m_7043_() {
        return true;
    }

    public void m_280273_(GuiGraphics graphics) {
        // Always the translucent gradient in this stub; Minecraft uses it only while a world is
        // loaded and draws a dirt texture otherwise.
        graphics.m_280024_(0, 0, f_96543_, f_96544_, -1072689136, -804253680);
    }

    public static boolean m_96637_() {
        // Only the Control keys count here; Minecraft checks the Command keys instead on macOS.
        return InputConstants.isKeyDown(341) || InputConstants.isKeyDown(345);
    }

    public static boolean m_96638_() {
        return InputConstants.isKeyDown(340) || InputConstants.isKeyDown(344);
    }

    private static boolean altDown() {
        return InputConstants.isKeyDown(342) || InputConstants.isKeyDown(346);
    }

    public static boolean m_96634_(int keyCode) {
        return keyCode == 65 && m_96637_() && !m_96638_() && !altDown();
    }

    public static boolean m_96632_(int keyCode) {
        return keyCode == 67 && m_96637_() && !m_96638_() && !altDown();
    }

    public static boolean m_96630_(int keyCode) {
        return keyCode == 86 && m_96637_() && !m_96638_() && !altDown();
    }

    public static boolean m_96628_(int keyCode) {
        return keyCode == 88 && m_96637_() && !m_96638_() && !altDown();
    }
}
