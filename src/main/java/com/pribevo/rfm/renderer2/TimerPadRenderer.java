/*
 * Draws a timer pad's team countdown on the block face. The block state decides red, blue or
 * neither, which picks both the countdown string from ProgressData and the text colour. Each piece
 * of text is placed by pushing a pose, moving to the block centre, rotating by the facing,
 * offsetting toward the face and scaling down with y flipped. On non-release version types it also
 * draws the local player's name as a smaller watermark below the countdown. The overridden render
 * method casts the block entity and delegates to renderPad.
 */
package com.pribevo.rfm.renderer2;

import com.pribevo.rfm.client.ChatColor;
import com.pribevo.rfm.basics.data.world.ProgressData;
import com.pribevo.rfm.basics.init.BasicsRegister;
import com.pribevo.rfm.pad.TimerPadBlockEntity;
import com.pribevo.rfm.client.ModLogger;
import com.pribevo.rfm.lib.ModInfo;
import com.pribevo.rfm.playerrecord.PlayerRecordData;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import javax.annotation.ParametersAreNonnullByDefault;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class TimerPadRenderer implements BlockEntityRenderer<TimerPadBlockEntity> {
    private final Minecraft minecraft = Minecraft.m_91087_();

    public TimerPadRenderer(BlockEntityRendererProvider.Context _c) {
    }

    @ParametersAreNonnullByDefault
    public void renderPad(TimerPadBlockEntity blockEntity, float partialTick, PoseStack stack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        var level = minecraft.f_91073_;
        var localPlayer = minecraft.f_91074_;
        // Nothing is drawn without a local player, because the watermark needs that player's UUID.
        if (localPlayer == null) return;
        var blockState = blockEntity.m_58900_();
        var direction = blockState.m_61143_(BlockStateProperties.f_61374_);
        var isRed = blockState.m_60713_(BasicsRegister.Blocks.TIMER_PAD_RED_BLOCK.get());
        var isBlue = blockState.m_60713_(BasicsRegister.Blocks.TIMER_PAD_BLUE_BLOCK.get());
        // Red is tested before blue. A pad that is neither shows "-" in opaque white, 0xFFFFFFFF.
        var textToRender = isRed ? ProgressData.get(level).getTeamTimerCountDownRed() :
                isBlue ? ProgressData.get(level).getTeamTimerCountDownBlue()
                        : "-";
        int fontColor = isRed ? ChatColor.RED.toArgb()
                : isBlue ? ChatColor.AQUA.toArgb() : 0xFFFFFFFF;
        // This push pairs with the pop after the draw, so these transforms do not carry over into
        // later rendering.
        stack.m_85836_();
        stack.m_85837_(.5, .5, .5);
        // Rotating by minus the facing's m_122435_ value turns the text toward whichever way the
        // pad faces.
        stack.m_252781_(Axis.f_252436_.m_252977_(-direction.m_122435_()));
        // Starting from the block centre, -0.42 on z leaves the text 0.08 short of the face at
        // -0.5, and it sits 0.076 above centre.
        stack.m_85837_(0, 0.076, -0.42);
        // The text is scaled to 0.02 of a block per font unit, and y is negated because font y
        // grows downward while world y grows upward.
        stack.m_85841_(0.02f, -0.02f, 0.02f);
        // x is minus half of m_92895_ of the same string. The light is the fixed 0xF000F0, not the
        // packedLight passed in.
        minecraft.f_91062_.m_271703_(textToRender, -minecraft.f_91062_.m_92895_(textToRender) / 2f, 0, fontColor, false,
                stack.m_85850_().m_252922_(), bufferSource, Font.DisplayMode.NORMAL, 0, 0xF000F0);
        stack.m_85849_();
        if (!ModLogger.VERSION_TYPE.equals(ModInfo.VersionType.RELEASE)) {
            stack.m_85836_();
            // The watermark origin is at y 0.425, below the countdown's 0.576. It uses half the
            // countdown's scale and takes packedLight instead of full brightness.
            stack.m_85837_(.5, .425, .5);
            stack.m_252781_(Axis.f_252436_.m_252977_(-direction.m_122435_()));
            stack.m_85837_(0, 0, -0.42);
            stack.m_85841_(0.01f, -0.01f, 0.01f);
            // The name comes from the client-side PlayerRecordData, looked up by the local
            // player's UUID.
            var watermark = PlayerRecordData.getClientInstance().getPlayerName(localPlayer.m_20148_());
            minecraft.f_91062_.m_271703_(watermark, -minecraft.f_91062_.m_92895_(watermark) / 2f, 0, ChatColor.WATERMARK_3.toArgb(),
                    false, stack.m_85850_().m_252922_(), bufferSource, Font.DisplayMode.NORMAL, 0, packedLight);
            stack.m_85849_();
        }
    }

    @ParametersAreNonnullByDefault
    @Override
    public void m_6922_(BlockEntity entity, float partialTick, PoseStack stack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        // The cast is unchecked, so a block entity of any other type throws ClassCastException.
        renderPad((TimerPadBlockEntity) entity, partialTick, stack, bufferSource, packedLight, packedOverlay);
    }
}
