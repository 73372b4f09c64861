/*
 * Named ARGB colour constants, each holding its four channels as 0–255 ints. Static helpers pack
 * the channels into a single ARGB int through FastColor.ARGB32, and the float helpers first scale
 * 0–1 values to 0–255.
 */
package com.pribevo.rfm.client;

import net.minecraft.util.FastColor;

public enum ChatColor {
    WHITE(255, 255, 255, 255),
    LIGHTER_GRAY(255, 160, 160, 160),
    LIGHT_GRAY(255, 170, 170, 170),
    DARK_GRAY(255, 85, 85, 85),
    DARKER_GRAY(255, 70, 70, 70),
    DARKER_DARKER_GRAY(255, 45, 45, 45),
    GOLD(255, 255, 170, 0),
    RED(255, 255, 85, 85),
    AQUA(255, 85, 255, 255),
    GREEN(255, 85, 255, 85),
    YELLOW(255, 255, 255, 85),
    BLUE(255, 85, 85, 255),
    PINK(255, 255, 85, 255),
    BLACK(255, 0, 0, 0),
    DARK_RED(255, 170, 0, 0),
    DARK_AQUA(255, 0, 170, 170),
    DARK_GREEN(255, 0, 170, 0),
    DARK_BLUE(255, 0, 0, 170),
    PURPLE(255, 170, 0, 170),
    BROWN(255, 131, 84, 50),

    ORANGE(255, 249, 128, 29),
    LIME(255, 128, 199, 31),
    CYAN(255, 22, 156, 156),
    MAGENTA(255, 199, 78, 189),

    WATERMARK(26, 255, 255, 255),
    WATERMARK_2(26, 180, 180, 180),
    WATERMARK_3(26, 120, 120, 120),
    WATERMARK_4(26, 80, 80, 80),

    SNAKE_RED(255, 153, 68, 68),

    BACKGROUND(80, 16, 16, 16),

    TRANSPARENT(0, 0, 0, 0);

    private final int alpha;
    private final int red;
    private final int green;
    private final int blue;

    ChatColor(int alpha, int red, int green, int blue) {
        this.alpha = alpha;
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    public int toArgb() {
        return argb(alpha, red, green, blue);
    }

    /**
     * Keeps this constant's red, green and blue but ignores its stored alpha, so
     * TRANSPARENT.withAlpha(255) gives opaque black.
     */
    public int withAlpha(int alpha) {
        return argb(alpha, red, green, blue);
    }

    public static int argb(int alpha, int red, int green, int blue) {
        return FastColor.ARGB32.m_13660_(alpha, red, green, blue);
    }

    public static int rgb(int red, int green, int blue) {
        // Alpha is fixed at 255, so the result is fully opaque.
        return argb(255, red, green, blue);
    }

    public static int argbFromFloats(float alpha, float red, float green, float blue) {
        // Each channel is multiplied by 255 and truncated, not rounded: 0.5F gives 127 and 1.0F
        // gives 255. Values outside 0–1 are passed on without clamping.
        return argb((int) (alpha * 255.0F), (int) (red * 255.0F), (int) (green * 255.0F), (int) (blue * 255.0F));
    }

    public static int rgbFromFloats(float red, float green, float blue) {
        return argbFromFloats(1.0F, red, green, blue);
    }
}
