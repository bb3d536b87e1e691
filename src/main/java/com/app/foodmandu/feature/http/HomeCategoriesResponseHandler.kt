/*
 * Implements the four AsyncHttpResponseHandler callbacks for a home categories request. The
 * success path decodes the body as text, and the failure path reads a "Message" field from a JSON
 * error body.
 */
package com.app.foodmandu.feature.http

import com.app.foodmandu.apiInterface.AsyncHttpResponseHandler
import org.json.JSONException
import org.json.JSONObject

class HomeCategoriesResponseHandler : AsyncHttpResponseHandler {
    override fun onServiceUnavailable(msg: String?) {
        throw NullPointerException()
    }

    override fun onSuccess(responseBody: ByteArray?, statusCode: Int) {
        // A null body is decoded as an empty byte array.
        String(responseBody ?: ByteArray(0))
        throw NullPointerException()
    }

    override fun onFailure(statusCode: Int, responseBody: String, error: Throwable) {
        try {
            // getString raises JSONException when the body is not a JSON object or has no
            // "Message" string.
            JSONObject(responseBody).getString("Message")
        } catch (t: JSONException) {
            throw NullPointerException()
        }
        throw NullPointerException()
    }

    override fun onFinish() {

    }
}
