/*
 * Handles the message whose what is 3 for a deep-link activity: it ends the activity's loading
 * state, logs the user out and asks the splash presenter to fetch an access token with an empty
 * argument. Mode 0 does only that. Any other mode first clears the logged-in and social-login
 * flags, the stored access token and every preference entry, then posts a LoginEvent.
 */
package com.app.foodmandu.mvpArch.feature.deepLink

import android.os.Handler
import android.os.Message

import com.app.foodmandu.model.event.LoginEvent
import com.app.foodmandu.mvpArch.feature.splashScreen.SplashScreenPresenter
import com.app.foodmandu.util.Util
import com.app.foodmandu.util.prefs.Prefs

import org.greenrobot.eventbus.EventBus

class DeepLinkMessageHandler(
    val activity: DeepLinkActivity,
    val mode: Int
) : Handler.Callback {

    override fun handleMessage(message: Message): Boolean {
        when (mode) {
            0 -> {
                if (message.what == 3) {
                    activity.setLoading(false)
                    Util.logout()
                    val splashScreenPresenter = activity.presenter as SplashScreenPresenter?
                    splashScreenPresenter?.fetchAccessToken("")
                }
                // Returning false lets the Handler's own handleMessage run on the message as well.
                return false
            }
            else -> {
                if (message.what == 3) {
                    activity.setLoading(false)
                    Util.setLoggedIn(false)
                    Util.setSocialLogin(false)
                    Prefs.remove("key_prefs_access_token")
                    Prefs.getPreferences().edit().clear().apply()
                    EventBus.getDefault().post(LoginEvent())
                    Util.logout()
                    val splashScreenPresenter = activity.presenter as SplashScreenPresenter?
                    splashScreenPresenter?.fetchAccessToken("")
                }
                return false
            }
        }
    }
}
