/*
 * Draws two panels that slide in from the right edge of the HUD: one for the player's active call,
 * showing the other party's name, and one for an incoming ringing call on a phone the player owns.
 * Once per game tick, renderContent looks the call up through PhoneCallManager, resolves names
 * through PlayerRecordData, and moves callingProgress and waitingProgress one step up or down,
 * clamped to 0..MAX_LEVEL. Every frame, both panels are drawn offset from the edge by those
 * levels. The ringing panel can only advance while the call panel is below level 5, so it retracts
 * as a call slides in.
 */
package com.pribevo.rfm.hud;

import com.pribevo.rfm.invite.PhoneCallManager;
import com.pribevo.rfm.overlay.OverlayRenderer;
import com.pribevo.rfm.phone4.PhoneOwners;
import com.pribevo.rfm.picture.GuiTextures;
import com.pribevo.rfm.playerrecord.PlayerRecordData;
import com.pribevo.rfm.state.CallRecord;
import com.pribevo.rfm.client.ChatColor;
import com.pribevo.rfm.client.MessageType;
import com.pribevo.rfm.client.Translator;

import java.util.Collection;
import java.util.Objects;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public enum CallToast implements OverlayRenderer {
    INSTANCE;

    /**
     * Slide level of the call panel, from 0 (hidden) to MAX_LEVEL; each level moves the panel 15
     * scaled units in from the right edge, so level 8 shows 120 units.
     */
    public int callingProgress = 0;
    public int waitingProgress = 0;
    /**
     * Tick seen on the previous frame; comparing against it keeps the state updates to once per
     * tick even though rendering runs every frame.
     */
    private long lastTick = 0;

    /**
     * Not reset when the call ends, so the panel keeps its name while it slides back out.
     */
    public String callerName = "";
    public String waitingName = "";
    /**
     * Shared cap for both progress values, so a panel takes 8 ticks to slide fully in or out.
     */
    private static final int MAX_LEVEL = 8;

    @Override
    public void renderContent(Minecraft client, GuiGraphics graphics, float tickDelta, int screenWidth, int screenHeight) {
        LocalPlayer player = client.f_91074_;
        ClientLevel level = client.f_91073_;

        if (player == null || level == null) return;
        PlayerRecordData recordData = PlayerRecordData.getClientInstance();
        PhoneCallManager callManager = PhoneCallManager.getInstance(level);
        long currentTick = level.m_46467_();
        // Slide state advances once per game tick, not once per frame
        if (lastTick != currentTick) {
            CallRecord call = callManager.findCallOfPlayer(player.m_20148_());

            if (call != null) {
                // The name shown is always the other side's: the caller sees the name for the
                // answerer's phone id, and the answerer sees the name for the caller's phone id.
                if (player.m_20148_().equals(call.getCallerId())) {
                    callerName = recordData.getPlayerName(call.getAnswererPhoneId());
                } else {
                    callerName = recordData.getPlayerName(call.getCallerPhoneId());
                }
                updateCalling(true);
            } else {
                updateCalling(false);
            }

            // The waiting panel is fed only while the call panel is below level 5; from level 5 up
            // it steps back toward 0.
            if (callingProgress < 5) {
                Collection<UUID> ownedPhoneId = PhoneOwners.collectOwners(player);
                // Takes the first owned phone id with a ringing call, in the collection's
                // iteration order.
                UUID firstWaitingId = ownedPhoneId.stream()
                        .filter((id) -> callManager.findRingingCall(id) != null)
                        .findFirst().orElse(null);

                if (firstWaitingId != null) {
                    // The ringing call is fetched a second time here; requireNonNull throws
                    // NullPointerException if that lookup returns null.
                    waitingName = recordData.getPlayerName(Objects.requireNonNull(callManager.findRingingCall(firstWaitingId)).getCallerPhoneId());
                    updateWaiting(true);
                } else {
                    updateWaiting(false);
                }
            } else {
                updateWaiting(false);
            }
        }

        // Stored on every frame, so the block above runs only on the first frame of each new tick.
        lastTick = currentTick;

        // Three scaled units per 1080 screen pixels; for example, height 540 gives 1.5, so a fully
        // shown panel sits 8*15*1.5 = 180 pixels in.
        float scaleFactor = screenHeight / 1080F * 3;
        double slideX = screenWidth - scale(callingProgress * 15, scaleFactor);
        double slideWaitingX = screenWidth - scale(waitingProgress * 15, scaleFactor);
        // Both panels share this height, truncated to an int; height 540 gives 320.
        double slideY = (int) (screenHeight / 1080D * 640);

        // The waiting panel is drawn first, so the call panel covers it when both are visible.
        if (waitingProgress > 0) {
            drawSprite(graphics, GuiTextures.widgetPanelWide, slideWaitingX, slideY, scaleFactor);

            drawSprite(graphics, GuiTextures.widgetSlot1,
                    slideWaitingX + scale(7, scaleFactor),
                    slideY + scale(6, scaleFactor),
                    scaleFactor);

            drawScaledText(graphics, Component.m_237113_(waitingName),
                    slideWaitingX + scale(30, scaleFactor),
                    slideY + scale(6, scaleFactor),
                    false, scaleFactor, -1);

            drawScaledText(graphics, Translator.translate(MessageType.OVERLAY, "call_toast.waiting"),
                    slideWaitingX + scale(30, scaleFactor),
                    slideY + scale(18, scaleFactor),
                    false, scaleFactor,
                    ChatColor.LIGHTER_GRAY.toArgb()
            );
        }

        if (callingProgress > 0) {
            drawSprite(graphics, GuiTextures.widgetPanelWide, slideX, slideY, scaleFactor);

            drawSprite(graphics, GuiTextures.widgetSlot1,
                    slideX + scale(7, scaleFactor),
                    slideY + scale(6, scaleFactor),
                    scaleFactor);

            drawScaledText(graphics, Component.m_237113_(callerName),
                    slideX + scale(30, scaleFactor),
                    slideY + scale(6, scaleFactor),
                    false, scaleFactor, -1);


            drawScaledText(graphics, Translator.translate(MessageType.OVERLAY, "call_toast.calling"),
                    slideX + scale(30, scaleFactor),
                    slideY + scale(18, scaleFactor),
                    false, scaleFactor,
                    ChatColor.LIGHTER_GRAY.toArgb()
            );
        }

    }

    private void updateCalling(boolean next) {
        // The clamp keeps repeated false updates at 0 and repeated true updates at MAX_LEVEL.
        this.callingProgress = Mth.m_14045_(next ? this.callingProgress + 1 : this.callingProgress - 1, 0, MAX_LEVEL);
    }

    private void updateWaiting(boolean next) {
        this.waitingProgress = Mth.m_14045_(next ? this.waitingProgress + 1 : this.waitingProgress - 1, 0, MAX_LEVEL);
    }

    private double scale(double value, float factor) {
        return value * factor;
    }
}
