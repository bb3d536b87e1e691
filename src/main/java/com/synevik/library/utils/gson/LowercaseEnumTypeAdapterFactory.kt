/*
 * Lets Gson read and write any enum as the lowercased form of its toString. For enum types, create
 * builds an adapter around a map from lowercased name to constant; for every other type it returns
 * null, so Gson moves on to other factories. Writes lowercase the constant directly, and reads
 * look the string up in the map.
 */
package com.synevik.library.utils.gson

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.util.Locale

internal class LowercaseEnumTypeAdapterFactory : TypeAdapterFactory {
    override fun <T : Any?> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        val rawType = type.rawType as? Class<T>

        return if (rawType != null && rawType.isEnum) {
            // Locale.US keeps the keys the same on every device. If two constants lowercase to the
            // same string, toMap keeps the later one.
            val valuesByName: Map<String, T> =
                rawType.enumConstants?.map { value ->
                    value.toString().lowercase(Locale.US) to value
                }?.toMap() ?: emptyMap()

            object : TypeAdapter<T>() {
                override fun write(out: JsonWriter, value: T?) {
                    if (value == null) {
                        out.nullValue()
                    } else {
                        out.value(value.toString().lowercase(Locale.US))
                    }
                }

                override fun read(reader: JsonReader): T? {
                    if (reader.peek() == JsonToken.NULL) {
                        reader.nextNull()
                        return null
                    }

                    // The lookup matches the lowercased keys exactly, so input such as "Red" or an
                    // unknown name gives null rather than an error.
                    return valuesByName[reader.nextString()]
                }
            }
        } else {
            null
        }
    }
}
