// Stand-in for the Blaze3D part of the Minecraft host, written for this mod's calls; not the real class.
package com.mojang.blaze3d.platform;

public class InputConstants {
    public enum Type {
        KEYSYM, SCANCODE, MOUSE
    }
}
