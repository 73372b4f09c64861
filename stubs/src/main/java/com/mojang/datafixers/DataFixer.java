// Stand-in for the DataFixerUpper library of the Minecraft host, written for this mod's calls; not the real class.
package com.mojang.datafixers;

/** Updates saved data from older versions; the stand-in knows no older versions. */
public interface DataFixer {
}
