/*
 * A square photo thumbnail button, (int)(32 * scale) on each side, that draws its PhotoRecord's
 * picture so it fills the square. It can add a glyph for selection and another for temporary
 * photos, then draws a one-unit border. The picture is fetched from ClientPicManager on every draw
 * and is also checked in m_93680_, so the button responds to the pointer only after the picture
 * has loaded. Presses go to a PressListener, and selection is set from outside through
 * setSelected.
 */
package com.pribevo.rfm.map;

import com.pribevo.rfm.client.Icon;
import com.pribevo.rfm.state.PhotoRecord;
import com.pribevo.rfm.message.PhotoInfoData;
import com.pribevo.rfm.picture.ClientPicManager;
import com.pribevo.rfm.picture.GuiTextures;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;

@OnlyIn(Dist.CLIENT)
public class MarkerButton
        extends AbstractButton {
    protected final PhotoRecord entry;
    private final float scale;
    private final Level level;
    private final PressListener pressListener;
    /**
     * Starts false and is not changed by pressing; it only controls whether the top-left selection
     * glyph is drawn.
     */
    private boolean selected;

    public MarkerButton(PhotoRecord entry, int x, int y, float scale, Level level, PressListener pressListener) {
        super(x, y, (int) (32 * scale), (int) (32 * scale), CommonComponents.f_237098_);
        this.scale = scale;
        this.level = level;
        this.entry = entry;
        this.pressListener = pressListener;
        this.selected = false;
    }

    public PhotoRecord getEntry() {
        return entry;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    protected boolean m_93680_(double pMouseX, double pMouseY) {
        // Both the parent's check and a loaded picture are required, so a thumbnail that is still
        // loading or has failed returns false here.
        return super.m_93680_(pMouseX, pMouseY) && ClientPicManager.isLoaded(entry.buildPhotoFile(level));
    }

    @Override
    public void m_5691_() {
        // Passes the button itself, so the listener can read getEntry() or change the selection.
        pressListener.onPress(this);
    }

    protected Icon getIcon() {
        return ClientPicManager.getPicture(entry.buildPhotoFile(level));
    }

    @Override
    public void m_87963_(@NotNull GuiGraphics graphics, int mouseX, int mouseY, float pPartialTick) {
        var icon = getIcon();
        // Scaling by the icon's smaller side makes the picture cover the whole square. For
        // example, a 64×32 icon in a 32-unit button gives iconScale 1 and is drawn 64×32, centred
        // so that 16 units extend past each side.
        var iconScale = ((float) m_5711_()) / Math.min(icon.getWidth(), icon.getHeight());
        double w = iconScale * icon.getWidth();
        double h = iconScale * icon.getHeight();
        // The rectangle set here is exactly the button's box, and the centred picture can extend
        // past it.
        graphics.m_280588_(m_252754_(), m_252907_(), m_252754_() + m_5711_(), m_252907_() + m_93694_());
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_85837_(m_252754_() + (m_5711_() - w) / 2, m_252907_() + (m_93694_() - h) / 2, 0);
        graphics.m_280168_().m_85841_(iconScale, iconScale, 1);
        icon.draw(graphics, 0, 0);
        graphics.m_280168_().m_85849_();
        // The selection glyph sits one unit inside the top-left corner and is scaled with the
        // button.
        if (selected) {
            graphics.m_280168_().m_85836_();
            graphics.m_280168_().m_252880_(m_252754_() + 1, m_252907_() + 1, 0);
            graphics.m_280168_().m_85841_(scale, scale, 1);
            GuiTextures.widgetGlyph3.draw(graphics, 0, 0);
            graphics.m_280168_().m_85849_();
        }
        if (PhotoInfoData.getInstance(level).isTemporary(entry)) {
            var temporaryGlyph = GuiTextures.widgetGlyph5;
            graphics.m_280168_().m_85836_();
            // Translating to one unit inside the right edge, then drawing at minus the glyph's
            // width, puts the glyph's right edge there whatever its size.
            graphics.m_280168_().m_252880_(m_252754_() + m_5711_() - 1, m_252907_() + 1, 0);
            graphics.m_280168_().m_85841_(scale, scale, 1);
            temporaryGlyph.draw(graphics, -temporaryGlyph.getWidth(), 0);
            graphics.m_280168_().m_85849_();
        }
        graphics.m_280618_();
        renderBorder(graphics);
    }

    protected void renderBorder(GuiGraphics graphics) {
        // m_93696_ picks white over grey, and the four fills draw the left, top, right and bottom
        // strips, each one unit thick.
        var color = m_93696_() ? 0xFFFFFFFF : 0xFFA0A0A0;
        graphics.m_280509_(m_252754_(), m_252907_(), m_252754_() + 1, m_252907_() + m_93694_(), color);
        graphics.m_280509_(m_252754_(), m_252907_(), m_252754_() + m_5711_(), m_252907_() + 1, color);
        graphics.m_280509_(m_252754_() + m_5711_() - 1, m_252907_(), m_252754_() + m_5711_(), m_252907_() + m_93694_(), color);
        graphics.m_280509_(m_252754_(), m_252907_() + m_93694_() - 1, m_252754_() + m_5711_(), m_252907_() + m_93694_(), color);
    }

    @Override
    protected void m_168797_(@NotNull NarrationElementOutput pNarrationElementOutput) {
        m_168802_(pNarrationElementOutput);
    }

    /**
     * Callback given the button that was pressed.
     */
    @OnlyIn(Dist.CLIENT)
    public
    interface PressListener {
        void onPress(MarkerButton button);
    }
}
