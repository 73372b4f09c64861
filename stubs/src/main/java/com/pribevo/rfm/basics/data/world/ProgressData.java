// Stand-in for the other mod that owns the timer pad, written for this mod's calls; not that mod's real class.
package com.pribevo.rfm.basics.data.world;

import net.minecraft.world.level.Level;

/**
 * The team timers the timer pad shows. The timer pad belongs to another mod, whose game sets
 * these; here they are never set.
 */
public class ProgressData {
    private static final ProgressData NONE = new ProgressData();

    public static ProgressData get(Level level) {
        return NONE;
    }

    public String getTeamTimerCountDownRed() {
        return "-";
    }

    public String getTeamTimerCountDownBlue() {
        return "-";
    }
}
