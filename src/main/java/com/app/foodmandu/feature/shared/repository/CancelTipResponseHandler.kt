/*
 * Turns a cancel-tip HTTP response into the result of an RxJava Single. In a JSON body, a MsgType
 * of OK in any letter case yields its MsgText as the value. Any other MsgType yields an error
 * carrying MsgText. Failures emit the body's Message field, or the raw body when that is not JSON.
 */
package com.app.foodmandu.feature.shared.repository

import com.app.foodmandu.apiInterface.AsyncHttpResponseHandler

import io.reactivex.SingleEmitter

import org.json.JSONException
import org.json.JSONObject

class CancelTipResponseHandler(private val emitter: SingleEmitter<Any>) : AsyncHttpResponseHandler {

    override fun onSuccess(body: ByteArray?, statusCode: Int) {
        try {
            // A null body becomes an empty string, which JSONObject rejects. That case, like a
            // missing MsgType or MsgText key, ends in the catch with an empty message.
            val response = JSONObject(String(body ?: byteArrayOf()))
            if (response.getString("MsgType")
                    .equals("OK", ignoreCase = true)) {
                val message = response.getString("MsgText")
                emitter.onSuccess(message)
            } else {
                emitter.onError(Throwable(response.getString("MsgText")))
            }
        } catch (exception: JSONException) {
            exception.printStackTrace()
            emitter.onError(Throwable(""))
        }
    }

    override fun onFailure(statusCode: Int, responseBody: String, error: Throwable) {
        try {
            val jsonObject = JSONObject(responseBody)
            emitter.onError(Throwable(jsonObject.getString("Message")))
        } catch (e: JSONException) {
            emitter.onError(Throwable(responseBody))
            e.printStackTrace()
        }
    }

    override fun onServiceUnavailable(message: String?) {
    }

    override fun onFinish() {
    }
}
