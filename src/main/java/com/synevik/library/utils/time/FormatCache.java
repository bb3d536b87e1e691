package com.synevik.library.utils.time;

import java.util.Arrays;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One formatter per pattern, zone and locale, made on first request and then shared. A null zone
 * or locale is the default one.
 */
public abstract class FormatCache<F> {
    /** Patterns of the locales' date styles, by style and locale. */
    static final ConcurrentHashMap<MultipartKey, String> patternCache = new ConcurrentHashMap<>(7);

    private final ConcurrentHashMap<MultipartKey, F> instanceCache = new ConcurrentHashMap<>(7);

    protected abstract F createInstance(String pattern, TimeZone timeZone, Locale locale);

    public F getInstance(String pattern, TimeZone timeZone, Locale locale) {
        if (pattern == null) throw new NullPointerException("pattern must not be null");
        if (timeZone == null) timeZone = TimeZone.getDefault();
        if (locale == null) locale = Locale.getDefault();
        MultipartKey key = new MultipartKey(pattern, timeZone, locale);
        F format = instanceCache.get(key);
        if (format == null) {
            format = createInstance(pattern, timeZone, locale);
            F previous = instanceCache.putIfAbsent(key, format);
            if (previous != null) format = previous;
        }
        return format;
    }

    /** A key of several parts, equal when all parts are. */
    static final class MultipartKey {
        private final Object[] keys;

        MultipartKey(Object... keys) {
            this.keys = keys;
        }

        @Override
        public boolean equals(Object obj) {
            return obj instanceof MultipartKey && Arrays.equals(keys, ((MultipartKey) obj).keys);
        }

        @Override
        public int hashCode() {
            return Arrays.hashCode(keys);
        }
    }
}
