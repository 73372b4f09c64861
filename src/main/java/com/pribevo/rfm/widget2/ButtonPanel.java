/*
 * Shows a dialog panel with a title, a wrapped message and one or two icon buttons, all driven by
 * suppliers and press callbacks. Because needsUpdate always returns true, update rebuilds the
 * message and buttons on each pass. The draw method then places them by hand each frame,
 * regardless of their anchors. Clicks and the Enter key are forwarded straight to the buttons.
 * With no confirmAction, the single button runs cancelAction but is kept in confirmButton, and
 * cancelButton stays null.
 */
package com.pribevo.rfm.widget2;

import com.pribevo.rfm.widget.WrappedTextWidget;
import com.pribevo.rfm.widget.SpriteButton;
import com.pribevo.rfm.widget4.Anchors;
import com.pribevo.rfm.widget4.MultiWidget;
import com.pribevo.rfm.screen.WidgetFactory;
import com.pribevo.rfm.picture.GuiTextures;
import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.HashMap;
import java.util.function.Supplier;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Display;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;
import org.lwjgl.glfw.GLFW;

@OnlyIn(Dist.CLIENT)
public class ButtonPanel extends MultiWidget {
    private final WidgetFactory canvas;
    private final Supplier<Component> titleSupplier;
    private final Supplier<Component> messageSupplier;
    @Nullable
    private final Button.OnPress confirmAction;
    private final Button.OnPress cancelAction;
    @Nullable
    private WrappedTextWidget messageWidget;
    @Nullable
    private SpriteButton confirmButton;
    @Nullable
    private SpriteButton cancelButton;

    public ButtonPanel(@Nonnull WidgetFactory canvas, int x, int y, Level level, Supplier<Component> titleSupplier, Supplier<Component> messageSupplier, @Nullable Button.OnPress confirmAction, Button.OnPress cancelAction) {
        // Unlike the sliders, x and y are multiplied by the canvas scale before the canvas origin
        // is added. The panel is 110 by 75 units, so at scale 2 it is 220 by 150.
        super(((int) (canvas.getLeft() + x * canvas.getScale())), ((int) (canvas.getTop() + y * canvas.getScale())), (int) (110 * canvas.getScale()), ((int) (75 * canvas.getScale())), level, new HashMap<>());
        this.canvas = canvas;
        this.titleSupplier = titleSupplier;
        this.messageSupplier = messageSupplier;
        this.confirmAction = confirmAction;
        this.cancelAction = cancelAction;
    }

    @Override
    protected boolean needsUpdate() {
        // Always true, so the children are recreated on every update pass and follow the suppliers.
        return true;
    }

    @Override
    protected void update() {
        float scale = canvas.getScale();
        // A fresh map drops the children of the previous pass.
        this.childLayouts = new HashMap<>();
        this.messageWidget = canvas.relative().createWrappedText(messageSupplier, 0, 0, (int) (100 * scale), (int) (45 * scale), Display.TextDisplay.Align.CENTER, 1f, -1, b -> false);
        this.childLayouts.put(messageWidget, Anchors.origin());
        // With both actions, the right-tab sprite runs cancelAction and the left-tab sprite runs
        // confirmAction.
        if (confirmAction != null) {
            this.cancelButton = canvas.relative().iconButton(() -> GuiTextures.widgetTabRight, 15, 0, 0, cancelAction);
            childLayouts.put(cancelButton, Anchors.origin());
            this.confirmButton = canvas.relative().iconButton(() -> GuiTextures.widgetTabLeft, 15, 0, 0, confirmAction);
        } else {
            this.cancelButton = null;
            // In the one-button layout, the only button is stored in confirmButton, so the drawing
            // and click code treat it as the centred button.
            this.confirmButton = canvas.relative().iconButton(() -> GuiTextures.widgetTabLeft, 15, 0, 0, cancelAction);
        }
        childLayouts.put(confirmButton, Anchors.origin());
    }

    @Override
    protected void m_87963_(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        float scale = canvas.getScale();
        RenderSystem.enableDepthTest();
        // The pushed pose translates to the panel corner and scales, so the panel sprite and title
        // are drawn in unscaled units; 55 is half the 110-unit width. Popping the pose before the
        // children keeps them in screen coordinates.
        guiGraphics.m_280168_().m_85836_();
        guiGraphics.m_280168_().m_252880_(m_252754_(), m_252907_(), 0);
        guiGraphics.m_280168_().m_85841_(scale, scale, 1);
        GuiTextures.widgetPanel.draw(guiGraphics, 0, 0);
        guiGraphics.m_280653_(canvas.getFont(), titleSupplier.get(), 55, 2, -1);
        guiGraphics.m_280168_().m_85849_();
        if (messageWidget != null) {
            // Centres the message horizontally and places it 14 scaled units below the top.
            messageWidget.m_252865_(m_252754_() + (m_5711_() - messageWidget.m_5711_()) / 2);
            messageWidget.m_253211_((int) (m_252907_() + 14 * scale));
            messageWidget.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        }
        if (confirmButton != null) {
            // Buttons are centred and sit 2 scaled units above the bottom edge; when there are
            // two, each moves 20 scaled units to one side. At scale 1, with the panel at x 0 and a
            // 16-wide button, x is 47, so cancel goes to 27 and confirm to 67.
            int x = m_252754_() + (m_5711_() - confirmButton.m_5711_()) / 2;
            int y = m_252907_() + m_93694_() - confirmButton.m_93694_() - (int) (2 * scale);
            if (cancelButton != null) {
                cancelButton.m_252865_(x - (int) (20 * scale));
                cancelButton.m_253211_(y);
                cancelButton.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
                confirmButton.m_252865_(x + (int) (20 * scale));
            } else {
                confirmButton.m_252865_(x);
            }
            confirmButton.m_253211_(y);
            confirmButton.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        }
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int mouseButton) {
        // The confirm button gets the first chance. Cancel is tried only when confirm did not take
        // the click, and the result is whether either one did.
        if (this.f_93623_ && this.f_93624_ && this.m_7972_(mouseButton)) {
            boolean confirmClicked = false;
            if (confirmButton != null && confirmButton.m_5953_(mouseX, mouseY)) {
                confirmClicked = confirmButton.m_6375_(mouseX, mouseY, mouseButton);
            }
            if (cancelButton != null && !confirmClicked && cancelButton.m_5953_(mouseX, mouseY)) {
                confirmClicked = cancelButton.m_6375_(mouseX, mouseY, mouseButton);
            }
            return confirmClicked;
        } else {
            return false;
        }
    }


    @Override
    public boolean m_5953_(double px, double py) {
        boolean canvasHit = super.m_5953_(px, py);
        boolean confirmHit = confirmButton != null && confirmButton.m_5953_(px, py);
        boolean cancelHit = cancelButton != null && cancelButton.m_5953_(px, py);
        // The panel counts as under the pointer only where its own area and one of its buttons
        // overlap, so empty panel space reports no hit.
        return canvasHit && (confirmHit || cancelHit);
    }

    @Override
    public boolean m_7933_(int i, int j, int k) {
        InputConstants.Key key = InputConstants.m_84827_(i, j);
        InputConstants.Key keyEnter = InputConstants.Type.KEYSYM.m_84895_(GLFW.GLFW_KEY_ENTER);
        InputConstants.Key keyEnterKP = InputConstants.Type.KEYSYM.m_84895_(GLFW.GLFW_KEY_KP_ENTER);
        // Either Enter key presses cancelButton when it exists, otherwise confirmButton, which
        // runs cancelAction in the one-button layout. The key is consumed even when there is no
        // button.
        if (key.equals(keyEnter) || key.equals(keyEnterKP)) {
            if (cancelButton != null) {
                cancelButton.m_5691_();
            } else if (confirmButton != null) {
                confirmButton.m_5691_();
            }
            return true;
        }
        return super.m_7933_(i, j, k);
    }
}
