package com.pribevo.rfm.client;

import java.text.DecimalFormat;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;

import com.pribevo.rfm.picture.GuiTextures;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;

/**
 * The mod's one translation-key scheme, its resource locations, and the text helpers the screens
 * share.
 */
public class Translator {
    public static final String MOD_ID = "maophone_trial";
    /**
     * Eight compass points in Minecraft's yaw order: 0 faces south, 90 west, 180 north, 270 east.
     */
    private static final String[] DIRECTIONS = {"s", "sw", "w", "nw", "n", "ne", "e", "se"};

    public static String translationKey(MessageType type, String name) {
        return type.getPrefix() + "." + MOD_ID + "." + name;
    }

    public static MutableComponent translate(MessageType type, String name, Object... args) {
        return Component.m_237110_(translationKey(type, name), args);
    }

    public static ResourceLocation location(String path) {
        return new ResourceLocation(MOD_ID, path);
    }

    /**
     * Formats a time in this machine's time zone, the one its player reads.
     */
    public static String formatTime(String pattern, long epochMillis) {
        return formatTime(pattern, epochMillis, ZoneId.systemDefault());
    }

    /**
     * Formats a time in the zone; with UTC the client and the server give the same text for one moment.
     */
    public static String formatTime(String pattern, long epochMillis, ZoneId zone) {
        return DateTimeFormatter.ofPattern(pattern).withZone(zone).format(Instant.ofEpochMilli(epochMillis));
    }

    public static String formatNumber(String pattern, double value) {
        return new DecimalFormat(pattern).format(value);
    }

    /**
     * The largest scale up to maxScale at which the text fits into maxWidth.
     */
    public static float fitScale(String text, Font font, float maxScale, int maxWidth) {
        int width = font.m_92895_(text);
        return width * maxScale <= maxWidth ? maxScale : (float) maxWidth / width;
    }

    public static float fitScaleWithMin(String text, Font font, float maxScale, float minScale, int maxWidth) {
        return Math.max(minScale, fitScale(text, font, maxScale, maxWidth));
    }

    /**
     * Cuts the text so that, drawn at the scale, it fits into maxWidth, with "..." where it was cut.
     */
    public static String truncate(String text, Font font, float scale, int maxWidth) {
        if (font.m_92895_(text) * scale <= maxWidth) {
            return text;
        }
        String cut = text;
        while (!cut.isEmpty() && font.m_92895_(cut + "...") * scale > maxWidth) {
            cut = cut.substring(0, cut.length() - 1);
        }
        return cut + "...";
    }

    public static List<String> splitLines(Component text) {
        return Arrays.asList(text.getString().split("\n"));
    }

    public static List<FormattedCharSequence> wrapText(Component text, int maxWidth, Font font) {
        return font.m_92923_(text, maxWidth);
    }

    private static int directionIndex(float yaw) {
        return Math.floorMod(Math.round(yaw / 45.0F), DIRECTIONS.length);
    }

    public static String compassDirection(float yaw) {
        return translate(MessageType.GUI, "compass.direction." + DIRECTIONS[directionIndex(yaw)]).getString();
    }

    /**
     * The heading in degrees, north 0 and east 90.
     */
    public static int compassDegrees(float yaw) {
        return Math.floorMod(Math.round(yaw) + 180, 360);
    }

    public static Icon compassIcon(float yaw) {
        return switch (directionIndex(yaw)) {
            case 0 -> GuiTextures.cameraOverlayCell1;
            case 1 -> GuiTextures.cameraOverlayCell2;
            case 2 -> GuiTextures.cameraOverlayCell3;
            case 3 -> GuiTextures.cameraOverlayCell4;
            case 4 -> GuiTextures.cameraOverlayCell5;
            case 5 -> GuiTextures.cameraOverlayCell6;
            case 6 -> GuiTextures.cameraOverlayCell7;
            default -> GuiTextures.cameraOverlayCell8;
        };
    }

    /**
     * Groups a dialed number in threes, so nine digits read like a contact's number: "832123456"
     * gives "832-123-456".
     */
    public static String formatNumber(String digits) {
        StringBuilder grouped = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && i % 3 == 0) {
                grouped.append('-');
            }
            grouped.append(digits.charAt(i));
        }
        return grouped.toString();
    }
}
