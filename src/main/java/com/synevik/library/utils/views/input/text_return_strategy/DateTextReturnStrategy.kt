package com.synevik.library.utils.views.input.text_return_strategy

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/** A date shown as dd.MM.yyyy is sent as yyyy-MM-dd; anything else is sent as typed. */
class DateTextReturnStrategy : TextReturnStrategy {
    override fun convert(text: CharSequence?): String {
        val value = text?.toString()?.trim().orEmpty()
        if (!Regex("""\d{1,2}\.\d{1,2}\.\d{4}""").matches(value)) return value
        return try {
            val date = SimpleDateFormat("dd.MM.yyyy", Locale.US).apply { isLenient = false }.parse(value)
            if (date == null) value else SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date)
        } catch (e: ParseException) {
            value
        }
    }
}
