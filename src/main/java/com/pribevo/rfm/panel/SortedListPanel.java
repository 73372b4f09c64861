/*
 * Abstract client-side list of clickable rows built from an entry map that a subclass supplies.
 * Each update sorts the entries by getSortOrder, breaks ties by the pinyin of the display name and
 * lays out one WrappedButton per entry. The constructor's three functions drive it: enabledCheck
 * (given lastUpdateMillis) and shouldExpire decide when to rebuild, selectedCheck sets each
 * button's active state and clickHandler receives the clicked entry. Rendering adds a thin grey
 * frame before the children draw.
 */
package com.pribevo.rfm.panel;

import com.pribevo.rfm.client.MessageType;
import com.pribevo.rfm.client.PinyinUtil;
import com.pribevo.rfm.client.Translator;
import com.pribevo.rfm.screen.WidgetFactory;
import com.pribevo.rfm.widget.WrappedButton;
import com.pribevo.rfm.widget4.Anchors;
import com.pribevo.rfm.widget4.ScrollableMultiWidget;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;

@OnlyIn(Dist.CLIENT)
public abstract class SortedListPanel<T> extends ScrollableMultiWidget {
    protected Function<Long, Boolean> enabledCheck;
    protected Function<T, Boolean> selectedCheck;
    protected Consumer<T> clickHandler;

    public SortedListPanel(WidgetFactory factory, int x, int y, int width, int height, Level level,
                           Function<Long, Boolean> enabledCheck, Function<T, Boolean> selectedCheck, Consumer<T> clickHandler) {
        // Unlike the other panels, the scale is fixed at 1 and the factory's scale is ignored, and
        // no background flag is set.
        super(factory.getLeft() + x, factory.getTop() + y, width, height, 1, level, factory.getFont(),
                Translator.translate(MessageType.GUI, "element.panel.empty"));
        this.enabledCheck = enabledCheck;
        this.selectedCheck = selectedCheck;
        this.clickHandler = clickHandler;
    }

    public void setRelativeBounds(WidgetFactory factory, int x, int y, int width, int height) {
        super.setBoundsAndScale(factory.getLeft() + x, factory.getTop() + y, width, height, 1);
    }

    @Override
    protected boolean needsUpdate() {
        // A rebuild is requested when enabledCheck returns true for the time of the last update,
        // or when the subclass's shouldExpire does.
        return enabledCheck.apply(lastUpdateMillis) || shouldExpire();
    }

    @Override
    public void update() {
        Map<T, String> entries = getEntries();
        // Sort by the custom order first, then by the pinyin of the display name
        List<T> order =
                entries.keySet().stream()
                        .sorted(getSortOrder().thenComparing(f -> PinyinUtil.toPinyin(entries.get(f)))).toList();
        int y = 0;
        // A fresh map replaces childLayouts, so the rows from the previous update are dropped
        // rather than merged.
        this.childLayouts = new HashMap<>();
        for (T o : order) {
            String name = entries.get(o);
            // Each button is 7 pixels narrower than the panel and 14 high. Its label is built on
            // demand, truncated to the panel width minus 11 at getTextScale, and styled with every
            // format from getFormatting.
            WrappedButton button = new WrappedButton.Builder(font)
                    .pos(0, y).size(this.f_93618_ - 7, 14).message(
                            () -> {
                                MutableComponent literal = Component.m_237113_(
                                        Translator.truncate(name, font, getTextScale(), this.f_93618_ - 11));
                                for (var i : getFormatting(o)) {
                                    literal.m_130940_(i);
                                }
                                return literal;
                            }).
                    onPress(button1 -> clickHandler.accept(o))
                    .build()
                    .setActiveSupplier(() -> selectedCheck.apply(o));

            this.childLayouts.put(button, new Anchors(0, y));
            // Rows step 15 pixels, leaving a 1 pixel gap under each 14 pixel button, so the third
            // entry sits at y 30.
            y += 15;
        }
    }

    protected abstract boolean shouldExpire();

    protected abstract Map<T, String> getEntries();

    protected Comparator<T> getSortOrder() {
        // Every element compares equal here, so by default the pinyin tie-break alone decides the
        // order.
        return Comparator.comparing(e -> 0);
    }

    protected float getTextScale() {
        return 1.0f;
    }

    protected Set<ChatFormatting> getFormatting(T content) {
        return Set.of();
    }

    @Override
    public void m_87963_(@NotNull GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        RenderSystem.enableDepthTest();
        guiGraphics.m_280509_(m_252754_(), m_252907_(), m_252754_() + this.m_5711_() - 4,
                m_252907_() + 1, 0xFFA0A0A0);
        guiGraphics.m_280509_(m_252754_(), m_252907_(), m_252754_() + 1,
                m_252907_() + this.m_93694_(), 0xFFA0A0A0);
        guiGraphics.m_280509_(m_252754_() + this.m_5711_() - 5, m_252907_(),
                m_252754_() + this.m_5711_() - 4,
                m_252907_() + this.m_93694_(), 0xFFA0A0A0);
        guiGraphics.m_280509_(m_252754_() + 1, m_252907_() + this.m_93694_() - 1,
                m_252754_() + this.m_5711_() - 4,
                m_252907_() + this.m_93694_(), 0xFFA0A0A0);
        super.m_87963_(guiGraphics, mouseX, mouseY, partialTick);
    }
}
