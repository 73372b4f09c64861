// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft.client.gui.navigation;

public class CommonInputs {
    /** Enter, Space and keypad Enter press a focused button. */
    public static boolean m_278691_(int keyCode) {
        return keyCode == 257 || keyCode == 32 || keyCode == 335;
    }
}
