package co.alrarix.sahmi.utils

import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** A Jalali (Solar Hijri) date and time of day. */
data class JalaliDate(val shYear: Int, val shMonth: Int, val shDay: Int, val hour: Int, val minute: Int)

/**
 * Longest pattern first. parse reads only a prefix, so the date-only pattern would also accept a
 * timed string and drop its time.
 */
private val serverDatePatterns = listOf("yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")

/** Groups thousands with commas ("-1234.5" gives "-1,234.5", "+1234" "+1,234"); text that is no number comes back as it is. */
fun String.toCurrencyFormat(): String = try {
    /**
     * US symbols keep the grouping comma and ASCII digits on any device locale. At most three
     * decimals, rounded half-even: "1234.5678" gives "1,234.568".
     */
    DecimalFormat("#,##0.###", DecimalFormatSymbols(Locale.US)).format(BigDecimal(trim()))
        .let { if (trim().startsWith("+")) "+$it" else it }
} catch (e: NumberFormatException) {
    this
}

/**
 * A distinct JVM name is needed, since this would otherwise compile to the same static
 * toCurrencyFormat(String) as the extension.
 */
@JvmName("toCurrencyFormatOf")
fun toCurrencyFormat(value: String) = value.toCurrencyFormat()

/** Parses a server date ("yyyy-MM-dd'T'HH:mm:ss", or with a space, or the date alone); null when unparsable. */
fun String.toGregorianDate(): Date? {
    for (pattern in serverDatePatterns) {
        try {
            // Non-lenient, so a day such as 2020-02-30 fails to parse instead of rolling into
            // March.
            return SimpleDateFormat(pattern, Locale.US).apply { isLenient = false }.parse(this)
        } catch (e: ParseException) {
        }
    }
    return null
}

fun String.toPersianDate(): JalaliDate? {
    // Parsing and Calendar both use the default time zone, so hour and minute come back as
    // written.
    val calendar = Calendar.getInstance().apply { time = toGregorianDate() ?: return null }
    val gy = calendar.get(Calendar.YEAR)
    val gm = calendar.get(Calendar.MONTH) + 1
    // From March on, this year's February 29 has already passed, so the leap terms count through
    // the following year's boundary.
    val gy2 = if (gm > 2) gy + 1 else gy
    // Days since the Jalali epoch, then 33-year and 4-year cycles.
    var days = 355666 + 365 * gy + (gy2 + 3) / 4 - (gy2 + 99) / 100 + (gy2 + 399) / 400 +
            calendar.get(Calendar.DAY_OF_MONTH) + intArrayOf(0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334)[gm - 1]
    // Worked example for 2020-03-20: days is 1093536, which holds 90 cycles of 12053 days, so jy
    // is 1375. The remaining 8766 days are six 1461-day cycles, giving 1399 with days 0.
    var jy = -1595 + 33 * (days / 12053)
    days %= 12053
    jy += 4 * (days / 1461)
    days %= 1461
    // The first year of a 4-year cycle has 366 days (0..365), so later years are counted after
    // taking off that extra day.
    if (days > 365) {
        jy += (days - 1) / 365
        days = (days - 1) % 365
    }
    // The first six Jalali months have 31 days each, 186 in all; the remaining months have 30.
    val jm = if (days < 186) 1 + days / 31 else 7 + (days - 186) / 30
    val jd = 1 + if (days < 186) days % 31 else (days - 186) % 30
    return JalaliDate(jy, jm, jd, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE))
}

/**
 * A distinct JVM name is needed, since this would otherwise compile to the same static
 * toPersianDate(String) as the extension.
 */
@JvmName("toPersianDateOf")
fun toPersianDate(date: String) = date.toPersianDate()

/** ASCII digits to Persian digits. */
fun String.convertENGtoPER() = map { if (it in '0'..'9') '۰' + (it - '0') else it }.joinToString("")
