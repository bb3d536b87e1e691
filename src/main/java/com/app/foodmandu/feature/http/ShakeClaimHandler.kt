/*
 * Turns the reply to a shake-offer claim into a result on the callback. A JSON body with MsgText
 * and ShareMsg goes to onClaimResult. A null body or an HTTP failure instead sets isWinner to
 * false and a message directly on the callback's activity. Any parse error falls back to
 * onClaimResult with the code_error string and an empty share message. Service-unavailable is
 * passed to Routes along with the callback's activity.
 */
package com.app.foodmandu.feature.http

import android.content.Context
import com.app.foodmandu.R
import com.app.foodmandu.apiInterface.AsyncHttpResponseHandler
import com.app.foodmandu.feature.offersOnShake.OffersOnDeviceShakeActivity
import com.app.foodmandu.feature.offersOnShake.ShakeClaimCallback
import com.app.foodmandu.util.routes.Routes
import org.json.JSONObject

class ShakeClaimHandler(
    private val callback: ShakeClaimCallback,
    private val activity: OffersOnDeviceShakeActivity
) : AsyncHttpResponseHandler {

    override fun onSuccess(responseBody: ByteArray?, statusCode: Int) {
        // The constructor's activity serves only as a Context for string lookup. Result fields are
        // written to callback.activity.
        val context: Context = activity

        if (responseBody == null) {
            val msg = context.getString(R.string.code_error)
            callback.activity.apply {
                isWinner = false
                resultMessage = msg
            }
            return
        }

        val responseString = String(responseBody)

        try {
            val jsonObj = JSONObject(responseString)

            // getString requires both keys. A missing one raises an exception and takes the
            // code_error fallback below.
            val msgText = jsonObj.getString("MsgText")

            val shareMsg = jsonObj.getString("ShareMsg")

            callback.onClaimResult(msgText, shareMsg)
        } catch (e: Exception) {
            e.printStackTrace()

            val msg = context.getString(R.string.code_error)

            callback.onClaimResult(msg, "")
        }

    }

    override fun onFailure(statusCode: Int, responseBody: String, error: Throwable) {
        callback.activity.apply {
            isWinner = false
            // The raw failure body becomes the shown message, unparsed.
            resultMessage = responseBody
        }
    }

    override fun onServiceUnavailable(msg : String?) {
        Routes.showServiceUnavailable(callback.activity, msg)
    }

    override fun onFinish() {

    }
}
