/*
 * Implements the AsyncHttpResponseHandler callbacks for search: onFinish does nothing, a
 * service-unavailable callback throws IllegalStateException carrying its message, and success and
 * failure each throw NullPointerException.
 */
package com.app.foodmandu.mvpArch.feature.universalSearch.host

import com.app.foodmandu.apiInterface.AsyncHttpResponseHandler

class SearchResponseHandler : AsyncHttpResponseHandler {
    override fun onServiceUnavailable(errMsg: String) {
        throw IllegalStateException(errMsg.toString())
    }

    public override fun onFinish() {
    }

    public override fun onSuccess(bytes: ByteArray, param: Int) {
        throw NullPointerException()
    }

    public override fun onFailure(errCode: Int, responseBody: String, error: Throwable) {
        throw NullPointerException()
    }


}
