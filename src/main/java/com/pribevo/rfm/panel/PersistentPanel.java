/*
 * Abstract client-side panel on ScrollableMultiWidget that places itself relative to a
 * WidgetFactory origin, using the factory's scale and font. It shows the translated empty-panel
 * text, draws a background and updates only while lastUpdateMillis is negative.
 */
package com.pribevo.rfm.panel;

import com.pribevo.rfm.client.MessageType;
import com.pribevo.rfm.client.Translator;
import com.pribevo.rfm.screen.WidgetFactory;
import com.pribevo.rfm.widget4.ScrollableMultiWidget;

import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public abstract class PersistentPanel extends ScrollableMultiWidget {

    public PersistentPanel(WidgetFactory factory, int x, int y, int width, int height, Level level) {
        super(factory.getLeft() + x, factory.getTop() + y, width, height,
                factory.getScale(), level, factory.getFont(), Translator.translate(MessageType.GUI, "element.panel.empty"));
        this.drawBackground = true;
    }

    /**
     * Moves and resizes the panel after construction, adding the factory's left and top to x and y
     * and taking the factory's current scale.
     */
    public void setRelativeBounds(WidgetFactory factory, int x, int y, int width, int height) {
        super.setBoundsAndScale(
                factory.getLeft() + x, factory.getTop() + y, width, height, factory.getScale());
    }

    @Override
    protected boolean needsUpdate() {
        return lastUpdateMillis < 0;
    }
}
