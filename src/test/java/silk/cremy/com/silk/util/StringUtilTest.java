/*
 * Pins StringUtil's number formatting: large values get a suffix with one cut-off decimal, and
 * comma grouping splits every three digits.
 */
package silk.cremy.com.silk.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StringUtilTest
{
    @Test
    public void abbreviatesToTenthsCutNotRounded()
    {
        assertEquals("999", StringUtil.AbbreviateLargeNumericValue(999));
        // 10000 has no tenths, so no ".0" appears; 12345 is 12.345 thousand, and the cut gives
        // 12.3k.
        assertEquals("10k", StringUtil.AbbreviateLargeNumericValue(10000));
        assertEquals("12.3k", StringUtil.AbbreviateLargeNumericValue(12345));
        assertEquals("99.9k", StringUtil.AbbreviateLargeNumericValue(99999));
        assertEquals("999.9k", StringUtil.AbbreviateLargeNumericValue(999999));
        // 1250000 is 1.25 million; rounding would give 1.3M, so 1.2M shows truncation.
        assertEquals("1.2M", StringUtil.AbbreviateLargeNumericValue(1250000));
        // Integer.MAX_VALUE, 2147483647, shows the largest int reaches the billions suffix.
        assertEquals("2.1B", StringUtil.AbbreviateLargeNumericValue(Integer.MAX_VALUE));
    }

    @Test
    public void separatesThousandsWithCommas()
    {
        assertEquals("999", StringUtil.separateNumericValueWithComma(999));
        assertEquals("1,234", StringUtil.separateNumericValueWithComma(1234));
        assertEquals("1,234,567", StringUtil.separateNumericValueWithComma(1234567));
    }
}
