// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft.core;

/** Values with int ids. */
public interface IdMap<T> extends Iterable<T> {
    /** getId: -1 for an unknown value. */
    int m_7447_(T value);

    /** byId: null for an unknown id. */
    T m_7942_(int id);

    /** size */
    int m_13562_();
}
