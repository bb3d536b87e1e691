package com.synevik.library.utils.time;

/** Writes dates in one pattern. */
public interface DatePrinter {
    String formatMillis(long millis);
}
