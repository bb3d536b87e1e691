/*
 * Response callbacks with no state. The service-unavailable and finish callbacks do nothing.
 */
package com.app.foodmandu.feature.shared.repository

import com.app.foodmandu.apiInterface.AsyncHttpResponseHandler

// Success and failure both end in a NullPointerException.
class ReorderResponseHandler : AsyncHttpResponseHandler {

    override fun onSuccess(body: ByteArray?, statusCode: Int) {
        throw NullPointerException()
    }

    override fun onFailure(statusCode: Int, responseBody: String, error: Throwable) {
        throw NullPointerException()
    }

    override fun onServiceUnavailable(message: String?) {}

    override fun onFinish() {}
}
