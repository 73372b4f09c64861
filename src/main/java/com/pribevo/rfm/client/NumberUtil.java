/*
 * Small numeric helpers: a rounded division to int, and two loops that wrap a value into a
 * half-open range.
 */
package com.pribevo.rfm.client;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class NumberUtil {
    /**
     * For example, 7 / 2 gives 4 with HALF_UP and 3 with DOWN; a zero divisor makes BigDecimal
     * throw ArithmeticException.
     */
    public static int divideRounded(double dividend, double divisor, RoundingMode roundingMode) {
        return BigDecimal.valueOf(dividend).divide(BigDecimal.valueOf(divisor), 0, roundingMode).intValue();
    }

    // Wraps value into the range [min, max)
    public static double wrapDouble(double value, double min, double max) {
        // Needs max above min, or the loop cannot end. For example, 370 in [0, 360) gives 10, and
        // -30 gives 330.
        double range = max - min;
        while (value < min || value >= max) {
            if (value < min) {
                value += range;
            }
            if (value >= max) {
                value -= range;
            }
        }
        return value;
    }

    // Wraps value into the range [min, max)
    public static int wrapInt(int value, int min, int max) {
        // Follows the same rule as wrapDouble; for example, -1 in [0, 5) gives 4.
        int range = max - min;
        while (value < min || value >= max) {
            if (value < min) {
                value += range;
            }
            if (value >= max) {
                value -= range;
            }
        }
        return value;
    }
}
