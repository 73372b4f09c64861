// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND, OFF_HAND
}
