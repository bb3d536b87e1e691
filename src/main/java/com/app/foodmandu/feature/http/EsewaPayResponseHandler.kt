/*
 * Decodes the eSewa configuration response as UTF-8 and deserializes it with Gson into an
 * EsewaConfigResponse. On failure, the error's localized message is wrapped in a new Throwable.
 */
package com.app.foodmandu.feature.http

import com.app.foodmandu.apiInterface.AsyncHttpResponseHandler
import com.app.foodmandu.model.esewa.EsewaConfigResponse
import com.google.gson.Gson

class EsewaPayResponseHandler : AsyncHttpResponseHandler {

    override fun onSuccess(response: ByteArray?, id: Int) {
        val result = response?.toString(Charsets.UTF_8)

        // The cast is nullable because Gson yields null when the body is null or empty.
        val esewaConfigResponse = Gson().fromJson(result, EsewaConfigTypeToken().type) as EsewaConfigResponse?
        throw NullPointerException()
    }

    override fun onServiceUnavailable(script: String?) {

    }

    override fun onFailure(statusCode: Int, response: String, error: Throwable) {

        val throwable = Throwable(error.localizedMessage)
        throw NullPointerException()
    }

    override fun onFinish() {

    }
}
