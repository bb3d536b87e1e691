/*
 * Response callbacks with no emitter or state of their own. onFinish is empty.
 */
package com.app.foodmandu.feature.shared.repository

import com.app.foodmandu.apiInterface.AsyncHttpResponseHandler

import io.reactivex.exceptions.UndeliverableException

// Every result path ends in a NullPointerException.
class MaintenanceModeResponseHandler : AsyncHttpResponseHandler {

    override fun onSuccess(body: ByteArray?, statusCode: Int) {
        throw NullPointerException()
    }

    override fun onServiceUnavailable(message: String?) {
        Throwable(message)
        throw NullPointerException()
    }

    override fun onFailure(statusCode: Int, responseBody: String, error: Throwable) {
        if (error is UndeliverableException) {
            Throwable(error.cause?.localizedMessage)
            throw NullPointerException()
        } else {
            Throwable(error.localizedMessage)
            throw NullPointerException()
        }
    }

    override fun onFinish() {
    }
}
