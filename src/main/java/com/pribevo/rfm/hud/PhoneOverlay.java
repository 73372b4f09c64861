/*
 * Draws phone HUD elements: a hint for one player state, a camera viewfinder when the player holds
 * the owned phone that is marked active, and a compass readout. Each frame, renderContent calls
 * both panel renderers and counts, once per game tick, how long each panel has been visible. When
 * a panel disappears or reaches 1200 ticks, its count becomes a fraction of 1200 that is passed to
 * a ServerActions drain call, and the counter resets. trackedUuid carries the camera phone id from
 * renderCameraPanel to that drain call. Both panels take their geometry from
 * AsyncScreenshotHandler.computeCropRect.
 */
package com.pribevo.rfm.hud;

import com.pribevo.rfm.capability.PhoneCapabilityProvider;
import com.pribevo.rfm.helper.AsyncScreenshotHandler;
import com.pribevo.rfm.helper.CameraState;
import com.pribevo.rfm.helper.ServerActions;
import com.pribevo.rfm.phone3.ModRegistration.KeyMappingRegistry;
import com.pribevo.rfm.overlay.OverlayRenderer;
import com.pribevo.rfm.phone4.PhoneOwners;
import com.pribevo.rfm.picture.GuiTextures;
import com.pribevo.rfm.client.ChatColor;
import com.pribevo.rfm.client.MessageType;
import com.pribevo.rfm.client.Icon;
import com.pribevo.rfm.client.Translator;

import java.util.Collection;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.level.Level;

public enum PhoneOverlay implements OverlayRenderer {
    INSTANCE;

    /**
     * Camera phone id recorded by renderCameraPanel once ownership is confirmed, and cleared after
     * it is drained.
     */
    private UUID trackedUuid;
    // Ticks the camera view has been shown
    private int cameraPanelTicks = 0;
    // Ticks the compass has been shown
    private int compassPanelTicks = 0;

    private long lastTick = 0;

    @Override
    public void renderContent(Minecraft client, GuiGraphics graphics, float partialTick, int screenWidth, int screenHeight) {
        LocalPlayer player = client.f_91074_;
        ClientLevel world = client.f_91073_;
        if (player == null || world == null) return;

        // When player.m_5833_() is true, a hint naming the bound key is drawn centered, 10 pixels
        // above the bottom; the same check skips both drains below.
        if (player.m_5833_()) {
            drawText(graphics, Translator.translate(
                            MessageType.GUI, "phone.spectator.info_1", KeyMappingRegistry.SPECTATOR_PHONE_KEY.m_90863_()),
                    screenWidth / 2D, screenHeight - 10
            );
        }

        boolean showCameraPanel = renderCameraPanel(graphics, world, player, screenWidth, screenHeight);
        // Count once per game tick, not once per frame
        if (showCameraPanel && lastTick != world.m_46467_()) {
            cameraPanelTicks++;
        }
        // The count is settled after 1200 ticks or as soon as the panel is gone; for example,
        // closing after 300 ticks gives progress 0.25. A long session settles at 1.0 every 1200
        // ticks and counting restarts.
        if (cameraPanelTicks >= 20 * 60 || !showCameraPanel && cameraPanelTicks > 0) {
            double progress = (double) cameraPanelTicks / (20 * 60);
            cameraPanelTicks = 0;
            // The counter resets even when the drain is skipped, so those ticks are not carried
            // into the next session.
            if (!player.m_5833_() && trackedUuid != null) {
                ServerActions.drainPhonesOf(trackedUuid, progress);
                trackedUuid = null;
            }
        }

        boolean showCompassPanel = renderCompassPanel(graphics, player, screenWidth, screenHeight);
        if (showCompassPanel && lastTick != world.m_46467_()) {
            compassPanelTicks++;
        }
        // Same settling rule as the camera, but drainAllPhones needs no phone id.
        if (compassPanelTicks >= 20 * 60 || !showCompassPanel && compassPanelTicks > 0) {
            double progress = (double) compassPanelTicks / (20 * 60);
            compassPanelTicks = 0;
            if (!player.m_5833_()) {
                ServerActions.drainAllPhones(progress);
            }
        }

        // Saved after both comparisons, so both counters see the same tick change within one
        // frame.
        lastTick = world.m_46467_();
    }

    /**
     * Returns true only when drawing: the active phone id must be non-null, owned by the player,
     * and held. The owned and held checks send setCameraTarget(null) on every frame that fails
     * them.
     */
    private boolean renderCameraPanel(GuiGraphics graphics, Level world, LocalPlayer player, int screenWidth, int screenHeight) {
        var phone = PhoneCapabilityProvider.getPhone(player);
        UUID cameraId = phone.getActivePhoneId();

        if (cameraId == null) return false;

        Collection<UUID> ownedPhoneId = PhoneOwners.collectOwners(player);
        if (!ownedPhoneId.contains(cameraId)) {
            ServerActions.setCameraTarget(null);
            return false;
        }

        // Set before the held check, so it stays set when that check fails and the counter is
        // later settled.
        trackedUuid = cameraId;
        UUID heldPhoneId = PhoneOwners.getHeldOwner(player);
        if (heldPhoneId == null || !heldPhoneId.equals(cameraId)) {
            ServerActions.setCameraTarget(null);
            return false;
        }

        boolean saveCooldownOver = phone.isSaveCooldownOver();

        // Only elements 1 (square size) and 2, 3 (its x and y) are used.
        int[] crop = AsyncScreenshotHandler.computeCropRect(screenWidth, screenHeight);
        int size = crop[1];
        int sx = crop[2], sy = crop[3];

        // All frame offsets below are multiplied by size/136; for example, size 680 gives 5, so dx
        // = sx - 126.5 and dy = sy - 35.
        float scaleFactor = size / 136F;
        double dx = sx - 25.3 * scaleFactor;
        double dy = sy - 7 * scaleFactor;
        // The darkened bars stop 10 pixels in from dx and 4 pixels in from dy.
        int blackSideX = (int) (dx + 10);
        int blackSideY = (int) (dy + 4);

        // Darken everything outside the viewfinder
        graphics.m_280509_(0, 0, blackSideX, screenHeight, ChatColor.BACKGROUND.withAlpha(120));
        graphics.m_280509_(screenWidth - blackSideX, 0, screenWidth, screenHeight, ChatColor.BACKGROUND.withAlpha(120));
        graphics.m_280509_(blackSideX, 0, screenWidth - blackSideX, blackSideY, ChatColor.BACKGROUND.withAlpha(120));
        graphics.m_280509_(blackSideX, screenHeight - blackSideY, screenWidth - blackSideX, screenHeight, ChatColor.BACKGROUND.withAlpha(120));

        drawSprite(graphics, GuiTextures.cameraFrame, dx, dy, scaleFactor);

        drawSprite(graphics, GuiTextures.cameraShutterIdle, dx + 209 * scaleFactor, dy + 66 * scaleFactor, scaleFactor);

        int level = CameraState.INSTANCE.getZoomLevel();
        // Linear in the zoom level, with separate slopes for each sign: -3 gives 101, 0 gives 71,
        // and 7 gives 41, in frame units.
        float height = level < 0 ? 71 + 30.0f * level / -3F : 71 - 30.0f * level / 7F;
        drawSprite(graphics, GuiTextures.cameraFlashIcon, dx + 11 * scaleFactor, dy + height * scaleFactor, scaleFactor);

        // The remaining cooldown value is shown only while saving is still on cooldown.
        if (!saveCooldownOver) {
            int cd = phone.getRemainingSaveCooldown().getValue();
            MutableComponent cdMsg = Translator.translate(MessageType.OVERLAY, "camera.cd", cd);
            drawText(graphics, cdMsg, dx + 116 * scaleFactor, dy + 14 * scaleFactor);
        }

        Font textRenderer = Minecraft.m_91087_().f_91062_;
        Component zoomIn = KeyMappingRegistry.CAMERA_ZOOM_KEY.m_90863_();
        // Key labels are bracketed and fitted from a base of 0.9 to 20 scaled units of width (18
        // for the shoot key).
        String zoomInStr = "[" + zoomIn.getString() + "]";
        float zoomInScale = Translator.fitScale(zoomInStr, textRenderer, 0.9f, (int) (20 * scaleFactor));
        drawScaledText(graphics, Component.m_237113_(zoomInStr),
                dx + 16 * scaleFactor,
                dy + 111 * scaleFactor,
                true, zoomInScale, ChatColor.LIGHT_GRAY.toArgb()
        );
        drawSprite(graphics, GuiTextures.cameraZoomIcon, dx + 12.5 * scaleFactor, dy + 116 * scaleFactor, scaleFactor);

        Component saveKey = KeyMappingRegistry.CLOSE_FUNCTION_KEY.m_90863_();
        String saveKeyStr = "[" + saveKey.getString() + "]";
        float saveKeyScale = Translator.fitScale(saveKeyStr, textRenderer, 0.9f, (int) (20 * scaleFactor));

        drawScaledText(graphics, Component.m_237113_(saveKeyStr),
                dx + 218 * scaleFactor,
                dy + 88 * scaleFactor,
                true, saveKeyScale, ChatColor.LIGHT_GRAY.toArgb()
        );

        Component takeKey = KeyMappingRegistry.CAMERA_SHOOT_KEY.m_90863_();
        String takeKeyStr = "[" + takeKey.getString() + "]";
        float takeKeyScale = Translator.fitScale(takeKeyStr, textRenderer, 0.9f, (int) (18 * scaleFactor));

        drawScaledText(graphics, Component.m_237113_(takeKeyStr),
                dx + 238 * scaleFactor,
                dy + 91 * scaleFactor,
                true, takeKeyScale, ChatColor.LIGHT_GRAY.toArgb()
        );

        // Two fixed bold lines are centered on the screen, at the top of the crop square and 10
        // pixels above its bottom.
        drawScaledText(graphics, Component.m_237113_("MaoPhone by SampleMaker").m_130940_(ChatFormatting.BOLD), screenWidth / 2D, sy, true, 1, ChatColor.WATERMARK_2.toArgb());

        drawScaledText(graphics, Component.m_237113_("示例作者 出品").m_130940_(ChatFormatting.BOLD), screenWidth / 2D, sy + size - 10, true, 1, ChatColor.WATERMARK_2.toArgb());


        return true;
    }

    /**
     * Returns true only when the compass is enabled, the player owns at least one phone, and holds
     * an owned phone. Owning none also turns the compass off on the server, a request sent every
     * frame this holds.
     */
    private boolean renderCompassPanel(GuiGraphics graphics, LocalPlayer player, int screenWidth, int screenHeight) {
        var phone = PhoneCapabilityProvider.getPhone(player);
        if (!phone.isCompassEnabled()) return false;
        Collection<UUID> ownedPhoneIds = PhoneOwners.collectOwners(player);
        if (ownedPhoneIds.isEmpty()) {
            ServerActions.setCompass(false);
            return false;
        }
        UUID heldPhoneId = PhoneOwners.getHeldOwner(player);
        // Unlike the empty-ownership case, this hides the compass without any server action.
        if (heldPhoneId == null) {
            return false;
        }

        // Only the crop size and y are used; the row sits 20 pixels above the crop bottom,
        // centered on the screen.
        int[] crop = AsyncScreenshotHandler.computeCropRect(screenWidth, screenHeight);
        int size = crop[1];
        int sy = crop[3];

        // The direction, degrees and icon all come from the same player.m_146908_() value, so they
        // stay consistent within a frame.
        String compassStr = Translator.compassDirection(player.m_146908_());
        int degrees = Translator.compassDegrees(player.m_146908_());
        Icon icon = Translator.compassIcon(player.m_146908_());
        boolean isOn =  true;

        // The icon is centered, with the direction text 20 pixels to its left and the degrees 20
        // pixels to its right.
        drawSprite(graphics, icon, screenWidth / 2D - 8, sy + size - 20, 1);
        drawScaledText(graphics, Component.m_237113_(compassStr), screenWidth / 2D - 20, sy + size - 17, true, 1, isOn ?  ChatColor.WHITE.toArgb() :  ChatColor.LIGHT_GRAY.toArgb());
        drawScaledText(graphics, Component.m_237113_(degrees +"°"), screenWidth / 2D + 20, sy + size - 17, true, 1, isOn ?  ChatColor.WHITE.toArgb() :  ChatColor.LIGHT_GRAY.toArgb());

        return true;
    }
}
