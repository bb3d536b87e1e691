package com.app.foodmandu.feature.bottomNav.home

/**
 * Told when the home page layout has been fetched and saved (onSuccess) or could not be
 * (onFailure, with the message to show).
 */
interface HomeHttpRequestCallback {
    fun onSuccess()
    fun onFailure(message: String?)
}
