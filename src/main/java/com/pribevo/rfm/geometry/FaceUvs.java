/*
 * Converts a hit position on a horizontal block face into a pixel coordinate from 0 to 16 by
 * taking one axis of the position, mirroring it for some faces, and multiplying by 16. getUFromX
 * mirrors on NORTH and EAST, while getUFromZ mirrors on SOUTH and EAST; any direction other than
 * the four horizontal ones throws IllegalStateException.
 */
package com.pribevo.rfm.geometry;

import net.minecraft.core.Direction;
import net.minecraft.world.phys.Vec3;

public class FaceUvs {
    public static double getUFromX(Direction direction, Vec3 hitPos) {
        double u = switch (direction) {
            // Example: x = 0.25 on NORTH gives (1 - 0.25) * 16 = 12.
            case NORTH -> 1.0 - hitPos.f_82479_;
            case SOUTH -> hitPos.f_82479_;
            case WEST -> hitPos.f_82481_;
            case EAST -> 1.0 - hitPos.f_82481_;
            default -> throw new IllegalStateException("Unexpected value: " + direction);
        };
        return u * 16.0;
    }

    public static double getVFromY(Direction direction, Vec3 hitPos) {
        return switch (direction) {
            // V is flipped so the top of the face is 0: y = 0.75 gives (1 - 0.75) * 16 = 4.
            case NORTH, SOUTH, WEST, EAST -> (1.0 - hitPos.f_82480_) * 16.0;
            default -> throw new IllegalStateException("Unexpected value: " + direction);
        };
    }

    public static double getUFromZ(Direction direction, Vec3 hitPos) {
        double u = switch (direction) {
            case NORTH -> hitPos.f_82481_;
            case SOUTH -> 1.0 - hitPos.f_82481_;
            case WEST -> hitPos.f_82479_;
            case EAST -> 1.0 - hitPos.f_82479_;
            default -> throw new IllegalStateException("Unexpected value: " + direction);
        };
        return u * 16.0;
    }
}
