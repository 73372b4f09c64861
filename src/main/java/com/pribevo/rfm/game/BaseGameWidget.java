package com.pribevo.rfm.game;

import java.util.UUID;
import java.util.function.Supplier;

import com.pribevo.rfm.screen.WidgetFactory;
import com.pribevo.rfm.widget4.Tickable;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;

/**
 * A game drawn on the phone: ticked by the screen that hosts it, which also hands it the keys.
 * x and y are unscaled offsets inside the factory's box; the position follows the box, which
 * moves while the phone slides in.
 */
@OnlyIn(Dist.CLIENT)
public abstract class BaseGameWidget extends AbstractWidget implements Tickable {
    protected final Supplier<WidgetFactory> contextSupplier;
    protected final UUID playerId;
    private final int offsetX, offsetY;

    public BaseGameWidget(Supplier<WidgetFactory> contextSupplier, int x, int y, int width, int height, UUID playerId) {
        super(0, 0, width, height, Component.m_237119_());
        this.contextSupplier = contextSupplier;
        this.playerId = playerId;
        this.offsetX = x;
        this.offsetY = y;
        followBox();
    }

    private void followBox() {
        WidgetFactory box = contextSupplier.get();
        m_252865_(box.getLeft() + (int) (offsetX * box.getScale()));
        m_253211_(box.getTop() + (int) (offsetY * box.getScale()));
    }

    @Override
    public void m_88315_(@NotNull GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        followBox();
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    public abstract boolean isIdle();

    public abstract boolean isGameOver();

    public abstract void start();

    public abstract void reset();

    @Override
    public void tick() {
    }

    /**
     * Ends a running game (its score is saved); with none running it goes back to idle.
     */
    public void endGame() {
    }

    /**
     * The host lets go of the game, e.g. when the page is rebuilt or closed.
     */
    public void release() {
        endGame();
    }
}
