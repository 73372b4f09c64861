// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

/** Draws nothing: it records what is drawn, one line each, for the console. */
public class GuiGraphics {
    public final List<String> drawn = new ArrayList<>();

    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int texWidth, int texHeight) {
        record("image " + texture + " [" + (int) u + "," + (int) v + " " + width + "x" + height + "]", x, y, width, height);
    }

    private final com.mojang.blaze3d.vertex.PoseStack pose = new com.mojang.blaze3d.vertex.PoseStack();
    private final java.util.Deque<int[]> scissors = new java.util.ArrayDeque<>();
    private final net.minecraft.client.renderer.MultiBufferSource.BufferSource bufferSource = new net.minecraft.client.renderer.MultiBufferSource.BufferSource();
    private String pendingTooltip;
    private net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipPositioner pendingPositioner;
    private int tooltipX, tooltipY;

    public com.mojang.blaze3d.vertex.PoseStack m_280168_() {
        return pose;
    }

    /**
     * Records one draw of a w x h box at (x, y) under the current pose, in screen pixels. A draw
     * that falls wholly outside the current clip (at first the window) is not recorded, as it
     * would not show.
     */
    private void record(String what, float x, float y, float w, float h) {
        float[] p = pose.transform(x, y);
        float[] q = pose.transform(x + w, y + h);
        float left = Math.min(p[0], q[0]), right = Math.max(p[0], q[0]);
        float top = Math.min(p[1], q[1]), bottom = Math.max(p[1], q[1]);
        int[] clip = scissors.isEmpty() ? new int[]{0, 0, net.minecraft.client.Minecraft.m_91087_().guiWidth, net.minecraft.client.Minecraft.m_91087_().guiHeight} : scissors.peek();
        if ((right <= clip[0] || left >= clip[2] || bottom <= clip[1] || top >= clip[3]
                || clip[2] <= clip[0] || clip[3] <= clip[1])) {
            return;
        }
        drawn.add(what + " at " + Math.round(left) + "," + Math.round(top) + " size " + Math.round(right - left) + "x" + Math.round(bottom - top));
    }

    private void recordText(String text, Font font, float x, float y, int color) {
        record("text \"" + text + "\" #" + String.format("%08X", color), x, y, font.m_92895_(text), font.f_92710_);
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        record("fill #" + String.format("%08X", color), Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public void m_285944_(net.minecraft.client.renderer.RenderType type, int x1, int y1, int x2, int y2, int color) {
        record("fill(" + type + ") #" + String.format("%08X", color), Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public void m_280024_(int x1, int y1, int x2, int y2, int colorFrom, int colorTo) {
        record("gradient #" + String.format("%08X", colorFrom) + "-#" + String.format("%08X", colorTo), x1, y1, x2 - x1, y2 - y1);
    }

    /** A texture region stretched over width x height with its borders kept (nine-sliced). */
    public void m_280027_(ResourceLocation texture, int x, int y, int width, int height, int sliceWidth, int sliceHeight,
                          int uWidth, int vHeight, int u, int v) {
        record("image " + texture + " [" + u + "," + v + " " + uWidth + "x" + vHeight + " sliced]", x, y, width, height);
    }

    /**
     * The z argument is ignored here, unlike Minecraft, which draws the image at that depth.
     */
    public void m_280398_(ResourceLocation texture, int x, int y, int z, float u, float v, int width, int height, int texWidth, int texHeight) {
        m_280163_(texture, x, y, u, v, width, height, texWidth, texHeight);
    }

    public int m_280488_(Font font, String text, int x, int y, int color) {
        recordText(text, font, x, y, color);
        return x + font.m_92895_(text) + 1;
    }

    public int m_280430_(Font font, net.minecraft.network.chat.Component text, int x, int y, int color) {
        return m_280488_(font, text.getString(), x, y, color);
    }

    public int m_280648_(Font font, net.minecraft.util.FormattedCharSequence text, int x, int y, int color) {
        return m_280488_(font, text.text(), x, y, color);
    }

    public int m_280614_(Font font, net.minecraft.network.chat.Component text, int x, int y, int color, boolean shadow) {
        recordText(text.getString(), font, x, y, color);
        return x + font.m_92895_(text.getString()) + (shadow ? 1 : 0);
    }

    public void m_280137_(Font font, String text, int x, int y, int color) {
        m_280488_(font, text, x - font.m_92895_(text) / 2, y, color);
    }

    public void m_280653_(Font font, net.minecraft.network.chat.Component text, int x, int y, int color) {
        m_280137_(font, text.getString(), x, y, color);
    }

    public void m_280364_(Font font, net.minecraft.util.FormattedCharSequence text, int x, int y, int color) {
        m_280137_(font, text.text(), x, y, color);
    }

    public void m_280304_(Font font, net.minecraft.network.chat.Style style, int x, int y) {
        if (style != null && style.m_131186_() != null) drawn.add("hover text at " + x + "," + y);
    }

    /**
     * Ignores the color, unlike Minecraft, which tints the draws that follow with it.
     */
    public void m_280246_(float r, float g, float b, float a) {
    }

    /**
     * Does nothing, unlike Minecraft, where it draws the buffered batch at once.
     */
    public void m_280262_() {
    }

    public net.minecraft.client.renderer.MultiBufferSource.BufferSource m_280091_() {
        return bufferSource;
    }

    /** Clips later draws to the rectangle (screen pixels), inside any clip already set. */
    public void m_280588_(int x1, int y1, int x2, int y2) {
        int[] r = {x1, y1, x2, y2};
        int[] outer = scissors.peek();
        if (outer != null) {
            r = new int[]{Math.max(r[0], outer[0]), Math.max(r[1], outer[1]), Math.min(r[2], outer[2]), Math.min(r[3], outer[3])};
        }
        scissors.push(r);
    }

    public void m_280618_() {
        if (scissors.isEmpty()) throw new IllegalStateException("scissor stack underflow");
        scissors.pop();
    }

    /** A widget under the mouse asks for its tooltip; the last one asked in a frame is shown. */
    public void setTooltipForNextPass(net.minecraft.network.chat.Component text,
                                      net.minecraft.client.gui.screens.inventory.tooltip.ClientTooltipPositioner positioner,
                                      int mouseX, int mouseY) {
        this.pendingTooltip = text.getString();
        this.pendingPositioner = positioner;
        this.tooltipX = mouseX;
        this.tooltipY = mouseY;
    }

    /** Draws the tooltip asked for this frame, if any, over everything else. */
    public void renderPendingTooltip(int screenWidth, int screenHeight) {
        if (pendingTooltip == null) return;
        int[] at = pendingPositioner.position(screenWidth, screenHeight, tooltipX, tooltipY, pendingTooltip.length() * 6 + 8, 17);
        drawn.add("tooltip \"" + pendingTooltip + "\" at " + at[0] + "," + at[1]);
        pendingTooltip = null;
    }
}
