/*
 * Holds the client's camera zoom state: whether the zoom key is held, and a zoom level clamped to
 * −3..7 where each level scales by 1.1.
 */
package com.pribevo.rfm.helper;

import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * 相机功能的客户端单例状态，仅在客户端可访问。
 */
@OnlyIn(Dist.CLIENT)
public class CameraState {

    /**
     * reset swaps in a new object, so callers must read INSTANCE each time rather than keep a
     * reference.
     */
    public static CameraState INSTANCE = new CameraState();


    public static void reset() {
        INSTANCE = new CameraState();
    }

    private boolean zoomEnabled = false;
    private int zoomLevel = 0; // 0 = 原始比例；正值 = 放大；负值 = 缩小

    /**
     * 缩放键是否按下（滚轮此时调整缩放）。
     */
    public boolean isZoomEnabled() {
        return zoomEnabled;
    }

    public void setZoomEnabled(boolean zoomEnabled) {
        this.zoomEnabled = zoomEnabled;
    }

    /**
     * 获取当前的缩放倍数（以 1.1 为底，每级 10%）。
     *
     * @return 缩放倍数
     */
    public float getZoomScale() {
        // Level 7 gives 1.1^7 ≈ 1.95, and level −3 gives about 0.75.
        return (float) Math.pow(1.1f, zoomLevel);
    }

    /**
     * 获取当前的缩放等级。
     *
     * @return 缩放等级，0 = 原始比例
     */
    public int getZoomLevel() {
        return zoomLevel;
    }

    /**
     * 调整缩放等级，结果限制在 -3 到 7 之间。
     *
     * @param delta 缩放变化量，正值放大，负值缩小
     */
    public void adjustZoom(int delta) {
        // For example, level 6 with delta 3 gives 9, which is clamped to 7.
        zoomLevel = Mth.m_14045_(zoomLevel + delta, -3, 7);
    }

    /**
     * 重置缩放到原始比例。
     */
    public void resetZoom() {
        zoomLevel = 0;
    }
}
