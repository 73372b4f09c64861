// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft.client.gui.components;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.ComponentPath;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratedElementType;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.navigation.FocusNavigationEvent;
import net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipPositioner;
import net.minecraft.client.gui.screens.inventory.tooltip.MenuTooltipPositioner;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

/**
 * A rectangle on a screen that draws itself and takes input while active and visible. The size is
 * read through m_5711_/m_93694_ so subclasses that compute it are hit-tested by what they draw.
 */
public abstract class AbstractWidget implements Renderable, GuiEventListener {
    protected int f_93618_;
    protected int f_93619_;
    private int x;
    private int y;
    private Component message;

    public AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.f_93618_ = width;
        this.f_93619_ = height;
        this.message = message;
    }

    public int m_252754_() {
        return x;
    }

    public int m_252907_() {
        return y;
    }

    protected boolean f_93622_;
    public boolean f_93623_ = true;
    public boolean f_93624_ = true;
    protected float f_93625_ = 1.0F;
    private boolean focused;
    @Nullable
    private Tooltip tooltip;

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        if (!this.f_93624_) return;
        this.f_93622_ = mouseX >= m_252754_() && mouseY >= m_252907_()
                && mouseX < m_252754_() + m_5711_() && mouseY < m_252907_() + m_93694_();
        m_87963_(graphics, mouseX, mouseY, partialTick);
        if (tooltip != null && (f_93622_ || focused && Minecraft.m_91087_().m_264529_().isKeyboard())) {
            graphics.setTooltipForNextPass(tooltip.getMessage(), m_262860_(), mouseX, mouseY);
        }
    }

    protected abstract void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick);

    protected abstract void m_168797_(NarrationElementOutput output);

    public final void m_142291_(NarrationElementOutput output) {
        m_168797_(output);
        if (tooltip != null) output.m_169146_(NarratedElementType.HINT, tooltip.getMessage());
    }

    protected MutableComponent m_5646_() {
        return Component.m_237110_("gui.narrate.button", m_6035_());
    }

    protected void m_168802_(NarrationElementOutput output) {
        output.m_169146_(NarratedElementType.TITLE, m_5646_());
        if (this.f_93623_) {
            output.m_169146_(NarratedElementType.USAGE, Component.m_237115_(
                    focused ? "narration.button.usage.focused" : "narration.button.usage.hovered"));
        }
    }

    /** Draws the message centred in the widget, a margin in from each side. */
    protected void m_280372_(GuiGraphics graphics, Font font, int margin, int color) {
        // The margin is ignored and the text never scrolls in this stub, whereas Minecraft keeps
        // the message inside the margins and scrolls it when it is too wide.
        graphics.m_280653_(font, m_6035_(), m_252754_() + m_5711_() / 2, m_252907_() + (m_93694_() - 8) / 2, color);
    }

    public void m_257544_(@Nullable Tooltip tooltip) {
        this.tooltip = tooltip;
    }

    @Nullable
    public Tooltip m_278622_() {
        return tooltip;
    }

    protected ClientTooltipPositioner m_262860_() {
        // Always this positioner in this stub; Minecraft instead places the tooltip below or above
        // the widget when it is focused from the keyboard and not hovered.
        return new MenuTooltipPositioner(this);
    }

    public void m_5716_(double mouseX, double mouseY) {
    }

    public void m_7691_(double mouseX, double mouseY) {
    }

    protected void m_7212_(double mouseX, double mouseY, double dragX, double dragY) {
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (this.f_93623_ && this.f_93624_ && m_7972_(button) && m_93680_(mouseX, mouseY)) {
            m_7435_(Minecraft.m_91087_().m_91106_());
            m_5716_(mouseX, mouseY);
            return true;
        }
        return false;
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        if (m_7972_(button)) {
            m_7691_(mouseX, mouseY);
            return true;
        }
        return false;
    }

    protected boolean m_7972_(int button) {
        return button == 0;
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (m_7972_(button)) {
            m_7212_(mouseX, mouseY, dragX, dragY);
            return true;
        }
        return false;
    }

    protected boolean m_93680_(double mouseX, double mouseY) {
        return this.f_93623_ && this.f_93624_ && inBounds(mouseX, mouseY);
    }

    @Override
    public boolean m_5953_(double mouseX, double mouseY) {
        return this.f_93623_ && this.f_93624_ && inBounds(mouseX, mouseY);
    }

    private boolean inBounds(double mouseX, double mouseY) {
        return mouseX >= m_252754_() && mouseY >= m_252907_()
                && mouseX < m_252754_() + m_5711_() && mouseY < m_252907_() + m_93694_();
    }

    @Nullable
    @Override
    public ComponentPath m_264064_(FocusNavigationEvent event) {
        if (!this.f_93623_ || !this.f_93624_) return null;
        return !m_93696_() ? ComponentPath.m_264401_(this) : null;
    }

    @Override
    public boolean m_93696_() {
        return focused;
    }

    @Override
    public void m_93692_(boolean focused) {
        this.focused = focused;
    }

    public boolean m_198029_() {
        return this.f_93622_ || this.focused;
    }

    public boolean m_142518_() {
        return this.f_93624_ && this.f_93623_;
    }

    /** Plays the button click, which the console prints. */
    public void m_7435_(SoundManager soundManager) {
        soundManager.playUi("minecraft:ui.button.click");
    }

    public int m_5711_() {
        return f_93618_;
    }

    public int m_93694_() {
        return f_93619_;
    }

    public void m_93674_(int width) {
        this.f_93618_ = width;
    }

    public void setHeight(int height) {
        this.f_93619_ = height;
    }

    public void m_252865_(int x) {
        this.x = x;
    }

    public void m_253211_(int y) {
        this.y = y;
    }

    public Component m_6035_() {
        return message;
    }

    public void m_93666_(Component message) {
        this.message = message;
    }
}
