/*
 * Deserializes the payment response body with Gson, decoding it as UTF-8, into a ConnectIpsMain.
 * On failure, the error's localized message is wrapped in a new Throwable.
 */
package com.app.foodmandu.feature.http

import com.app.foodmandu.apiInterface.AsyncHttpResponseHandler
import com.app.foodmandu.model.connectips.ConnectIpsMain
import com.google.gson.Gson

class ConnectIpsPayResponseHandler : AsyncHttpResponseHandler {

    override fun onSuccess(response: ByteArray?, id: Int) {
        val result = response?.toString(Charsets.UTF_8)

        // The cast is nullable because Gson returns null when the body is null or empty.
        val connectIpsMain = Gson().fromJson(result, ConnectIpsMainTypeToken().type) as ConnectIpsMain?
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
