// Stand-in for the Forge host, written for this mod's calls; not the real Forge class.
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER
}
