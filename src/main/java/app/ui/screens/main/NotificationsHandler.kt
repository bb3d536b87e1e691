/*
 * Gives HcNotificationsHelper a fixed sound id and a sound path that is read from the system on
 * each call.
 */
package app.ui.screens.main

import android.content.Context
import android.media.RingtoneManager
import com.synevik.library.utils.notifications.HcNotificationsHelper

/** The chat notifications' sound: the device's default notification sound. */
internal class NotificationsHandler : HcNotificationsHelper.SoundProvider {
    override val soundId: String = "default"

    /**
     * Returned as the URI in string form.
     */
    override fun getSoundPath(context: Context): String =
        RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION).toString()
}
