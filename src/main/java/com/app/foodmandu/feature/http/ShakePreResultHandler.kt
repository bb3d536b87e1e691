/*
 * Implements the four AsyncHttpResponseHandler callbacks for a shake pre-result reply. It takes no
 * constructor arguments, keeps no state and leaves onFinish empty, while the success path demands
 * a non-null body through !!.
 */
package com.app.foodmandu.feature.http

import com.app.foodmandu.apiInterface.AsyncHttpResponseHandler

class ShakePreResultHandler() : AsyncHttpResponseHandler {
    override fun onServiceUnavailable(msg : String?) {
        throw NullPointerException()
    }

    override fun onSuccess(responseBody: ByteArray?, statusCode: Int) {
        responseBody!!
        throw NullPointerException()
    }

    override fun onFailure(statusCode: Int, responseBody: String, error: Throwable) {
        throw NullPointerException()
    }

    override fun onFinish() {

    }
}
