/*
 * Wraps a date printer and parser built from one pattern, time zone and locale into a
 * java.text.Format, and hands out shared instances through a cache. Formatting calls go to the
 * printer and parsing calls go to the parser. The static getters look up or create instances by
 * pattern, time zone and locale. getDateInstance first resolves a locale's style-based pattern.
 */
package com.synevik.library.utils.time;

import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.Format;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class FastDateFormat extends Format implements DateParser, DatePrinter {
    /**
     * On a cache miss, the cache creates an instance through the three-argument constructor, which
     * leaves the century start null.
     */
    private static final FormatCache cache = new FormatCache<FastDateFormat>() {
        @Override
        public final FastDateFormat createInstance(String pattern, TimeZone timeZone, Locale locale) {
            return new FastDateFormat(pattern, timeZone, locale);
        }
    };
    private final FastDatePrinter printer;
    private final FastDateParser parser;

    @Override
    public StringBuffer format(Object obj, StringBuffer stringBuffer, FieldPosition fieldPosition) {
        return printer.format(obj, stringBuffer, fieldPosition);
    }

    public String formatMillis(long millis) {
        return printer.formatMillis(millis);
    }

    public Date parseDate(String source) throws ParseException {
        return parser.parse(source);
    }

    @Override
    public boolean equals(Object obj) {
        // equals and hashCode use only the printer, so two instances with equal printers compare
        // equal whatever their parsers hold.
        if (obj instanceof FastDateFormat) {
            return printer.equals(((FastDateFormat) obj).printer);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return printer.hashCode();
    }

    @Override
    public String toString() {
        return "FastDateFormat[" + printer.getPattern() + "," + printer.getLocale() + "," + printer.getTimeZone().getID() + "]";
    }

    @Override
    public Object parseObject(String source, ParsePosition pos) {
        return parser.parseObject(source, pos);
    }

    public static FastDateFormat getInstance(String pattern, Locale locale) {
        return (FastDateFormat) cache.getInstance(pattern, null, locale);
    }

    public FastDateFormat(String pattern, TimeZone timeZone, Locale locale) {
        this(pattern, timeZone, locale, null);
    }

    public FastDateFormat(String pattern, TimeZone timeZone, Locale locale, Date centuryStart) {
        this.printer = new FastDatePrinter(pattern, timeZone, locale);
        this.parser = new FastDateParser(pattern, timeZone, locale, centuryStart);
    }

    public static FastDateFormat getInstance(String pattern, TimeZone timeZone, Locale locale) {
        return (FastDateFormat) cache.getInstance(pattern, timeZone, locale);
    }

    public static FastDateFormat getDateInstance(int style, Locale locale) {
        if (locale == null) {
            locale = Locale.getDefault();
        }
        // Patterns are cached by style and locale with a null time zone slot, so later calls for
        // the same pair skip asking DateFormat.
        FormatCache.MultipartKey multipartKey = new FormatCache.MultipartKey(style, null, locale);
        String pattern = FormatCache.patternCache.get(multipartKey);
        if (pattern == null) {
            try {
                // The cast fails when the locale's date format is not a SimpleDateFormat, and that
                // case is rethrown as an IllegalArgumentException naming the locale.
                pattern = ((SimpleDateFormat) DateFormat.getDateInstance(style, locale)).toPattern();
                // putIfAbsent keeps a pattern stored first by another call, and this caller then
                // uses that stored one.
                String storedPattern = FormatCache.patternCache.putIfAbsent(multipartKey, pattern);
                if (storedPattern != null) {
                    pattern = storedPattern;
                }
            } catch (ClassCastException e) {
                throw new IllegalArgumentException("No date time pattern for locale: " + locale);
            }
        }
        // The instance comes from the main cache with a null time zone, the same as the
        // two-argument getInstance.
        return (FastDateFormat) cache.getInstance(pattern, null, locale);
    }
}
