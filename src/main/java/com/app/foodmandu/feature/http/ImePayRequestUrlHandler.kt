/*
 * Handles a payment request-URL response. On success it parses the body as a JSON object and
 * builds an ImePayConfig from the RequestURL, PRN and RU fields. The key constants are declared at
 * top level in this package, so NabilPayRequestUrlHandler reads them too. The service-unavailable
 * and finish callbacks do nothing.
 */
package com.app.foodmandu.feature.http

import com.app.foodmandu.apiInterface.AsyncHttpResponseHandler
import com.app.foodmandu.model.imePay.ImePayConfig
import org.json.JSONObject

val PRN_KEY: String = "PRN"
val REQUEST_URL_KEY: String ="RequestURL"
val RU_KEY: String = "RU"

class ImePayRequestUrlHandler : AsyncHttpResponseHandler {
    override fun onSuccess(responseBody: ByteArray?, statusCode: Int) {
        val response =
            if(responseBody !=  null) String(responseBody)
            else null

        val res = JSONObject(response)
        // optString returns "" for a missing key rather than throwing.
        val requestUrl =res.optString(REQUEST_URL_KEY)
        val prn =  res.optString(PRN_KEY)
        val returnUrl = res.optString(RU_KEY)
        val imePayConfig = ImePayConfig(requestUrl,prn,returnUrl)

        throw NullPointerException()
    }

    override fun onFailure(statusCode: Int, responseBody: String, error: Throwable) {
        Throwable(error.localizedMessage)
        throw NullPointerException()
    }

    override fun onServiceUnavailable(statusCode: String?) {

    }

    override fun onFinish() {

    }

}
