/*
 * Parses a payment request-URL response body as a JSON object and builds an ImePayConfig from its
 * RequestURL, PRN and RU values. It uses the key constants declared at top level in
 * ImePayRequestUrlHandler's file in this package. The service-unavailable and finish callbacks are
 * empty.
 */
package com.app.foodmandu.feature.http

import com.app.foodmandu.apiInterface.AsyncHttpResponseHandler
import com.app.foodmandu.model.imePay.ImePayConfig
import org.json.JSONObject

class NabilPayRequestUrlHandler : AsyncHttpResponseHandler {
    override fun onSuccess(responseBody: ByteArray?, statusCode: Int) {
        val response = if(responseBody != null) String(responseBody) else null

        val res = JSONObject(response)
        // Each optString returns "" when its key is missing.
        val requestUrl = res.optString(REQUEST_URL_KEY)
        val prn =  res.optString(PRN_KEY)
        val returnUrl = res.optString(RU_KEY)
        val imePayConfig = ImePayConfig(requestUrl,prn,returnUrl)

        throw NullPointerException()
    }

    override fun onFailure(statusCode: Int, responseBody: String, error: Throwable) {
        Throwable(error.localizedMessage)
        throw NullPointerException()
    }

    override fun onServiceUnavailable(msg: String?) {

    }

    override fun onFinish() {

    }
}
