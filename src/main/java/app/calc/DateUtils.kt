/*
 * Date and time helpers that count calendar days between yyyy-MM-dd strings and format the current
 * date or a count of seconds. They also check the weekday against the device calendar and parse
 * colon-separated times into seconds.
 */
package app.calc

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

fun daysBetween(yyyymmdd1: String, yyyymmdd2: String) : Long {
    val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.ROOT)
    formatter.timeZone = TimeZone.getTimeZone("UTC")
    // A null parse result falls back to the current instant, while text that cannot be parsed at
    // all makes parse throw ParseException.
    val one: Date = formatter.parse(yyyymmdd1) ?: Date()
    val two: Date = formatter.parse(yyyymmdd2) ?: Date()
    // Both dates parse as midnight UTC, where every day has 24 hours, so the difference counts
    // calendar days.
    return TimeUnit.DAYS.convert(two.time - one.time, TimeUnit.MILLISECONDS)
}

/**
 * The default formatter keeps the device time zone, unlike the UTC formatter in daysBetween, so
 * the result is the local calendar day.
 */
fun formatNow(formatter: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ROOT)): String =
    formatter.format(Date())

fun isMonday(): Boolean {
    return isDayOfWeek(Calendar.MONDAY)
}
/**
 * Calendar.getInstance uses the device's default time zone and locale, so the weekday is the local
 * one.
 */
fun isWeekend(): Boolean {
    val cal = Calendar.getInstance()
    return when (cal.get(Calendar.DAY_OF_WEEK)) {
        Calendar.SATURDAY, Calendar.SUNDAY -> true
        else -> false
    }
}
fun isDayOfWeek(dayOfWeek: Int) = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) == dayOfWeek

fun formatSeconds(
    value: Long,
    formatter: SimpleDateFormat = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
): String {
    // UTC keeps the zone offset out: 3725 gives 01:02:05; HH wraps after 24 hours.
    formatter.timeZone = TimeZone.getTimeZone("UTC")
    // The seconds are turned into epoch milliseconds, so a negative value formats as a time of the
    // previous day.
    return formatter.format(value * 1000L)
}
/**
 * Fields weigh 1, 60, 3600 from the right: "1:02:05" is 3725.
 */
fun parseTimeToSeconds(time: String): Long =
    time.replace(Regex("[^\\d:]"), "")
        .split(":")
        .map(String::trim)
        .filter { it.matches(Regex("^\\d+\$")) }
        .foldRight(0L to 1L) { next, (total, factor) ->
            (total + factor * next.toInt()) to (factor * 60L)
        }.first

/**
 * Whole seconds since the epoch, because the integer division drops the milliseconds.
 */
fun currentTimeSeconds(): Long = System.currentTimeMillis() / 1000
