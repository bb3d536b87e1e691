package com.synevik.library.utils.time;

import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Date;

/** Reads dates written in one pattern. */
public interface DateParser {
    Date parseDate(String source) throws ParseException;

    Object parseObject(String source, ParsePosition pos);
}
