// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/** The eye the world is seen from: the player's. */
public class Camera {
    private final Minecraft minecraft;

    public Camera(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** getPosition */
    public Vec3 m_90583_() {
        Entity e = minecraft.f_91074_;
        return e == null ? new Vec3(0, 0, 0) : new Vec3(e.m_20185_(), e.m_20186_() + 1.62, e.m_20189_());
    }
}
