package com.pribevo.rfm.picture;

import java.util.TreeSet;
import java.util.stream.LongStream;

import com.pribevo.rfm.client.ModLogger;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class TimeSyncManager {
    /**
     * Sorted, so first() and last() are the extremes. Equal elapsed values are stored only once.
     */
    private static final TreeSet<Long> samples = new TreeSet<>();

    /**
     * With no samples this is 0, so applyOffset returns its input unchanged. The cast truncates
     * toward zero.
     */
    public static long averageOffset() {
        return (long) samples.stream()
                .flatMapToLong(LongStream::of)
                .average()
                .orElse(0);
    }

    public static long applyOffset(long timestamp) {
        return timestamp - averageOffset();
    }

    public static long currentSyncedTime() {
        return applyOffset(System.currentTimeMillis());
    }

    public static void recordTimeSample(long sentAt) {
        long elapsed = System.currentTimeMillis() - sentAt;
        samples.add(elapsed);
        // Maintain maximum 50 samples
        while (samples.size() > 50) {
            // Remove outlier (further from average) from either end
            long min = samples.first();
            long max = samples.last();
            long average = averageOffset();
            if (Math.abs(average - min) >= Math.abs(average - max)) samples.remove(min);
            else samples.remove(max);
        }
        ModLogger.LOGGER.info("TimeMsSyncManager add timeSync {}ms", elapsed);
    }
}
