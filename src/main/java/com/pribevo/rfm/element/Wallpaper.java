package com.pribevo.rfm.element;

import com.pribevo.rfm.picture.GuiTextures;
import com.pribevo.rfm.screen.WidgetFactory;
import com.pribevo.rfm.widget.SpriteImageWidget;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * The plain wallpaper behind a page's content: the 136x210 panel the home page also shows while
 * the owner's own wallpaper picture is loading, scaled to the phone's screen.
 */
@OnlyIn(Dist.CLIENT)
public class Wallpaper extends SpriteImageWidget {
    public Wallpaper(WidgetFactory factory, int x, int y) {
        super(() -> GuiTextures.transparentPanel136x210, factory.getLeft() + x, factory.getTop() + y,
                factory.getScale(), () -> true);
    }
}
