/*
 * Parsing and formatting of times with FastDateFormat. Failed or null parses give 0L, and
 * formatting treats a null time as 0L. formatTime picks a 12-hour or 24-hour pattern from the
 * shared use24HourFormat flag.
 */
package com.synevik.library.utils.extensions

import com.synevik.library.utils.time.FastDateFormat
import java.text.DateFormat
import java.text.ParseException
import java.util.Locale
import java.util.TimeZone

private const val TIMESTAMP_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"

/**
 * This is a file-level setting shared by every caller of formatTime.
 */
internal var use24HourFormat: Boolean = false

internal fun String?.parseTimestamp(pattern: String): Long = this
    ?.let {
        try {
            // Parsing uses the device time zone but a fixed English locale, so English month and
            // day names parse whatever the device language is.
            FastDateFormat.getInstance(pattern, TimeZone.getDefault(), Locale("en"))
                    .parseDate(it)
                    ?.time
        } catch (e: ParseException) {
            null
        }
    }
    ?: 0L

internal fun String?.parseTimestampWithPatterns(vararg patterns: String): Long {
    if (this == null) return 0L
    for (pattern in patterns) {
        val timestamp = parseTimestamp(pattern)
        // The first pattern that gives a positive value wins. A result of 0 or earlier is treated
        // as a failure, and the next pattern is tried.
        if (timestamp > 0L) return timestamp
    }
    return 0L
}

internal fun Long?.formatDate(
        pattern: String = "yyyy-MM-dd",
        localeCode: String = Locale.getDefault().language,
        timezone: TimeZone = TimeZone.getDefault()
): String {
    return FastDateFormat.getInstance(pattern, timezone, Locale(localeCode))
            .formatMillis(this ?: 0L)
}

internal fun Long?.formatTimeCapitalized(locale: Locale): String {
    val time = FastDateFormat.getDateInstance(DateFormat.FULL, locale).format(this)
    if (time.isBlank()) return time

    // Only the first character is uppercased and the rest is kept as it is, for locales whose full
    // date starts in lowercase.
    val firstLetter = time[0].uppercaseChar()
    if (time.length == 1) return firstLetter.toString()

    val otherLetters = time.substring(1)
    return "$firstLetter$otherLetters"
}

internal fun Long.isYesterday(): Boolean {
    val oneDayInMillis = 24 * 60 * 60 * 1000
    val dateFormat = FastDateFormat.getInstance("yyyyMMdd", Locale.ENGLISH)
    return dateFormat.formatMillis(this) == dateFormat.formatMillis(System.currentTimeMillis() - oneDayInMillis)
}

internal fun Long.formatTimestamp(): String {
    // The digits are split into the last three and up to ten before them, so 12345 becomes
    // "12.345". With fewer than three digits there is no match, and the value is formatted as an
    // English date string instead.
    return "(\\d{0,10})(\\d{3})".toRegex()
            .find(toString())
            ?.let {
                val seconds = it.groups[1]?.value ?: return formatDate(TIMESTAMP_PATTERN, "en")
                val miliseconds = it.groups[2]?.value ?: return formatDate(TIMESTAMP_PATTERN, "en")
                "${seconds}.${miliseconds}"
            }
            ?: formatDate(TIMESTAMP_PATTERN, "en")
}

internal fun Long?.formatTime(): String {
    // The 12-hour pattern adds an AM/PM marker, and both patterns use the default locale and time
    // zone.
    val pattern = if (use24HourFormat) "HH:mm" else "h:mm a"

    return formatDate(pattern)
}
