// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.navigation.CommonInputs;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/** A widget pressed by a click, or by Enter/Space while it has the focus. */
public abstract class AbstractButton extends AbstractWidget {
    private static final ResourceLocation WIDGETS = new ResourceLocation("textures/gui/widgets.png");

    public AbstractButton(int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    public abstract void m_5691_();

    /**
     * Unlike Minecraft, which tints the button by the widget's alpha and puts that alpha into the
     * text colour's top byte, this stub always draws both fully opaque.
     */
    @Override
    protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int row = !this.f_93623_ ? 0 : m_198029_() ? 2 : 1;
        graphics.m_280027_(WIDGETS, m_252754_(), m_252907_(), m_5711_(), m_93694_(), 20, 4, 200, 20, 0, 46 + row * 20);
        m_280139_(graphics, Minecraft.m_91087_().f_91062_, this.f_93623_ ? 0xFFFFFF : 0xA0A0A0);
    }

    public void m_280139_(GuiGraphics graphics, Font font, int color) {
        m_280372_(graphics, font, 2, color);
    }

    @Override
    public void m_5716_(double mouseX, double mouseY) {
        m_5691_();
    }

    @Override
    public boolean m_7933_(int keyCode, int scanCode, int modifiers) {
        if (this.f_93623_ && this.f_93624_ && CommonInputs.m_278691_(keyCode)) {
            m_7435_(Minecraft.m_91087_().m_91106_());
            m_5691_();
            return true;
        }
        return false;
    }

    @Override
    protected void m_168797_(NarrationElementOutput output) {
        m_168802_(output);
    }
}
