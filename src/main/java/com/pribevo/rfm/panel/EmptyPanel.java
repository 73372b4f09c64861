/*
 * Abstract client-side panel built on ScrollBar. Its constructor shifts x and y by the factory's
 * left and top, takes the factory's scale and font, passes the translated empty-panel text and
 * turns the background on. It asks for an update only while lastUpdateMillis is negative.
 */
package com.pribevo.rfm.panel;

import com.pribevo.rfm.client.MessageType;
import com.pribevo.rfm.client.Translator;
import com.pribevo.rfm.screen.WidgetFactory;
import com.pribevo.rfm.widget4.ScrollBar;

import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public abstract class EmptyPanel extends ScrollBar {

    public EmptyPanel(WidgetFactory factory, int x, int y, int width, int height, Level level) {
        super(factory.getLeft() + x, factory.getTop() + y, width, height,
                factory.getScale(), level, factory.getFont(), Translator.translate(MessageType.GUI, "element.panel.empty"));
        this.drawBackground = true;
    }

    @Override
    protected boolean needsUpdate() {
        return lastUpdateMillis < 0;
    }
}
