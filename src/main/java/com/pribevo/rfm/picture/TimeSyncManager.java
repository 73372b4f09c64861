package com.pribevo.rfm.picture;

import java.util.stream.LongStream;

import com.google.common.collect.TreeMultiset;
import com.pribevo.rfm.client.ModLogger;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class TimeSyncManager {
    /**
     * Sorted, so the first and last entries are the extremes. Equal elapsed values are each kept,
     * so every sample weighs the same in the average.
     */
    private static final TreeMultiset<Long> samples = TreeMultiset.create();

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
            long min = samples.firstEntry().getElement();
            long max = samples.lastEntry().getElement();
            long average = averageOffset();
            if (Math.abs(average - min) >= Math.abs(average - max)) samples.remove(min);
            else samples.remove(max);
        }
        ModLogger.LOGGER.info("TimeMsSyncManager add timeSync {}ms", elapsed);
    }
}
