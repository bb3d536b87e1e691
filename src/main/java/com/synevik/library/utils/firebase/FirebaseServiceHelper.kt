package com.synevik.library.utils.firebase

import android.content.Context
import android.content.SharedPreferences

/**
 * Keeps the push token the device registers with, so it can be sent with the device data. The
 * app's messaging service hands new tokens to saveToken; logout clears it.
 */
class FirebaseServiceHelper {

    /** The stored push token, or null before one was saved. */
    fun getToken(context: Context): String? {
        appContext = context.applicationContext
        return prefs(context).getString(KEY_TOKEN, null)
    }

    companion object {
        private const val PREFS = "hc.sdk.push"
        private const val KEY_TOKEN = "token"

        private var appContext: Context? = null

        private fun prefs(context: Context): SharedPreferences =
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

        @JvmStatic
        fun saveToken(context: Context, token: String?) {
            appContext = context.applicationContext
            prefs(context).edit().putString(KEY_TOKEN, token).apply()
        }

        /** Forgets the token, once any context was seen. */
        @JvmStatic
        fun clearToken() {
            appContext?.let { prefs(it).edit().remove(KEY_TOKEN).apply() }
        }
    }
}
