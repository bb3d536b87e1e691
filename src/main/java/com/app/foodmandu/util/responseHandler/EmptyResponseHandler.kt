/*
 * Each call to responseHandler returns a new anonymous AsyncHttpResponseHandler. Its success,
 * failure, service-unavailable and finish callbacks are all empty, so a request can be sent
 * without handling its result.
 */
package com.app.foodmandu.util.responseHandler

import com.app.foodmandu.apiInterface.AsyncHttpResponseHandler

/**
 * For requests whose outcome nobody reads: every callback is ignored.
 */
object EmptyResponseHandler {
    @JvmStatic
    fun responseHandler(): AsyncHttpResponseHandler = object : AsyncHttpResponseHandler {
        override fun onSuccess(responseBody: ByteArray?, statusCode: Int) {}

        override fun onFailure(statusCode: Int, responseBody: String?, error: Throwable?) {}

        override fun onServiceUnavailable(message: String?) {}

        override fun onFinish() {}
    }
}
