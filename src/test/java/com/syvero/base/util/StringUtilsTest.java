/*
 * Asserts concrete inputs and outputs of the string, collection, JSON and date helpers, which are
 * spread over several classes. Each test is a list of independent assertions, and the tests share
 * no state.
 */
package com.syvero.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

/** The rules of the shared string and date helpers that the pages' amounts and dates rest on. */
@RunWith(RobolectricTestRunner.class)
public class StringUtilsTest {

    @Test
    public void amountsDropTrailingZerosAndRoundHalfUp() {
        // Whole amounts drop the decimal point, so 199.0 gives "199", and trailing zeros go, so
        // 19.50 gives "19.5". 0.125 rounds half up to "0.13". formatDecimal keeps the digits it is
        // asked for, and formatNumber with true adds grouping commas.
        assertEquals("199", unnamed.StringUtils2.formatPrice(199.0f));
        assertEquals("19.5", unnamed.StringUtils2.formatAmount(19.50));
        assertEquals("0.13", StringUtils.formatAmount(0.125));
        assertEquals("2.00", unnamed.StringUtils.formatDecimal(2, 2));
        assertEquals("1,234.50", StringUtils.formatNumber(1234.5, 2, true));
        // A null amount formats as "0", not as an empty string.
        assertEquals("0", StringUtils.formatAmount((Number) null));
    }

    @Test
    public void emptyChecksCoverTextAndCollections() {
        assertTrue(unnamed.StringUtils3.isEmpty((CharSequence) null));
        assertTrue(StringUtils.isBlank("  "));
        assertFalse(StringUtils.hasText(" \t"));
        assertTrue(unnamed.ListUtils.isEmpty(Collections.emptyList()));
        assertTrue(unnamed.CollectionUtils.isNotEmpty(Arrays.asList(1)));
        // isSame treats null and "" as the same while isEqual does not, and isValid rejects the
        // literal text "null".
        assertTrue(StringUtils.isSame(null, ""));
        assertFalse(StringUtils.isEqual(null, ""));
        assertFalse(unnamed.StringUtils3.isValid("null"));
    }

    @Test
    public void validatorsAndMasks() {
        assertTrue(unnamed.StringUtils2.isMobile("13812345678"));
        assertFalse(unnamed.StringUtils2.isMobile("2381234567"));
        // The mask keeps the first three and last four digits and hides the middle four.
        assertEquals("138****5678", unnamed.StringUtils2.maskPhone("13812345678"));
        // A space counts as an invalid character, while underscore and exclamation mark do not.
        assertTrue(unnamed.StringUtils2.hasInvalidChars("abc 123"));
        assertFalse(unnamed.StringUtils2.hasInvalidChars("abc_123!"));
        assertTrue(unnamed.ValidateUtils.isEmail("a.b@c.example"));
        // toInteger truncates "12.7" to 12 and gives 0 for text that does not parse.
        assertEquals(12, unnamed.StringUtils.toInteger("12.7"));
        assertEquals(0, unnamed.StringUtils.toInteger("x"));
        assertTrue(com.syvero.project.utils.StringUtils.isSpecialUrl("about:blank"));
        assertFalse(com.syvero.project.utils.StringUtils.isSpecialUrl("https://m.example.test"));
    }

    @Test
    public void jsonThatDoesNotParseGivesNull() {
        // Malformed JSON yields null instead of an exception.
        assertNull(unnamed.JsonUtils.fromJson("{not json", Date.class));
        assertEquals("a=1", unnamed.StringUtils2.mapToString(Collections.singletonMap("a", 1)));
    }

    @Test
    public void datesCountCalendarDays() {
        // Worked dates: 2024-02-28 23:30 plus two days passes the leap day and lands on
        // 2024-03-01, a Friday, and daysBetween counts 2.
        Date in = unnamed.DateParser.parse("2024-02-28 23:30:00");
        Date out = unnamed.DateUtil.addDays(in, 2);
        assertEquals("2024-03-01", unnamed.DateUtil.format(out, unnamed.DateUtil.FORMATS[1]));
        assertEquals(2, unnamed.DateParser.daysBetween(in, out));
        assertEquals(29, DateUtils.daysInMonth(Calendar.FEBRUARY, 2024));
        assertEquals("周五", unnamed.DateUtil.getWeekName(out));
        // 90005000 ms is 90005 s: 86400 s make one day, and the remaining 3605 s are 1 h 0 min 5
        // s.
        assertEquals("1天01:00:05", unnamed.DateUtil.formatCountDown(90005000L));
        // Only the date parts must match; the second string's time is ignored.
        assertTrue(StringUtils.isSameDate("2024-03-01", "2024-03-01 10:00"));
    }
}
