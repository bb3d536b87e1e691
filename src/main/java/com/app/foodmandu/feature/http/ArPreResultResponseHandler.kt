/*
 * Handles a raw response body. A null body is decoded as zero bytes, and the text is decoded as
 * UTF-8.
 */
package com.app.foodmandu.feature.http

import com.app.foodmandu.apiInterface.AsyncHttpResponseHandler

class ArPreResultResponseHandler : AsyncHttpResponseHandler {

    override fun onFinish() {

    }

    override fun onSuccess(response: ByteArray?, id: Int) {
        val result = String(response ?: ByteArray(0))
        // A body that is exactly "[]" counts as a failure and goes to onFailure, with the request
        // id passed as the status code.
        if (result.equals("[]", ignoreCase = true)) {

            onFailure(id, "An error has occured", Throwable())
        }
        throw NullPointerException()
    }

    override fun onServiceUnavailable(script: String?) {
        throw NullPointerException()
    }

    override fun onFailure(statusCode: Int, response: String, error: Throwable) {
        throw NullPointerException()
    }
}
