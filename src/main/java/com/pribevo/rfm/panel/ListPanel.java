/*
 * Client-side MultiWidget built from a map of child widgets to their Anchors; its update does
 * nothing, and a nested builder collects position, size and children. Each builder setter changes
 * the builder and returns it, so calls chain. build or buildWith then passes the whole builder to
 * a constructor that reads its fields.
 */
package com.pribevo.rfm.panel;

import com.pribevo.rfm.screen.WidgetFactory;
import com.pribevo.rfm.widget4.Anchors;
import com.pribevo.rfm.widget4.MultiWidget;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class ListPanel extends MultiWidget {
    public ListPanel(int x, int y, int width, int height, Level level, Map<AbstractWidget, Anchors> widgets) {
        super(x, y, width, height, level, widgets);
    }

    public ListPanel(Builder builder) {
        this(builder.left, builder.top, builder.width, builder.height, builder.level, builder.widgets);
    }

    @Override
    protected void update() {
    }

    @OnlyIn(Dist.CLIENT)
    public static class Builder {
        /**
         * All four start at 0 until a setter runs, so call order matters: setSize(100, 40) then
         * addHeight(15) gives a height of 55, while addHeight(15) then setSize(100, 40) gives 40.
         */
        private int left, top, width, height;
        private final Level level;
        private final Map<AbstractWidget, Anchors> widgets;

        public Builder(Level level) {
            this.level = level;
            this.widgets = new HashMap<>();
        }

        public Builder addHeight(int height) {
            this.height += height;
            return this;
        }

        public Builder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setPosition(int left, int top) {
            this.left = left;
            this.top = top;
            return this;
        }

        public Builder setPositionRelative(WidgetFactory factory, int left, int top) {
            return setPosition(factory.getLeft() + left, factory.getTop() + top);
        }

        /**
         * The widget itself is the HashMap key, so adding the same widget twice keeps a single
         * entry holding the later Anchors.
         */
        public Builder addWidget(AbstractWidget widget) {
            this.widgets.put(widget, Anchors.of(widget));
            return this;
        }

        public ListPanel build() {
            return buildWith(ListPanel::new);
        }

        /**
         * build passes the ListPanel constructor here, but any function from the builder to a
         * ListPanel can read the collected fields instead.
         */
        public ListPanel buildWith(Function<Builder, ListPanel> constructor) {
            return constructor.apply(this);
        }
    }
}
