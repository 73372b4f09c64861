// Stand-in for the Minecraft host, written for this mod's calls; not the real Minecraft class.
package net.minecraft.util;

import java.util.Random;

/** A source of random numbers. */
public class RandomSource {
    private final Random random;

    private RandomSource(Random random) {
        this.random = random;
    }

    /** create: seeded from the clock. */
    public static RandomSource m_216327_() {
        return new RandomSource(new Random());
    }

    /** create with a seed */
    public static RandomSource m_216335_(long seed) {
        return new RandomSource(new Random(seed));
    }

    /** nextLong */
    public long m_188505_() {
        return random.nextLong();
    }

    /** nextFloat */
    public float m_188501_() {
        return random.nextFloat();
    }
}
