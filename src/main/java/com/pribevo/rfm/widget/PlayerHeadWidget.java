/*
 * Draws a player's head and its hat layer in an 8 × scale square, using models that PlayerLookup
 * builds for the profile the supplier returns at render time. Nothing is drawn while
 * visibleCondition reports false, and the widget adds no narration.
 */
package com.pribevo.rfm.widget;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.function.Supplier;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.CommonComponents;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;

import com.pribevo.rfm.client.PlayerLookup;

@OnlyIn(Dist.CLIENT)
public class PlayerHeadWidget extends AbstractWidget {
    protected final Supplier<GameProfile> profile;
    protected final float scale;
    protected Supplier<Boolean> visibleCondition;

    public PlayerHeadWidget(Supplier<GameProfile> profile, int xPos, int yPos, float scale) {
        super(xPos, yPos, (int) (8 * scale), (int) (8 * scale), CommonComponents.f_237098_);
        this.profile = profile;
        this.scale = scale;
        this.visibleCondition = () -> true;
    }

    public PlayerHeadWidget setVisibleCondition(Supplier<Boolean> visibleCondition) {
        this.visibleCondition = visibleCondition;
        return this;
    }

    protected GameProfile getProfile() {
        return profile.get();
    }

    @Override
    public void m_87963_(@NotNull GuiGraphics pGuiGraphics, int pMouseX, int pMouseY, float pPartialTick) {
        // Checked every frame, so the supplier can hide and show the head without rebuilding the
        // widget.
        if (!this.visibleCondition.get()) return;

        var head = PlayerLookup.getHeadModel(this.getProfile());
        var hat = PlayerLookup.getHatModel(this.getProfile());

        RenderSystem.enableDepthTest();
        // The push here and the pop at the end bracket every transform, so the offset and scales
        // do not carry into later drawing.
        pGuiGraphics.m_280168_().m_85836_();
        pGuiGraphics.m_280168_().m_252880_(m_252754_(), m_252907_(), 0.0F);
        pGuiGraphics.m_280168_().m_85841_(this.scale, this.scale, this.scale);
        head.draw(pGuiGraphics, 0, 0);

        // Shifting back half a unit and scaling by 1.125 makes an 8-unit drawing span -0.5 to 8.5:
        // one unit wider than the head and centred on it.
        pGuiGraphics.m_280168_().m_85837_(-0.5, -0.5, 0.0);
        pGuiGraphics.m_280168_().m_85841_(1.125f, 1.125f, 1f);

        hat.draw(pGuiGraphics, 0, 0);
        pGuiGraphics.m_280168_().m_85849_();
    }

    @Override
    protected void m_168797_(@NotNull NarrationElementOutput pNarrationElementOutput) {
    }
}
