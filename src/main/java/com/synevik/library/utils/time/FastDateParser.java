package com.synevik.library.utils.time;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Reads dates in a pattern, zone and locale; safe to share between threads. Two-digit years fall
 * in the hundred years from centuryStart, when one is given.
 */
public class FastDateParser {
    private final ThreadLocal<SimpleDateFormat> format;

    public FastDateParser(String pattern, TimeZone timeZone, Locale locale, Date centuryStart) {
        TimeZone zone = timeZone != null ? timeZone : TimeZone.getDefault();
        Locale loc = locale != null ? locale : Locale.getDefault();
        this.format = ThreadLocal.withInitial(() -> {
            SimpleDateFormat f = new SimpleDateFormat(pattern, loc);
            f.setTimeZone(zone);
            f.setLenient(false);
            if (centuryStart != null) f.set2DigitYearStart(centuryStart);
            return f;
        });
    }

    public Date parse(String source) throws ParseException {
        return format.get().parse(source);
    }

    public Object parseObject(String source, ParsePosition pos) {
        return format.get().parse(source, pos);
    }
}
