package app.messaging

import android.content.Intent
import android.os.Handler
import android.os.Message
import com.app.foodmandu.mvpArch.feature.login.LoginActivity
import com.app.foodmandu.util.Util

/**
 * kind selects what runs when the message arrives. Kind 3 follows the "please log in" failure: the
 * stored session is dropped and the login screen opens over the current activity, if there is one.
 */
class MessageHandler(private val kind: Int) : Handler.Callback {
    override fun handleMessage(msg: Message?): Boolean {
        when (kind) {
            3 -> {
                Util.logout()
                val activity = Util.getCurrentActivity() ?: return true
                activity.startActivity(Intent(activity, LoginActivity::class.java))
            }
        }
        return true
    }
}
