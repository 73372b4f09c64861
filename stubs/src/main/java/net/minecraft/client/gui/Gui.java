// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;

/** The in-game HUD; the mod's mixin hides its hotbar (renderHotbar). */
public class Gui {
    /** minecraft */
    protected final Minecraft f_92986_;

    public Gui(Minecraft minecraft) {
        this.f_92986_ = minecraft;
    }

    /** getCameraPlayer */
    protected Player m_93092_() {
        return f_92986_.f_91074_;
    }
}
