package com.pribevo.rfm.geometry;

import net.minecraft.core.Direction;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A box in pixels (0 to 16) as seen by a block facing north; forDirection turns it about the
 * block's centre to the other horizontal facings.
 */
public class ShapeBox {
    private final int x1, y1, z1, x2, y2, z2;

    public ShapeBox(int x1, int y1, int z1, int x2, int y2, int z2) {
        this.x1 = x1;
        this.y1 = y1;
        this.z1 = z1;
        this.x2 = x2;
        this.y2 = y2;
        this.z2 = z2;
    }

    public VoxelShape forDirection(Direction direction) {
        return switch (direction) {
            case SOUTH -> box(16 - x2, 16 - z2, 16 - x1, 16 - z1);
            case EAST -> box(16 - z2, x1, 16 - z1, x2);
            case WEST -> box(z1, 16 - x2, z2, 16 - x1);
            default -> box(x1, z1, x2, z2);
        };
    }

    private VoxelShape box(int minX, int minZ, int maxX, int maxZ) {
        return Shapes.m_166049_(minX / 16.0, y1 / 16.0, minZ / 16.0, maxX / 16.0, y2 / 16.0, maxZ / 16.0);
    }
}
