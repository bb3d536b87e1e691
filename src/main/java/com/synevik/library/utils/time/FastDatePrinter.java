/*
 * Formats instants as text in a fixed pattern, zone and locale. Each thread lazily gets its own
 * SimpleDateFormat built from the stored fields, because a SimpleDateFormat keeps mutable state
 * while formatting. format accepts a Date, Calendar or Long and turns each into a Date first, and
 * formatMillis is the shortcut for a millisecond time. Equality and hash use only pattern, zone
 * and locale, so printers built from the same values are interchangeable.
 */
package com.synevik.library.utils.time;

import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

/**
 * Writes dates, calendars and millisecond times in a pattern, zone and locale; safe to share
 * between threads (each thread writes with its own formatter). A null zone or locale is the
 * default one.
 */
public class FastDatePrinter {
    private final String pattern;
    private final TimeZone timeZone;
    private final Locale locale;
    private final ThreadLocal<SimpleDateFormat> format;

    public FastDatePrinter(String pattern, TimeZone timeZone, Locale locale) {
        this.pattern = pattern;
        // Nulls are resolved here once, so getTimeZone and getLocale return the default rather
        // than null.
        this.timeZone = timeZone != null ? timeZone : TimeZone.getDefault();
        this.locale = locale != null ? locale : Locale.getDefault();
        this.format = ThreadLocal.withInitial(() -> {
            SimpleDateFormat f = new SimpleDateFormat(this.pattern, this.locale);
            f.setTimeZone(this.timeZone);
            return f;
        });
    }

    public StringBuffer format(Object obj, StringBuffer buffer, FieldPosition position) {
        Date date;
        if (obj instanceof Date) {
            date = (Date) obj;
        } else if (obj instanceof Calendar) {
            // Only the Calendar's instant is kept; its own zone is dropped and the time is written
            // in this printer's zone.
            date = ((Calendar) obj).getTime();
        } else if (obj instanceof Long) {
            date = new Date((Long) obj);
        } else {
            throw new IllegalArgumentException("Unknown class: " + (obj == null ? "<null>" : obj.getClass().getName()));
        }
        // Appends to the given buffer and returns that same buffer.
        return format.get().format(date, buffer, position);
    }

    public String formatMillis(long millis) {
        return format.get().format(new Date(millis));
    }

    public String getPattern() {
        return pattern;
    }

    public Locale getLocale() {
        return locale;
    }

    public TimeZone getTimeZone() {
        return timeZone;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof FastDatePrinter)) return false;
        FastDatePrinter other = (FastDatePrinter) obj;
        return pattern.equals(other.pattern) && timeZone.equals(other.timeZone) && locale.equals(other.locale);
    }

    @Override
    public int hashCode() {
        return Objects.hash(pattern, timeZone, locale);
    }
}
