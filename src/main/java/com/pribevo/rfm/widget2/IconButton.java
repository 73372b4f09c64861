/*
 * Draws a picture that ClientPicManager looks up by its PicLink as a clickable button, and passes
 * presses to a PressListener. The width is fixed by scale, while the height follows the picture's
 * proportions. The picture is looked up again on every size, scale and draw call.
 */
package com.pribevo.rfm.widget2;

import com.pribevo.rfm.client.Icon;
import com.pribevo.rfm.data.PicLink;
import com.pribevo.rfm.picture.ClientPicManager;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.CommonComponents;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;

public class IconButton extends AbstractButton {

    protected final float scale;
    private final PicLink item;
    private final PressListener action;

    public IconButton(PicLink item, int x, int y, float scale, PressListener action) {
        // The 60 by 45 size given here is replaced by the width and height overrides below.
        super(x, y, (int) Math.ceil(60 * scale), (int) Math.ceil(45 * scale), CommonComponents.f_237098_);
        this.scale = scale;
        this.item = item;
        this.action = action;
    }

    protected Icon getIcon() {
        return ClientPicManager.getPicture(item);
    }

    public PicLink getItem() {
        return item;
    }

    @Override
    protected void m_168797_(@NotNull NarrationElementOutput narrationElementOutput) {

    }

    protected float getIconScale() {
        // Makes the drawn width 60 times scale whatever the picture's own width. With scale 0.5
        // and a 120 by 90 picture, this gives 0.25, a width of ceil(30) = 30 and a height of
        // ceil(22.5) = 23.
        return 60 * scale / getIcon().getWidth();
    }

    @Override
    public int m_5711_() {
        return (int) Math.ceil(getIcon().getWidth() * getIconScale());
    }

    @Override
    public int m_93694_() {
        return (int) Math.ceil(getIcon().getHeight() * getIconScale());
    }

    @Override
    protected boolean m_93680_(double mouseX, double mouseY) {
        // The button ignores the pointer until the picture is loaded.
        return super.m_93680_(mouseX, mouseY) && ClientPicManager.isLoaded(item);
    }

    @Override
    public void m_5691_() {
        // Presses go straight to the listener, which receives this button.
        this.action.onPress(this);
    }

    @Override
    public void m_87963_(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        Icon icon = getIcon();
        guiGraphics.m_280588_(m_252754_(), m_252907_(), m_252754_() + m_5711_(), m_252907_() + m_93694_());
        guiGraphics.m_280168_().m_85836_();
        guiGraphics.m_280168_().m_85837_(m_252754_(), m_252907_(), 0.5d);
        guiGraphics.m_280168_().m_85841_(getIconScale(), getIconScale(), 0);
        icon.draw(guiGraphics, 0, 0);
        guiGraphics.m_280168_().m_85849_();
        guiGraphics.m_280618_();
    }

    @OnlyIn(Dist.CLIENT)
    public interface PressListener {
        void onPress(IconButton button);
    }
}
