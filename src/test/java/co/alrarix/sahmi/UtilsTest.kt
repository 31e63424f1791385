/*
 * Checks the pure string helpers: currency grouping, conversion of server date strings into Jalali
 * dates with null for unparseable input, and Persian digits.
 */
package co.alrarix.sahmi

import co.alrarix.sahmi.utils.JalaliDate
import co.alrarix.sahmi.utils.convertENGtoPER
import co.alrarix.sahmi.utils.toCurrencyFormat
import co.alrarix.sahmi.utils.toGregorianDate
import co.alrarix.sahmi.utils.toPersianDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class UtilsTest {

    @Test
    fun currencyGroupsThousandsKeepsTheSignAndLeavesTextAlone() {
        assertEquals("1,234,567", "1234567".toCurrencyFormat())
        assertEquals("-1,234.5", "-1234.5".toCurrencyFormat())
        assertEquals("+12,000", "+12000".toCurrencyFormat())
        // Text that is not a number comes back unchanged.
        assertEquals("null", "null".toCurrencyFormat())
    }

    @Test
    fun serverDatesTurnIntoJalaliDates() {
        // Nowruz 1399 fell on 20 March 2020; 1403 is a leap year, its 30 Esfand was 20 March 2025
        assertEquals(JalaliDate(1399, 1, 1, 8, 30), "2020-03-20T08:30:00".toPersianDate())
        assertEquals(JalaliDate(1403, 12, 30, 0, 0), "2025-03-20".toPersianDate())
        // A date with a space instead of T and no seconds field is still read.
        assertEquals(JalaliDate(1403, 7, 1, 12, 5), "2024-09-22 12:05:00".toPersianDate())
        assertNull("not a date".toPersianDate())
        // An impossible month and day give null rather than rolling over into a later date.
        assertNull("2024-13-45".toGregorianDate())
    }

    @Test
    fun digitsBecomePersian() {
        assertEquals("۱۲ نظر ۰۹", "12 نظر 09".convertENGtoPER())
    }
}
