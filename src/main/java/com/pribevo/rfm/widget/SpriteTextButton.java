/*
 * A button drawn as a sprite, with a label placed at its own offset and scale. The hit box is the
 * sprite size times spriteScale. Each frame, render takes the active state from a supplier and
 * picks the sprite row from the state. It then draws the label from its supplier line by line,
 * centred on labelX or starting there.
 */
package com.pribevo.rfm.widget;

import com.pribevo.rfm.client.Icon;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;

@OnlyIn(Dist.CLIENT)
public class SpriteTextButton extends Button {
    protected Icon sprite;
    protected int pressOffset;

    protected Supplier<Component> labelSupplier;
    protected double labelX;
    protected double labelY;
    /**
     * True draws each line centred on the label point with m_280653_; false starts the line there
     * with m_280430_.
     */
    protected boolean labelCentered;

    protected float spriteScale;
    protected float labelScale;

    protected Supplier<Boolean> activeSupplier;

    public SpriteTextButton(Icon sprite, int rowStep, int x, int y, Supplier<Component> labelSupplier, float spriteScale, float labelScale, OnPress onPress) {
        // The default label is centred on half the scaled sprite width, 2 pixels below the sprite.
        // Example: a 24x24 sprite at scale 1 gives labelX 12 and labelY 26.
        this(sprite, rowStep, x, y, labelSupplier, sprite.getWidth() * spriteScale / 2, sprite.getHeight() * spriteScale + 2, true, spriteScale, labelScale, onPress);
    }

    public SpriteTextButton(Icon sprite, int rowStep, int x, int y, Supplier<Component> label,
                            double labelX, double labelY, boolean centered,
                            float spriteScale, float labelScale, OnPress onPress) {
        // The button's own message is empty, because the label is drawn separately from
        // labelSupplier.
        super(x, y,
                (int) (sprite.getWidth() * spriteScale),
                (int) (sprite.getHeight() * spriteScale),
                CommonComponents.f_237098_, onPress, f_252438_);
        this.sprite = sprite;
        // rowStep is the vertical step between the sprite rows used in renderSprite.
        this.pressOffset = rowStep;

        this.labelSupplier = label;
        this.labelX = labelX;
        this.labelY = labelY;
        this.labelCentered = centered;


        this.spriteScale = spriteScale;
        this.labelScale = labelScale;

        // The default keeps the button active until withActive replaces the supplier.
        this.activeSupplier = () -> true;
    }

    public SpriteTextButton withActive(Supplier<Boolean> activeSupplier) {
        this.activeSupplier = activeSupplier;
        // The value is applied at once as well as on each render, so the active state is already
        // correct before the first frame.
        this.f_93623_ = this.activeSupplier.get();
        return this;
    }

    @Override
    public void m_87963_(@NotNull GuiGraphics context, int mouseX, int mouseY, float delta) {
        // Polled every frame so the active state follows the supplier; renderSprite's row choice
        // below depends on it.
        this.f_93623_ = this.activeSupplier.get();
        this.renderSprite(context);
        // The colour argument is not used by the label drawing, which always passes -1.
        this.m_280139_(context, Minecraft.m_91087_().f_91062_, -1);
    }

    public void renderSprite(@NotNull GuiGraphics context) {
        int v = this.sprite.getV();
        // Example: v 0 and rowStep 24 draw inactive from v 48, hovered from v 24, and otherwise
        // from v 0.
        if (!this.m_142518_()) {
            v += this.pressOffset * 2;
        } else if (this.m_198029_()) {
            v += this.pressOffset;
        }

        RenderSystem.enableDepthTest();
        context.m_280168_().m_85836_();
        // The translation comes before the scale, so the sprite grows from the button's corner.
        context.m_280168_().m_252880_(this.m_252754_(), this.m_252907_(), 0);
        context.m_280168_().m_85841_(this.spriteScale, this.spriteScale, 1);
        this.sprite.withV(v).draw(context, 0, 0);
        context.m_280168_().m_85849_();
    }

    @Override
    public void m_280139_(@NotNull GuiGraphics pGuiGraphics, @NotNull Font pFont, int pColor) {
        Component label = labelSupplier.get();
        // The plain text is split at newlines and each line is rebuilt with the style of
        // label.m_7383_(). split drops trailing empty parts, so "a\n" gives one line and an empty
        // label gives one empty line.
        List<Component> labelLines = Arrays.stream(
                        label.getString()
                                .split("\n"))
                .<Component>map(line -> Component.m_237113_(line).m_130948_(label.m_7383_()))
                .toList();
        for (int i = 0; i < labelLines.size(); ++i) {
            pGuiGraphics.m_280168_().m_85836_();
            pGuiGraphics.m_280168_().m_85837_(
                    m_252754_() + labelX,
                    m_252907_() + labelY + i * pFont.f_92712_,
                    0);
            pGuiGraphics.m_280168_().m_85841_(labelScale, labelScale, 1.0f);
            if (labelCentered) {
                pGuiGraphics.m_280653_(pFont, labelLines.get(i),
                        0, 0,
                        -1);
            } else {
                pGuiGraphics.m_280430_(pFont, labelLines.get(i),
                        0, 0,
                        -1);
            }
            // One push and one pop per line keep each line's transform from carrying into the
            // next.
            pGuiGraphics.m_280168_().m_85849_();
        }
    }
}
