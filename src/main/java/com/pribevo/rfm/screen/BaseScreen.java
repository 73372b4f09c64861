/*
 * Abstract client screen that centres an optional background texture, tracks the widgets it adds
 * and rebuilds them through the subclass's buildWidgets, both on every init and on demand. The
 * background size comes from the constructor, and for full-screen use from each init. getLeft and
 * getTop derive the centred origin from that size, and createFactory hands it to widget builders.
 * Input is routed differently from the base screen: a focused text field swallows keys, scroll and
 * release events go to every matching child, and key releases go to all children.
 */
package com.pribevo.rfm.screen;

import com.pribevo.rfm.client.TextureRef;
import com.pribevo.rfm.widget.SuitEditBox;
import com.pribevo.rfm.widget4.WidgetGroup;
import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.MultiLineEditBox;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.lwjgl.glfw.GLFW;

@OnlyIn(Dist.CLIENT)
public abstract class BaseScreen extends Screen {
    /**
     * When true, the inventory key closes the screen, but only if neither a focused text field nor
     * super has already handled the key.
     */
    protected boolean closeOnInventoryKey = true;
    @Nullable
    protected TextureRef background;
    protected int backgroundWidth, backgroundHeight;
    protected List<AbstractWidget> widgets;
    private boolean fullScreen;

    public BaseScreen(@Nullable TextureRef background, int backgroundWidth, int backgroundHeight) {
        super(Component.m_237113_("icetea_screen"));
        this.backgroundWidth = backgroundWidth;
        this.backgroundHeight = backgroundHeight;
        this.background = background;
        this.widgets = new ArrayList<>();
    }

    /**
     * The background is the whole screen. f_96543_ and f_96544_ are still 0 here, so init copies
     * them into the background size each time it runs, and getLeft and getTop stay 0.
     */
    public BaseScreen() {
        super(Component.m_237113_("icetea_full_screen"));
        this.backgroundWidth = f_96543_;
        this.backgroundHeight = f_96544_;
        this.background = null;
        this.widgets = new ArrayList<>();
        this.fullScreen = true;
    }

    public void open() {
        Minecraft.m_91087_().m_91152_(this);
    }

    public int getLeft() {
        // Centres the background: a screen 320 wide with a background 176 wide gives (320 - 176) /
        // 2 = 72. An odd difference rounds toward zero, and a background wider than the screen
        // gives a negative left.
        return (this.f_96543_ - this.backgroundWidth) / 2;
    }

    public int getTop() {
        return (this.f_96544_ - this.backgroundHeight) / 2;
    }

    public WidgetFactory createFactory() {
        // The factory copies the origin at call time, so a factory made before a resize keeps the
        // old left and top.
        return new WidgetFactory(getFont(), getLeft(), getTop());
    }

    @NotNull
    public Level getLevel() {
        // Throws NullPointerException when no level is loaded; getPlayer does the same when there
        // is no local player.
        return Objects.requireNonNull(Minecraft.m_91087_().f_91073_);
    }

    @NotNull
    public LocalPlayer getPlayer() {
        return Objects.requireNonNull(Minecraft.m_91087_().f_91074_);
    }

    public Font getFont() {
        return Objects.requireNonNull(this.f_96547_);
    }

    @Override
    public void m_88315_(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // The order matters: the vanilla backdrop first, then the colour reset to opaque white,
        // then the texture, and super last so the children draw over the background.
        this.m_280273_(guiGraphics);
        guiGraphics.m_280246_(1.0F, 1.0F, 1.0F, 1.0F);
        this.renderBackground(guiGraphics);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
    }

    public void renderBackground(@NotNull GuiGraphics guiGraphics) {
        if (background != null)
            guiGraphics.m_280398_(background.getLocation(), getLeft(), getTop(), 0, 0.0F, 0.0F,
                    backgroundWidth, backgroundHeight, background.getWidth(),
                    background.getHeight());
    }

    @Override
    public boolean m_7933_(int pKeyCode, int pScanCode, int pModifiers) {
        GuiEventListener listeners = m_7222_();
        // Any key other than Escape goes only to the focused field, and its result is returned
        // even when false, so typing the inventory key never closes the screen.
        if (listeners instanceof SuitEditBox || listeners instanceof MultiLineEditBox
                || listeners instanceof EditBox) {
            // Escape only drops the text field's focus instead of closing the screen
            if (InputConstants.m_84827_(pKeyCode, pScanCode)
                    .equals(InputConstants.Type.KEYSYM.m_84895_(GLFW.GLFW_KEY_ESCAPE))) {
                // Clearing the screen's focus as well as the field's own flag leaves no focused
                // listener, so the next Escape reaches super and can close the screen.
                listeners.m_93692_(false);
                this.m_7522_(null);
                return true;
            } else
                return listeners.m_7933_(pKeyCode, pScanCode, pModifiers);
        } else if (super.m_7933_(pKeyCode, pScanCode, pModifiers))
            return true;
        else if (closeOnInventoryKey && this.f_96541_ != null && this.f_96541_.f_91066_.f_92092_.isActiveAndMatches(
                InputConstants.m_84827_(pKeyCode, pScanCode))) {
            this.m_7379_();
            return true;
        }
        return false;
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        try {
            // An ArithmeticException thrown while a child handles the drag is reported as an
            // unhandled drag instead of propagating.
            return super.m_7979_(mouseX, mouseY, button, dragX, dragY);
        } catch (ArithmeticException e) {
            return false;
        }
    }

    public boolean m_6050_(double pMouseX, double pMouseY, double pDelta) {
        boolean success = false;
        // The child's handler runs before the ||, so every child under the cursor gets the scroll,
        // not only the first one.
        for (GuiEventListener element : m_6702_()) {
            if (element.m_5953_(pMouseX, pMouseY))
                success = element.m_6050_(pMouseX, pMouseY, pDelta) || success;
        }
        return success;
    }

    public boolean m_6348_(double pMouseX, double pMouseY, int pButton) {
        boolean success = false;
        for (GuiEventListener element : m_6702_()) {
            // Widget groups receive the release even when the cursor is outside them
            if (element.m_5953_(pMouseX, pMouseY) || element instanceof WidgetGroup)
                success = element.m_6348_(pMouseX, pMouseY, pButton) || success;
        }
        return success;
    }

    public boolean m_7920_(int pKeyCode, int pScanCode, int pModifiers) {
        boolean success = false;
        // Key releases go to every child, whether or not it is focused or under the cursor.
        for (GuiEventListener element : m_6702_())
            success = element.m_7920_(pKeyCode, pScanCode, pModifiers) || success;
        return success;
    }

    public boolean m_7043_() {
        // Returning false keeps the game running while this screen is open.
        return false;
    }

    @Override
    protected void m_7856_() {
        // buildWidgets runs on every init, after super has finished its own setup. The host has
        // just cleared the children, so the tracked list is cleared too.
        super.m_7856_();
        if (fullScreen) {
            this.backgroundWidth = f_96543_;
            this.backgroundHeight = f_96544_;
        }
        widgets.clear();
        this.buildWidgets();
    }

    @Override
    public void m_86600_() {
        super.m_86600_();
        this.onTick();
    }

    public abstract void buildWidgets();

    public abstract void onTick();

    public void rebuild() {
        // Unlike init, this keeps the current background size and only drops and recreates the
        // children.
        widgets.clear();
        m_169413_();
        buildWidgets();
    }

    public void addWidget(AbstractWidget widget) {
        // Keeps the tracked list in step with the screen's own children, which rebuild and init
        // both clear.
        widgets.add(widget);
        m_142416_(widget);
    }
}
