// Stand-in for the Blaze3D part of the Minecraft host, written for this mod's calls; not the real class.
package com.mojang.blaze3d.platform;

/** Item lighting modes; nothing is lit here. */
public class Lighting {
    public static void m_84930_() {
    }

    public static void m_84931_() {
    }
}
