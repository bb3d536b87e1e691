/*
 * Turns a timestamp field into a TimeData in milliseconds, accepting whole seconds, seconds with
 * three decimals, or date-time text.
 */
package com.synevik.library.repository.remote.deserializers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.synevik.library.repository.models.time.TimeData
import com.synevik.library.utils.extensions.parseTimestampWithPatterns

import java.lang.reflect.Type

internal class TimeDataDeserializer : JsonDeserializer<TimeData> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): TimeData {
        val result = TimeData()

        // JSON null yields an empty TimeData rather than null.
        if (json is JsonNull) {
            return result
        }

        val string = json.asString

        // Plain numbers are seconds
        val millis = string.toLongOrNull()?.times(1000)
        // Example: "1700000000" becomes 1700000000000.
        if (millis != null) {
            result.timestamp = millis
            return result
        }

        // Ten digits, a dot and three digits: dropping the dot gives milliseconds, so
        // "1700000000.123" becomes 1700000000123. Text like this is not a Long, so the branch
        // above skips it.
        if ("\\d{10}\\.\\d{3}".toRegex().matches(string)) {
            result.timestamp = string
                .replace(".", "")
                .toLongOrNull() ?: 0L
            return result
        }

        // Anything else goes to the pattern parser, with the patterns passed from most to least
        // precise.
        result.timestamp = string.parseTimestampWithPatterns(
            "yyyy-MM-dd HH:mm:ss.SSS",
            "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd HH:mm"
        )

        return result
    }
}
