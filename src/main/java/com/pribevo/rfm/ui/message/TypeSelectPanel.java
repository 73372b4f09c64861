/*
 * Client-only scrolling picker with one sprite button per Emoji value, each showing its translated
 * name as a tooltip. Pressing a button passes its emoji to the callback. Buttons are built once
 * and laid out in two rows.
 */
package com.pribevo.rfm.ui.message;

import com.pribevo.rfm.client.MessageType;
import com.pribevo.rfm.client.Translator;
import com.pribevo.rfm.widget4.Anchors;
import com.pribevo.rfm.widget4.ScrollableList;
import com.pribevo.rfm.state.Emoji;
import com.pribevo.rfm.screen.WidgetFactory;
import com.pribevo.rfm.widget.SpriteButton;

import java.util.HashMap;
import java.util.function.Consumer;

import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class TypeSelectPanel extends ScrollableList {
    private final Consumer<Emoji> onSelect;

    public TypeSelectPanel(WidgetFactory screen, int x, int y, int w, int h,
                           Level level, Consumer<Emoji> onSelect) {
        super(screen.getLeft() + x, screen.getTop() + y, w, h, screen.getScale(), level,
                screen.getFont(), Translator.translate(MessageType.GUI, "element.panel.empty"));
        this.onSelect = onSelect;
    }

    @Override
    public boolean needsUpdate() {
        // Children are built only while lastUpdateMillis is negative, which in practice means
        // once.
        return lastUpdateMillis < 0;
    }

    @Override
    public void update() {
        childLayouts = new HashMap<>();
        int x = 1;
        boolean odd = false;
        // Two rows: every second entry goes below and then advances to the next column
        for (var e : Emoji.values()) {
            // Each button draws its emoji's icon at 0.24 of the panel scale.
            var c = new SpriteButton(e::getIcon, 0, 0, (0),
                    scale * 0.24f, b -> onSelect.accept(e));
            c.m_257544_(Tooltip.m_257550_(e.getTranslatedName()));
            // At scale 1, the first four emojis land at (1,1), (1,17), (17,1) and (17,17); the
            // first value advances 16*scale after every lower-row entry.
            childLayouts.put(c, new Anchors(x, (int) (scale * (!odd ? 1 : 17))));
            if (odd) x += (int) (16 * scale);
            odd = !odd;
        }
    }
}
