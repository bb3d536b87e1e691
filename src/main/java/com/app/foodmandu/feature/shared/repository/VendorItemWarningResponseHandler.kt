/*
 * Reads a JSON array response into a Single's result. The first element's ItemAddWarning string is
 * emitted as the value. A body of exactly "[]" is routed through onFailure, and parse errors emit
 * the exception message. Transport failures emit the error's localized message, taken from the
 * cause for an UndeliverableException.
 */
package com.app.foodmandu.feature.shared.repository

import com.app.foodmandu.apiInterface.AsyncHttpResponseHandler

import io.reactivex.SingleEmitter
import io.reactivex.exceptions.UndeliverableException

import org.json.JSONArray

class VendorItemWarningResponseHandler(
    private val emitter: SingleEmitter<Any>,
) : AsyncHttpResponseHandler {

    override fun onSuccess(body: ByteArray?, statusCode: Int) {
        // A null body becomes "", which JSONArray rejects, so it lands in the catch below.
        val response = String(body ?: byteArrayOf())

        if (response.equals("[]", ignoreCase = true)) {
            // The bare Throwable has a null localizedMessage, so the emitted error has no message.
            // onFailure ignores the text passed here.
            onFailure(statusCode, "An error has occured", Throwable())
        } else {
            try {
                val jsonResponse = JSONArray(response)
                if (jsonResponse.length() > 0) {
                    // Only the first element's ItemAddWarning is used. optString returns the empty
                    // fallback when that key is absent.
                    val warning = jsonResponse.getJSONObject(0).optString("ItemAddWarning", "")
                    emitter.onSuccess(warning)
                } else {
                    // Reached for an empty array with whitespace, such as "[ ]", which slips past
                    // the exact "[]" check.
                    emitter.onError(Throwable(""))
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
                emitter.onError(Throwable(exception.message))
            }
        }
    }

    override fun onServiceUnavailable(message: String?) {
    }

    override fun onFailure(statusCode: Int, responseBody: String, error: Throwable) {
        if (error is UndeliverableException) {
            emitter.onError(Throwable(error.cause?.localizedMessage))
        } else {
            emitter.onError(Throwable(error.localizedMessage))
        }
    }

    override fun onFinish() {
    }
}
