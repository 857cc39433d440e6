package silk.cremy.com.silk.util;

import java.util.Locale;

public final class StringUtil {
    private static final String[] SUFFIXES = {"k", "M", "B"};

    /**
     * 999 stays "999"; 1000 gives "1k", 12345 gives "12.3k", 1250000 gives "1.2M". The tenths are
     * cut, not rounded, so a count is never shown larger than it is.
     */
    public static String AbbreviateLargeNumericValue(int value) {
        long unit = 1;
        int suffix = -1;
        while (suffix < SUFFIXES.length - 1 && value >= unit * 1000) {
            unit *= 1000;
            suffix++;
        }
        if (suffix < 0) {
            return String.valueOf(value);
        }
        long tenths = value * 10L / unit;
        return (tenths / 10) + (tenths % 10 == 0 ? "" : "." + (tenths % 10)) + SUFFIXES[suffix];
    }

    /**
     * 1234567 gives "1,234,567".
     */
    public static String separateNumericValueWithComma(int value) {
        return String.format(Locale.US, "%,d", value);
    }
}
