/*
 * Base for widgets placed relative to a WidgetFactory screen. The constructor adds the screen's
 * left and top to the relative offsets once. Subclasses must provide rendering, while the base
 * supplies empty narration and a mouse test that always fails.
 */
package com.pribevo.rfm.widget;

import com.pribevo.rfm.screen.WidgetFactory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.CommonComponents;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;

@OnlyIn(Dist.CLIENT)
public abstract class ScreenWidgetBase extends AbstractWidget {
    protected final WidgetFactory parentScreen;

    public ScreenWidgetBase(WidgetFactory parentScreen, int relX, int relY, int width, int height) {
        // The position is fixed here; if the screen's left or top change later, the widget keeps
        // its old place unless it is rebuilt.
        super(parentScreen.getLeft() + relX, parentScreen.getTop() + relY, width, height, CommonComponents.f_237098_);
        this.parentScreen = parentScreen;
    }

    @Override
    protected abstract void m_87963_(@NotNull GuiGraphics pGuiGraphics, int pMouseX, int pMouseY, float pPartialTick);

    @Override
    protected void m_168797_(@NotNull NarrationElementOutput pNarrationElementOutput) {
        // 无叙述/语音支持
    }

    @Override
    protected boolean m_93680_(double pMouseX, double pMouseY) {
        return false;
    }
}
