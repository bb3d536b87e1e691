package com.app.foodmandu.feature.bottomNav.home

/**
 * Hands the outcome of saving the home page layout to [callback]: status 200 is success, any
 * other status a failure with its message.
 */
class HomePageLayoutCallback(val callback: HomeHttpRequestCallback) {
    fun onResult(status: Int, message: String?) {
        if (status == 200) callback.onSuccess() else callback.onFailure(message)
    }
}
