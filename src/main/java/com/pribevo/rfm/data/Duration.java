package com.pribevo.rfm.data;

/**
 * A length of time in milliseconds, shown as whole seconds or as a clock.
 */
public class Duration {
    private final long millis;

    public Duration(long millis) {
        this.millis = millis;
    }

    /**
     * Whole seconds, rounded up, so a cooldown shows 1 until it is over.
     */
    public int getValue() {
        return (int) ((millis + 999) / 1000);
    }

    /**
     * "m:ss", or "h:mm:ss" from one hour on.
     */
    public String format() {
        long seconds = millis / 1000;
        if (seconds >= 3600) {
            return String.format("%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format("%d:%02d", seconds / 60, seconds % 60);
    }
}
