/*
 * Reads a JSON member as an Int through its string form, returning null when the member is absent,
 * JSON null, or not an integer.
 */
package com.synevik.library.utils.extensions

import com.google.gson.JsonNull
import com.google.gson.JsonObject

internal fun JsonObject.getIntOrNull(key: String): Int? {
    // For example, 42 and "42" both give 42, and "4.2" gives null.
    return get(key)?.takeUnless { it is JsonNull }?.asString?.toIntOrNull()
}
