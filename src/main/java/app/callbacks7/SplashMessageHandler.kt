/*
 * Reacts to splash-screen messages whose what is 3 by hiding progress, logging out and requesting
 * a fresh access token with an empty argument. Mode 0 first also clears the login flags and all
 * stored preferences and posts a LoginEvent. Other modes only log out.
 */
package app.callbacks7

import android.os.Handler
import android.os.Message
import com.app.foodmandu.model.event.LoginEvent
import com.app.foodmandu.mvpArch.feature.splashScreen.SplashScreenActivity
import com.app.foodmandu.mvpArch.feature.splashScreen.SplashScreenPresenter
import com.app.foodmandu.util.Util
import com.app.foodmandu.util.prefs.Prefs
import org.greenrobot.eventbus.EventBus

class SplashMessageHandler(val activity: SplashScreenActivity, val mode: Int): Handler.Callback {
    override fun handleMessage(message: Message): Boolean {
        return when(mode){
            0 ->{
                if (message.what == 3) {
                    activity.showProgress(false)
                    Util.setLoggedIn(false)
                    Util.setSocialLogin(false)
                    Prefs.remove("key_prefs_access_token")
                    Prefs.getPreferences().edit().clear().apply()
                    EventBus.getDefault().post(LoginEvent())
                    Util.logout()
                    (activity.presenter as SplashScreenPresenter?)?.fetchAccessToken("")
                }
                // Returning false lets the Handler's own handleMessage run as well, for every
                // message and in both modes.
                false
            }
            else->{
                if(message.what == 3){
                    activity.showProgress(false)
                    Util.logout()
                    (activity.presenter as SplashScreenPresenter?)?.fetchAccessToken("")
                }
                false
            }
        }

    }
}
