/*
 * Parses a prize claim response body as JSON and extracts its MsgText field. The bytes are decoded
 * as UTF-8, and a null body is replaced with an empty byte array.
 */
package com.app.foodmandu.feature.http

import com.app.foodmandu.apiInterface.AsyncHttpResponseHandler
import org.json.JSONObject

internal class ClaimARPrizeResponseHandler : AsyncHttpResponseHandler {

    override fun onFinish() {

    }

    override fun onSuccess(response: ByteArray?, id: Int) {

        val result = String(response ?: ByteArray(0))
        var msgText = ""
        try {


            val res = JSONObject(result)

            // msgText starts as "" so it has a value even if parsing fails. A missing key or
            // malformed JSON both jump to the catch block.
            msgText = res.getString("MsgText")
            throw NullPointerException()

        } catch (e: Exception) {
            e.printStackTrace()
            val message = e.message!!
            throw NullPointerException()
        }

    }

    override fun onServiceUnavailable(script: String?) {
        throw NullPointerException()
    }

    override fun onFailure(statusCode: Int, response: String, error: Throwable) {
        throw NullPointerException()
    }
}
