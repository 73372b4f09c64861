// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft.core;

import java.util.stream.Stream;

public enum Direction {
    DOWN(-1), UP(-1), NORTH(2), SOUTH(0), WEST(1), EAST(3);

    /** Horizontal index, south first, going clockwise seen from above; -1 for up and down. */
    private final int horizontal;

    Direction(int horizontal) {
        this.horizontal = horizontal;
    }

    /** The yaw that faces this way: south 0, west 90, north 180, east 270. */
    public float m_122435_() {
        return (horizontal & 3) * 90;
    }

    /** getOpposite */
    public Direction m_122424_() {
        return switch (this) {
            case DOWN -> UP;
            case UP -> DOWN;
            case NORTH -> SOUTH;
            case SOUTH -> NORTH;
            case WEST -> EAST;
            case EAST -> WEST;
        };
    }

    /** fromYRot: the horizontal way a yaw faces. */
    public static Direction m_122364_(double yRot) {
        return switch (Math.floorMod((int) Math.floor(yRot / 90.0 + 0.5), 4)) {
            case 0 -> SOUTH;
            case 1 -> WEST;
            case 2 -> NORTH;
            default -> EAST;
        };
    }

    public enum Plane {
        HORIZONTAL;

        public Stream<Direction> m_122557_() {
            return Stream.of(NORTH, EAST, SOUTH, WEST);
        }
    }
}
