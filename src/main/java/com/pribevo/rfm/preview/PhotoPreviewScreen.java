/*
 * Shows a photo on screen after a shutter-like effect: two black bars close from the top and
 * bottom edges, then open again while the photo, its frame and captions appear. onTick drives the
 * animation through animFrame and barsClosing. When the bars finish closing, it clears barsClosing
 * and calls rebuild, so buildWidgets adds the photo widgets and m_280273_ starts drawing the
 * background. The screen closes itself once animFrame counts down to -50.
 */
package com.pribevo.rfm.preview;

import com.pribevo.rfm.client.ChatColor;
import com.pribevo.rfm.client.MessageType;
import com.pribevo.rfm.client.Translator;
import com.pribevo.rfm.picture.ClientPicManager;
import com.pribevo.rfm.picture.GuiTextures;
import com.pribevo.rfm.playerrecord.PlayerRecordData;
import com.pribevo.rfm.screen.BaseScreen;
import com.pribevo.rfm.state.PhotoRecord;
import com.pribevo.rfm.widget.ScreenWidgetBase;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;

@OnlyIn(Dist.CLIENT)
public class PhotoPreviewScreen extends BaseScreen {
    private final PhotoRecord preview;
    /**
     * Bar progress: rises from 1 to 4 while closing, then falls; the bars are drawn only while it
     * is above 0.
     */
    private int animFrame = 1;
    private boolean barsClosing = true;

    public PhotoPreviewScreen(PhotoRecord preview) {
        super(GuiTextures.transparentSheet, 240, 200);
        this.preview = preview;
    }

    @Override
    public int getLeft() {
        // Centres the preview horizontally; getTop does the same vertically.
        return (f_96543_ - getPreviewWidth()) / 2;
    }

    @Override
    public int getTop() {
        return (f_96544_ - getPreviewHeight()) / 2;
    }

    public float getScale() {
        // The picture is scaled from a 480 by 360 base, so the preview keeps a 4:3 ratio: a
        // 300-high screen gives height 180, scale 0.5 and width 240.
        return getPreviewHeight() / 360.0F;
    }

    public int getPreviewHeight() {
        return (int) (f_96544_ * 0.6F);
    }

    public int getPreviewWidth() {
        return (int) (480.0F * getScale());
    }

    @Override
    public void buildWidgets() {
        RenderSystem.enableDepthTest();
        ScreenWidgetBase top = new ScreenWidgetBase(createFactory().atOriginUnscaled(), 0, 0, f_96543_, f_96544_ / 2) {
            @Override
            protected void m_87963_(@NotNull GuiGraphics stack, int mouseX, int mouseY, float parTick) {
                if (animFrame <= 0)
                    return;
                stack.m_280168_().m_85836_();
                // The z offset of 5 puts the bars in front of the other widgets.
                stack.m_280168_().m_252880_(0, 0, 5);
                // The bar grows by half its widget height per frame, so it covers the top half at
                // frame 2 and extends past it at frames 3 and 4.
                stack.m_280509_(m_252754_(), m_252907_(), m_252754_() + m_5711_(), m_252907_() + animFrame * m_93694_() / 2, ChatColor.BLACK.toArgb());
                stack.m_280168_().m_85849_();
            }
        };
        ScreenWidgetBase bottom = new ScreenWidgetBase(createFactory().atOriginUnscaled(), 0, f_96544_ / 2, f_96543_, f_96544_ / 2) {
            @Override
            protected void m_87963_(@NotNull GuiGraphics stack, int mouseX, int mouseY, float parTick) {
                if (animFrame <= 0)
                    return;
                stack.m_280168_().m_85836_();
                stack.m_280168_().m_252880_(0, 0, 5);
                // Mirror of the top bar, growing upward from the bottom edge.
                stack.m_280509_(m_252754_(), m_252907_() + m_93694_() - animFrame * m_93694_() / 2, m_252754_() + m_5711_(), m_252907_() + m_93694_(), ChatColor.BLACK.toArgb());
                stack.m_280168_().m_85849_();
            }
        };
        addWidget(top);
        addWidget(bottom);
        // These widgets are added only after onTick clears barsClosing and rebuilds, once the
        // bars have closed.
        if (!barsClosing) {
            addWidget(createFactory().createLabel(() -> Translator.translate(MessageType.OVERLAY, "photo_preview.title"),
                    getPreviewWidth() / 2, Math.max(-24, -(f_96544_ - getPreviewHeight()) / 2), true, 1.2F, -1));
            // Light-gray rectangle 6 larger on each side, framing the picture.
            addWidget(new ScreenWidgetBase(createFactory(), -6, -6, getPreviewWidth() + 12, getPreviewHeight() + 12) {
                @Override
                protected void m_87963_(@NotNull GuiGraphics stack, int mouseX, int mouseY, float parTick) {
                    stack.m_280509_(m_252754_(), m_252907_(), m_252754_() + m_5711_(), m_252907_() + m_93694_(), ChatColor.LIGHT_GRAY.toArgb());
                }
            });
            addWidget(createFactory().createElementScaled(() -> ClientPicManager.getPicture(preview.buildPhotoFile(getLevel())),
                    0, 0, getScale(), () -> true));
            addWidget(createFactory().createLabel(() -> Translator.translate(MessageType.OVERLAY, "photo_preview.saving",
                            PlayerRecordData.getClientInstance().getPlayerName(preview.getOwnerId())),
                    getPreviewWidth() / 2, Math.min(getPreviewHeight() + 10, getPreviewHeight() + (f_96544_ - getPreviewHeight()) / 2), true, 1.2F, -1));
        }
    }

    @Override
    public void m_280273_(@NotNull GuiGraphics p_96563_) {
        // No background during the closing phase, so the bars close over whatever is behind the
        // screen.
        if (!barsClosing)
            p_96563_.m_280024_(0, 0, f_96543_, f_96544_, ChatColor.BACKGROUND.toArgb(), ChatColor.BACKGROUND.toArgb());
    }

    @Override
    public void onTick() {
        // Trace: ticks 1 to 3 raise animFrame to 4; tick 4 clears barsClosing, rebuilds and drops
        // it to 3; the bars vanish at tick 7, and tick 57 reaches -50 and calls m_7379_.
        if (animFrame <= 3 && barsClosing)
            ++animFrame;
        else {
            if (barsClosing) {
                barsClosing = false;
                rebuild();
            }
            --animFrame;
            if (animFrame <= -50)
                m_7379_();
        }
    }
}
