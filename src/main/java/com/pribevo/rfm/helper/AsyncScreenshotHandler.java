/*
 * Takes a camera photo on the client. The frame buffer is read on the client thread; then, on a
 * two-thread pool, a centred 4:3 area is resampled to 480×360 with bilinear filtering and
 * PNG-encoded. The bytes then return to the client thread. There they are stored with
 * ClientPicManager under the file name of a new PhotoRecord, the camera target is cleared, a
 * preview screen opens, the player is told, and the photo is sent to the server through
 * ServerActions. The captured image is closed by encodePhoto, or by the exceptionally handler if
 * encoding throws.
 */
package com.pribevo.rfm.helper;

import com.pribevo.rfm.client.MessageType;
import com.pribevo.rfm.client.Translator;
import com.pribevo.rfm.preview.PhotoPreviewScreen;
import com.pribevo.rfm.picture.ClientPicManager;
import com.pribevo.rfm.state.PhotoRecord;
import com.pribevo.rfm.client.ModLogger;
import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.platform.NativeImage;

import java.io.IOException;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.jetbrains.annotations.NotNull;

/**
 * 异步截图处理器：将截图缩放与编码等耗时操作移出主线程。
 * <p>
 * 截图流程分为三段：
 * <ol>
 *     <li><b>截取</b>：在 {@code minecraft} 执行器（主线程）上读取主 RenderTarget 内容
 *              （{@link NativeImage#m_85045_}）；</li>
 *     <li><b>编码</b>：在 {@link #EXECUTOR} 后台线程缩放并执行
 *       {@link NativeImage#m_85121_()}（PNG 编码）；</li>
 *     <li><b>投递</b>：{@code thenAcceptAsync} + {@code minecraft} 回到主线程执行
 *              {@link #sendPhoto(byte[], Player, UUID)}。</li>
 * </ol>
 */
@OnlyIn(Dist.CLIENT)
public class AsyncScreenshotHandler {
    /**
     * 拍照后保存的图片宽度
     */
    public static final int PHOTO_WIDTH = 480;

    /**
     * 拍照后保存的图片高度
     */
    public static final int PHOTO_HEIGHT = 360;
    /**
     * Scaling and encoding run here, off the client thread; at most two captures are processed at
     * once, and further ones wait in the pool's queue.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);

    /**
     * 启动截图流水线：截取 → 后台编码 → 主线程投递。
     */
    public static void sendScreenshot(@NotNull Player player, @NotNull UUID uuid) {
        final Minecraft minecraft = Minecraft.m_91087_();
        // Passing minecraft as the executor runs this lambda on the client thread; it yields a
        // nested future, which thenCompose flattens below.
        CompletableFuture.supplyAsync(() -> {
            final RenderTarget td = minecraft.m_91385_();
            final int width = td.f_83915_;
            final int height = td.f_83916_;
            // If this check fails, the exception completes the chain exceptionally, so sendPhoto
            // never runs; no image has been allocated at that point.
            if (!minecraft.m_18695_()) {
                throw new IllegalStateException("AsyncScreenshotHandler thread should be called on the main thread");
            }
            ModLogger.ModLog.info("AsyncScreenshotHandler is taking a screenshot.");
            final NativeImage image = new NativeImage(NativeImage.Format.RGBA, width, height, false);
            // 必须在主线程读取主 RenderTarget
            td.m_83956_();
            image.m_85045_(0, true);
            ModLogger.ModLog.info("AsyncScreenshotHandler is processing the screenshot.");

            return CompletableFuture.supplyAsync(() -> encodePhoto(image), EXECUTOR)
                    .exceptionally(e -> {
                        image.close();
                        return null;
                    });
        }, minecraft)
                .thenCompose(Function.identity())          // 展平
                .thenAcceptAsync(e -> sendPhoto(e, player, uuid), minecraft);
    }

    private static void sendPhoto(byte[] photo, @NotNull Player player, @NotNull UUID uuid) {
        if (photo == null) {
            return;
        }
        ModLogger.ModLog.info("AsyncScreenshotHandler photo sending [size={}]", photo.length);
        final ClientLevel level = Objects.requireNonNull(Minecraft.m_91087_().f_91073_);
        final PhotoRecord photoRecord = new PhotoRecord(uuid);
        ClientPicManager.receivePic(photoRecord.buildPhotoFile(level).getName(), photo);
        // Passing null also resets the local zoom in CameraState, so the next photo starts
        // unzoomed.
        ServerActions.setCameraTarget(null);
        new PhotoPreviewScreen(photoRecord).open();
        player.m_213846_(Translator.translate(MessageType.INFO, "camera.saving"));
        ServerActions.sendPhoto(photoRecord, photo);
    }

    private static byte[] encodePhoto(NativeImage nativeImage) {
        try {
            // try-with-resources：编码后 NativeImage 自动关闭
            try (NativeImage ignored = nativeImage) {
                final NativeImage finalImage = scaleToFrame(nativeImage);
                final byte[] imageByte = finalImage.m_85121_();
                finalImage.close();
                nativeImage.close();
                return imageByte;
            }
        } catch (IOException e) {
            ModLogger.ModLog.error(e.getMessage(), e);
        }
        // This is reached only after an IOException; callers get an empty array here, not null.
        return new byte[0];
    }

    /**
     * 保持 4:3 比例，在屏幕中央取一个居中矩形（以较窄一边的 80% 为基准），返回 {@code {cropW, cropH, offX, offY}}。
     * <p>比较"屏幕宽高比 vs 4:3"来决定以宽还是以高为基准。
     */
    public static int[] computeCropRect(int srcW, int srcH) {
        // For 1920×1080 the ratio 1.78 is not below 1.33, so cropH = 864, cropW = 1152, offX = 384
        // and offY = 108. For 1000×1000 the width branch gives 800×600 at offset 100,200, and an
        // exact 4:3 screen takes the height branch. In both branches each side is at most 80% of
        // the screen side, so the rectangle always lies inside the source.
        final int cropW, cropH;
        if ((double) srcW / srcH < (double) PHOTO_WIDTH / PHOTO_HEIGHT) {
            // 屏幕比图片窄，以宽度为基准
            final double scaledW = srcW * 0.8;
            cropW = (int) scaledW;
            cropH = (int) (scaledW / 4.0 * 3.0);
        } else {
            // 屏幕比图片宽，以高度为基准
            final double scaledH = srcH * 0.8;
            cropH = (int) scaledH;
            cropW = (int) (scaledH / 3.0 * 4.0);
        }
        final int offX = (srcW - cropW) / 2;
        final int offY = (srcH - cropH) / 2;
        return new int[]{cropW, cropH, offX, offY};
    }

    /**
     * 从原始截图中取居中的 4:3 矩形（见 {@link #computeCropRect(int, int)}），
     * 再双线性插值缩放到 {@link #PHOTO_WIDTH}×{@link #PHOTO_HEIGHT}。
     */
    private static NativeImage scaleToFrame(NativeImage src) {
        final NativeImage scaled = new NativeImage(PHOTO_WIDTH, PHOTO_HEIGHT, false);
        final int[] rect = computeCropRect(src.m_84982_(), src.m_85084_());
        int cropW = rect[0], cropH = rect[1], offX = rect[2], offY = rect[3];

        for (int k = 0; k < PHOTO_HEIGHT; k++) {
            for (int i = 0; i < PHOTO_WIDTH; i++) {
                // Output pixel i maps linearly onto the crop: with cropW 1152, i = 240 samples at
                // 240/480×1152+384 = 960. u stays below offX+cropW, which keeps it inside the
                // source.
                final float u = (float) i / PHOTO_WIDTH * cropW + offX;
                final float v = (float) k / PHOTO_HEIGHT * cropH + offY;
                // 纵向翻转写入，像素值取自裁剪区域的双线性采样
                scaled.m_84988_(i, PHOTO_HEIGHT - 1 - k, bilinearSample(src, u, v));
            }
        }
        return scaled;
    }

    /**
     * 双线性采样：取浮点坐标 {@code (u, v)} 周围 4 个像素按距离加权平均。
     */
    private static int bilinearSample(NativeImage src, float u, float v) {
        final int x0 = (int) Math.floor(u);
        final int y0 = (int) Math.floor(v);
        // Only the +1 neighbours are clamped; at the last column x1 equals x0, so that pixel is
        // simply repeated. x0 and y0 stay in range because scaleToFrame keeps u and v inside the
        // source.
        final int x1 = Math.min(x0 + 1, src.m_84982_() - 1);
        final int y1 = Math.min(y0 + 1, src.m_85084_() - 1);
        final int c00 = src.m_84985_(x0, y0);
        final int c01 = src.m_84985_(x0, y1);
        final int c10 = src.m_84985_(x1, y0);
        final int c11 = src.m_84985_(x1, y1);
        // These are the fractions of the way to the next pixel: u = 10.25 gives x0 = 10, x1 = 11
        // and fx = 0.25, so c00 is weighted three times as much as c10.
        final float fx = u - x0;
        final float fy = v - y0;
        final int r0 = lerpColor(c00, c10, fx);
        final int r1 = lerpColor(c01, c11, fx);
        return lerpColor(r0, r1, fy);
    }

    /**
     * 对两个 32 位颜色按 t 线性插值（逐通道）。
     * <p>
     * NativeImage 的像素值为 ABGR 布局（`A<<24 | B<<16 | G<<8 | R`），
     * 提取各通道时按原位移即可，写回时保持一致。
     */
    private static int lerpColor(int a, int b, float t) {
        // Each channel is masked with 0xFF, so the sign bits from shifting a negative int do not
        // leak in. Blending 100 and 200 at t = 0.25 gives 125, and for t between 0 and 1 the
        // truncated result stays within 0–255.
        final int a_ = (int) Mth.m_14179_(t, (a >> 24) & 0xFF, (b >> 24) & 0xFF); // A
        final int b_ = (int) Mth.m_14179_(t, (a >> 16) & 0xFF, (b >> 16) & 0xFF); // B
        final int g_ = (int) Mth.m_14179_(t, (a >> 8) & 0xFF, (b >> 8) & 0xFF);   // G
        final int r_ = (int) Mth.m_14179_(t, a & 0xFF, b & 0xFF);                 // R
        return (a_ << 24) | (b_ << 16) | (g_ << 8) | r_;
    }
}
