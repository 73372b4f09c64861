// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.network.chat.Component;
import net.minecraftforge.client.settings.IKeyConflictContext;

public class KeyMapping {
    private final String name;
    private final int keyCode;
    private final String category;
    private boolean down;

    public KeyMapping(String name, IKeyConflictContext context, InputConstants.Type type, int keyCode, String category) {
        this.name = name;
        this.keyCode = keyCode;
        this.category = category;
    }

    public String m_90860_() {
        return name;
    }

    public int getKeyCode() {
        return keyCode;
    }

    public void m_7249_(boolean down) {
        this.down = down;
    }

    /** The bound key's name. */
    public Component m_90863_() {
        return Component.m_237113_(keyCode >= 32 && keyCode < 127 ? String.valueOf((char) keyCode) : "key." + keyCode);
    }

    /** Whether the key is this mapping's bound key. */
    public boolean isActiveAndMatches(InputConstants.Key key) {
        return key != null && key.type() == InputConstants.Type.KEYSYM && key.value() == keyCode;
    }
}
