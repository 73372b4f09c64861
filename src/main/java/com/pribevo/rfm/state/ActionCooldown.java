/*
 * Tracks an action cooldown made of two countdown penalties and a lock flag, all timed by the wall
 * clock. Each penalty or lock change stamps lastActivityTime, and decayPenalties lowers both
 * counters by one level for every full 3 seconds since that stamp. registerAttempt also lowers
 * each counter by one and starts the 2-second retry interval checked by isRetryDue. A caller is
 * expected to call decayPenalties periodically so the counters drop while nothing else happens.
 */
package com.pribevo.rfm.state;

import java.math.RoundingMode;

import com.pribevo.rfm.client.NumberUtil;

public class ActionCooldown {

    public static final int SHORT_PENALTY = 3;
    public static final int LONG_PENALTY = 2;

    /**
     * Zero means no attempt has been registered yet, which isRetryDue treats as due at once.
     */
    private long lastAttemptTime = 0L;
    public static final long RETRY_INTERVAL_MS = 2000L;

    /**
     * Base time for decay; zero means no penalty change has happened yet, so decayPenalties does
     * nothing.
     */
    private long lastActivityTime = 0L;
    private int shortPenalty = 0;
    private int longPenalty = 0;
    private boolean locked = false;

    public ActionCooldown() {
    }

    public boolean canAct() {
        if (!isBlocked()) return false;
        return isRetryDue();
    }

    /**
     * Blocked while either counter is above zero or the lock is set, whatever the timers say.
     */
    public boolean isBlocked() {
        return shortPenalty > 0 || longPenalty > 0 || locked;
    }

    public boolean isRetryDue() {
        if (lastAttemptTime == 0L) return true;
        long now = System.currentTimeMillis();
        // Strictly greater, so exactly 2000 ms after an attempt is still not due.
        return (now - lastAttemptTime) > RETRY_INTERVAL_MS;
    }

    public void applyShortPenalty() {
        this.lastActivityTime = System.currentTimeMillis();
        shortPenalty = SHORT_PENALTY;
    }

    public void lock() {
        this.lastActivityTime = System.currentTimeMillis();
        locked = true;
    }

    public void unlock() {
        this.lastActivityTime = System.currentTimeMillis();
        locked = false;
    }

    public void applyLongPenalty() {
        this.lastActivityTime = System.currentTimeMillis();
        longPenalty = LONG_PENALTY;
    }

    public void softenShortPenalty() {
        // Only lowers the counter to 1, and at 1 or 0 it returns early without touching the
        // activity time, so the decay timer is not restarted.
        if (shortPenalty <= 1) return;
        this.lastActivityTime = System.currentTimeMillis();
        if (shortPenalty > 1) shortPenalty = 1;
    }

    public void clearShortPenalty() {
        this.lastActivityTime = System.currentTimeMillis();
        shortPenalty = 0;
    }

    public void clearLongPenalty() {
        this.lastActivityTime = System.currentTimeMillis();
        longPenalty = 0;
    }

    public void decayPenalties() {
        if (lastActivityTime == 0L) return;
        // 每经过 3 秒衰减一级
        int steps = NumberUtil.divideRounded(
                Math.max(0, System.currentTimeMillis() - this.lastActivityTime),
                3000.0, RoundingMode.DOWN);
        if (steps == 0) return;
        // The steps taken are counted off the timer, so a later call subtracts only new ones
        this.lastActivityTime += steps * 3000L;
        // Both counters lose the same number of steps and are clamped at zero, e.g. short 3 and
        // long 2 after 2 steps become 1 and 0.
        int newShort = Math.max(0, shortPenalty - steps);
        int newLong = Math.max(0, longPenalty - steps);
        if (newShort == 0) {
            // Reaching zero goes through the clear methods, which also restamp the activity time.
            this.clearShortPenalty();
        } else {
            this.shortPenalty = newShort;
        }

        if (newLong == 0) {
            this.clearLongPenalty();
        }  else {
            this.longPenalty = newLong;
        }
    }

    public void registerAttempt() {
        this.lastAttemptTime = System.currentTimeMillis();
        this.lastActivityTime = System.currentTimeMillis();
        // Each attempt uses up one level of each penalty, clamped at zero.
        this.shortPenalty = Math.max(0, shortPenalty - 1);
        this.longPenalty = Math.max(0, longPenalty - 1);
    }
}
