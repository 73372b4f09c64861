// Stand-in for the Blaze3D part of the Minecraft host, written for this mod's calls; not the real class.
package com.mojang.blaze3d.platform;

public class InputConstants {
    public enum Type {
        KEYSYM, SCANCODE, MOUSE;

        /** The key of this type with the given code. */
        public Key m_84895_(int value) {
            return new Key(this, value);
        }
    }

    public static final int KEY_UP = 265;
    public static final int KEY_DOWN = 264;
    public static final int KEY_LEFT = 263;
    public static final int KEY_RIGHT = 262;

    private static final java.util.Set<Integer> keysDown = new java.util.HashSet<>();

    /** A key code (or a scan code when the key code is unknown, -1) as a key. */
    public static Key m_84827_(int keyCode, int scanCode) {
        return keyCode == -1 ? Type.SCANCODE.m_84895_(scanCode) : Type.KEYSYM.m_84895_(keyCode);
    }

    /** Whether the key is held; the example host reports presses and releases through setKeyDown. */
    public static boolean isKeyDown(int keyCode) {
        return keysDown.contains(keyCode);
    }

    public static void setKeyDown(int keyCode, boolean down) {
        if (down) keysDown.add(keyCode);
        else keysDown.remove(keyCode);
    }

    public static final class Key {
        private final Type type;
        private final int value;

        Key(Type type, int value) {
            this.type = type;
            this.value = value;
        }

        public Type type() {
            return type;
        }

        public int value() {
            return value;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Key k && k.type == type && k.value == value;
        }

        @Override
        public int hashCode() {
            return type.hashCode() * 31 + value;
        }

        @Override
        public String toString() {
            return type + ":" + value;
        }
    }
}
