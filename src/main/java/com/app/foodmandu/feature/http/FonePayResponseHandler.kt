/*
 * Reads RequestURL, RU and PRN from the JSON response body into a FonePayConfig. If any of the
 * three is missing, it becomes an empty string.
 */
package com.app.foodmandu.feature.http

import com.app.foodmandu.apiInterface.AsyncHttpResponseHandler
import com.app.foodmandu.model.fonePay.FonePayConfig
import org.json.JSONObject

class FonePayResponseHandler : AsyncHttpResponseHandler {

    override fun onSuccess(response: ByteArray?, id: Int) {
        val result = response?.toString(Charsets.UTF_8)

        // The JSONObject constructor throws JSONException if the body is not a JSON object, and
        // that exception propagates out of onSuccess.
        val jsonObj = JSONObject(result)

        // The optString calls never throw. For example, a body of {"PRN":"x"} gives "" for both
        // RequestURL and RU.
        val requestUrl = jsonObj.optString("RequestURL")
        val ru = jsonObj.optString("RU")
        val prn = jsonObj.optString("PRN")

        val fonePayConfig = FonePayConfig(requestUrl, ru, prn)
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
