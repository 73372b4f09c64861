// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.resources.ResourceLocation;

/** A picture that takes no input. */
public class ImageWidget extends AbstractWidget {
    private final ResourceLocation imageLocation;

    public ImageWidget(int x, int y, int width, int height, ResourceLocation imageLocation) {
        super(x, y, width, height, CommonComponents.f_237098_);
        this.imageLocation = imageLocation;
    }

    @Override
    protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.m_280163_(imageLocation, m_252754_(), m_252907_(), 0, 0, m_5711_(), m_93694_(), m_5711_(), m_93694_());
    }

    @Override
    protected void m_168797_(NarrationElementOutput output) {
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        return false;
    }

    @Override
    public net.minecraft.client.gui.ComponentPath m_264064_(net.minecraft.client.gui.navigation.FocusNavigationEvent event) {
        return null;
    }
}
