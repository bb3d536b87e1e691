/*
 * Turns a server error body into a message with Gson: the message of the parsed ApiError, or a
 * fixed fallback.
 */
package com.app.foodmandu.apiInterface

import com.google.gson.GsonBuilder

object ErrorResponseBuilder {
    @JvmStatic
    fun extractErrorMessage(errorBody: String?): String {
        val gson = GsonBuilder().create()
        var apiError: ApiError? = null
        try {
            apiError = gson.fromJson(errorBody, ApiError::class.java)
            // The !! makes a null parse result throw, so it is caught and falls back.
            apiError!!
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return apiError?.getMessage() ?: "Something went wrong. Please try again."
    }
}
