// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft.client;

/** Keyboard state; the clipboard lives in memory. */
public class KeyboardHandler {
    private String clipboard = "";

    public void m_90911_(String text) {
        this.clipboard = text;
    }

    public String m_90876_() {
        return clipboard;
    }
}
