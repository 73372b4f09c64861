// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft.network.protocol;

/** A packet for a kind of listener. */
public interface Packet<T> {
}
