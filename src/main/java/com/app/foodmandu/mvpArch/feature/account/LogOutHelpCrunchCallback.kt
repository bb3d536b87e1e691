package com.app.foodmandu.mvpArch.feature.account

import android.util.Log
import com.synevik.library.core.Callback

/**
 * Result of logging the user out of the support chat. The app's own logout does not wait for it.
 */
class LogOutHelpCrunchCallback : Callback {
    override fun onSuccess(data: Any?) {
    }

    override fun onError(message: String) {
        Log.e("AccountFragment", "Chat logout failed: $message")
    }
}
