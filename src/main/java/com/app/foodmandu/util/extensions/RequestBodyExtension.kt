/*
 * Serializes any object to JSON with a default Gson instance and wraps the text as an
 * application/json OkHttp request body.
 */
package com.app.foodmandu.util.extensions

import com.google.gson.GsonBuilder
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

fun Any.toJsonRequestBody(): RequestBody {
    val toJson = GsonBuilder()
        .create()
        .toJson(this)
    return toJson.toRequestBody("application/json".toMediaTypeOrNull())
}
