// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package com.mojang.math;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/** A rotation axis giving quaternions for angles in degrees. */
@FunctionalInterface
public interface Axis {
    Axis f_252529_ = deg -> new Quaternionf().rotationAxis((float) Math.toRadians(deg), new Vector3f(1, 0, 0));
    Axis f_252436_ = deg -> new Quaternionf().rotationAxis((float) Math.toRadians(deg), new Vector3f(0, 1, 0));

    Quaternionf m_252977_(float degrees);
}
