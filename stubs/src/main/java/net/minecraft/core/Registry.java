// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft.core;

/** Names the type of a registry's key. */
public interface Registry<T> {
}
