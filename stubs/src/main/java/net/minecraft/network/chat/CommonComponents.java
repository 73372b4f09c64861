// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft.network.chat;

public class CommonComponents {
    public static final Component f_237098_ = Component.m_237119_();
}
