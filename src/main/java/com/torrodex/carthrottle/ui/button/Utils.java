package com.torrodex.carthrottle.ui.button;

public class Utils {
    /**
     * Map a value from one range to another
     */
    public static double mapValueFromRangeToRange(double value, double fromLow, double fromHigh, double toLow, double toHigh){
        // fromLow must differ from fromHigh. Values outside the source range map outside the
        // target range. For example, 5 in 0..10 maps to 150 in 100..200.
        return (value - fromLow) / (fromHigh - fromLow) * (toHigh - toLow) + toLow;
    }

    /**
     * Limit a value to the range between min and max
     */
    public static double clamp(double value, double min, double max) {
        // If min is greater than max, the result is always max.
        return Math.min(Math.max(value, min), max);
    }
}
