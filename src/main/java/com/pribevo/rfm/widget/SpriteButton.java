/*
 * An image button whose sprite comes from a supplier, drawn at its own scale. Size, UV and texture
 * are taken from the sprite at construction, while render asks the supplier again each frame. It
 * then picks a row of the sprite sheet from the button's state.
 */
package com.pribevo.rfm.widget;

import com.pribevo.rfm.client.Icon;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.function.Supplier;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.ImageButton;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;

@OnlyIn(Dist.CLIENT)
public class SpriteButton extends ImageButton {
    protected Supplier<Icon> spriteSupplier;
    protected float scale;

    public SpriteButton(Supplier<Icon> spriteSupplier, int rowStep, int x, int y, float scale, Button.OnPress onPress) {
        // These values are read once; if the supplier later returns a sprite of another size, the
        // hit box stays at the old size.
        super(x, y, (int) (spriteSupplier.get().getWidth() * scale),
                (int) (spriteSupplier.get().getHeight() * scale),
                spriteSupplier.get().getU(),
                spriteSupplier.get().getV(),
                rowStep, spriteSupplier.get().getTexture().getLocation(),
                onPress);
        this.spriteSupplier = spriteSupplier;
        this.scale = scale;
    }

    @Override
    public void m_87963_(@NotNull GuiGraphics context, int mouseX, int mouseY, float delta) {
        Icon sprite = this.spriteSupplier.get();
        int v = sprite.getV();
        // Rows are offset by f_94226_: two steps when inactive, one when hovered, none otherwise.
        // Example: v 0 and f_94226_ 20 give v 40 inactive and 20 hovered.
        if (!this.m_142518_()) {
            v += this.f_94226_ * 2;
        } else if (this.m_198029_()) {
            v += this.f_94226_;
        }

        RenderSystem.enableDepthTest();
        context.m_280168_().m_85836_();
        // Translating before scaling keeps the widget corner fixed, so the sprite drawn at 0,0
        // grows from that corner.
        context.m_280168_().m_252880_(this.m_252754_(), this.m_252907_(), 0);
        context.m_280168_().m_85841_(this.scale, this.scale, 1);
        sprite.withV(v).draw(context, 0, 0);
        context.m_280168_().m_85849_();
    }
}
