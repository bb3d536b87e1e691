package com.synevik.library.repository.models.mappers.messages.messages_text_parcer_strategy

import com.synevik.library.repository.models.mappers.messages.utils.TextParsingTools
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * A date answer to a bot, sent as yyyy-MM-dd, shown in the device's date format; any other text is
 * left as it is.
 */
internal class DateParserPlaceholderStrategy(
    parsingTools: TextParsingTools,
) : DefaultParserPlaceholderStrategy(parsingTools) {

    override fun replace(body: String): String = try {
        SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { isLenient = false }.parse(body.trim())
            ?.let { DateFormat.getDateInstance(DateFormat.MEDIUM).format(it) } ?: body
    } catch (e: Exception) {
        body
    }
}
