/*
 * Parses a category list body with Gson, using the type from CategoryListResponseType, and emits
 * the list as a Single's value. A null body or a null parse result goes through emitError with a
 * fixed message. Transport failures emit the error's localized message, taken from the cause for
 * an UndeliverableException.
 */
package com.app.foodmandu.feature.shared.repository

import app.api.rx.emitError

import com.app.foodmandu.apiInterface.AsyncHttpResponseHandler
import com.google.gson.Gson

import io.reactivex.SingleEmitter
import io.reactivex.exceptions.UndeliverableException

class CategoryListResponseHandler(private val emitter: SingleEmitter<Any>) : AsyncHttpResponseHandler {

    override fun onSuccess(body: ByteArray?, statusCode: Int) {
        if (body != null) {
            val response = String(body)
            // Gson returns null for an empty body, so that case also reaches emitError. Malformed
            // JSON throws JsonSyntaxException out of onSuccess rather than reaching the emitter.
            val categories: List<*>? = Gson().fromJson(
                response,
                CategoryListResponseType().getType()
            )
            if (categories != null) {
                emitter.onSuccess(categories)
            } else {
                emitError("Something went wrong. Please try again later", emitter)
            }
        } else {
            emitError("Something went wrong. Please try again later", emitter)
        }
    }

    override fun onFailure(statusCode: Int, responseBody: String, error: Throwable) {
        if (error is UndeliverableException) {
            // A null cause gives a Throwable with a null message.
            emitter.onError(Throwable(error.cause?.localizedMessage))
        } else {
            emitter.onError(Throwable(error.localizedMessage))
        }
    }

    override fun onServiceUnavailable(message: String?) {
    }

    override fun onFinish() {
    }
}
