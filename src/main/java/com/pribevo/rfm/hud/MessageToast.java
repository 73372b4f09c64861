/*
 * Draws two toasts in the bottom-left corner: a one-shot message toast started by show(), and a
 * debug ring toast whose height follows DebugRingingState. Once per game tick, slideTicks counts
 * up from 0 and returns to -1 after passing 110, and ringLevel steps toward 4 while ringing and
 * toward 0 otherwise. Each frame, the toasts' Y positions are derived from those counters. Each
 * toast is drawn as a panel through drawToast, with an icon sprite and fitted text on top.
 */
package com.pribevo.rfm.hud;

import com.pribevo.rfm.invite.DebugRingingState;
import com.pribevo.rfm.overlay.OverlayRenderer;
import com.pribevo.rfm.picture.GuiTextures;
import com.pribevo.rfm.client.MessageType;
import com.pribevo.rfm.client.Icon;
import com.pribevo.rfm.client.Translator;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;

public enum MessageToast implements OverlayRenderer {
    INSTANCE;

    /**
     * -1 means idle; show() sets 0, each tick adds one, and the value returns to -1 once it
     * exceeds 110.
     */
    public int slideTicks = -1;
    /**
     * Ring toast height level from 0 to 4; each level raises it 8 scaled units, so level 4 shows
     * the full 32-unit toast.
     */
    public int ringLevel = 0;
    private long lastTick = 0;

    @Override
    public void renderContent(Minecraft client, GuiGraphics graphics, float partialTick, int screenWidth, int screenHeight) {
        LocalPlayer player = client.f_91074_;
        Level world = client.f_91073_;
        if (player == null || world == null) return;
        long currentTick = world.m_46467_();

        if (lastTick != currentTick) {
            // The timer only advances after show() has started it.
            if (slideTicks >= 0) {
                slideTicks += 1;
                if (slideTicks > 110) {
                    slideTicks = -1;
                }
            }
            boolean isRinging = DebugRingingState.getInstance(world).isRinging();
            updateRing(isRinging);
        }

        lastTick = currentTick;

        float scaleFactor = screenHeight / 1080F * 3;
        double slideX = 0;
        // The default Y is the screen bottom, so an idle toast, or one at tick 0, is fully
        // off-screen.
        double slideY = screenHeight;

        // Slide in over 4 ticks, hold, then slide back out
        if (slideTicks > 0 && slideTicks <= 4) {
            // Rises 8 units per tick; for example, tick 2 gives 16 units.
            slideY = screenHeight - scale(slideTicks * 8, scaleFactor);
        } else if (slideTicks > 4 && slideTicks <= 102) {
            // Held fully visible at 32 units, the height the toast is drawn with.
            slideY = screenHeight - scale(4 * 8, scaleFactor);
        } else if (slideTicks > 102) {
            // Falls 4 units per tick, from 28 at tick 103 down to 0 at tick 110.
            slideY = screenHeight - scale(4 * 8 - (slideTicks - 102) * 4, scaleFactor);
        }

        double slideRingY = screenHeight - scale(ringLevel * 8, scaleFactor);

        // Blending is turned on for all the draws that follow and is not turned off in this
        // method.
        RenderSystem.enableBlend();
        drawToast(graphics, slideX, slideY, 160, 32, scaleFactor);
        drawSprite(graphics, GuiTextures.widgetSlot2,
                slideX + scale(7, scaleFactor),
                slideY + scale(6, scaleFactor),
                scaleFactor);

        MutableComponent text = Translator.translate(MessageType.OVERLAY, "msg_toast.message");
        // Uses scaleFactor as the base scale and a width limit of 125 scaled units for the
        // translated text.
        float textScale = Translator.fitScale(text.getString(),Minecraft.m_91087_().f_91062_,  scaleFactor, (int) (125 * scaleFactor));


        // The text starts 90 scaled units from the left edge, to the right of the icon slot.
        drawScaledText(graphics, text,
                slideX + scale(30, scaleFactor) + scale(60, scaleFactor),
                slideY + scale(12, scaleFactor),
                true, textScale, -1);

        drawToast(graphics, slideX, slideRingY, 160, 32, scaleFactor);
        drawSprite(graphics, GuiTextures.widgetSlot4,
                slideX + scale(7, scaleFactor),
                slideRingY + scale(6, scaleFactor),
                scaleFactor);
        MutableComponent ringText = Translator.translate(MessageType.OVERLAY, "msg_toast.debug_ring");
        float ringTextScale = Translator.fitScale(ringText.getString(),Minecraft.m_91087_().f_91062_,  scaleFactor, (int) (125 * scaleFactor));

        drawScaledText(graphics, ringText,
                slideX + scale(30, scaleFactor) + scale(60, scaleFactor),
                slideRingY + scale(12, scaleFactor),
                true, ringTextScale, -1);
    }

    /**
     * Pushes the pose, translates to (x, y), and scales both axes by scale, so w and h are in
     * scaled units. It then draws the wide panel texture at the origin and pops the pose; the push
     * and pop must stay paired, or later HUD draws inherit the transform.
     */
    public static void drawToast(GuiGraphics graphics, double x, double y, int w, int h, float scale) {
        Icon panel = GuiTextures.widgetPanelWide;
        PoseStack matrices = graphics.m_280168_();

        matrices.m_85836_();

        matrices.m_85837_(x, y, 0);

        matrices.m_85841_(scale, scale, 1);

        graphics.m_280027_(
                panel.getTexture().getLocation(),
                0, 0,
                w, h,
                8, 8,
                panel.getWidth(),
                panel.getHeight(),
                panel.getU(),
                panel.getV()
        );

        matrices.m_85849_();
    }

    public void show() {
        // Calling this again while the toast is showing restarts the animation from the bottom.
        slideTicks = 0;
    }

    private void updateRing(boolean next) {
        // Clamped to 0..4, matching the 4-tick slide-in of the message toast.
        this.ringLevel = Mth.m_14045_(next ? this.ringLevel + 1 : this.ringLevel - 1, 0, 4);
    }

    private double scale(int value, float factor) {
        return value * factor;
    }
}
