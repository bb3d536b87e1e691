/*
 * Reads the result code of an incoming broadcast. When the code is RESULT_OK and the broadcast
 * carries an HCPushDataModel under "data", it shows a notification for that model. The intent list
 * passed to the constructor is handed to the Koin-injected HcNotificationsHelper first. The
 * notification is posted only from the callback that runs once the bold font has loaded.
 */
package com.synevik.library.core

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.synevik.library.repository.models.push.HCPushDataModel
import com.synevik.library.utils.extensions.CustomFont
import com.synevik.library.utils.extensions.loadFont
import com.synevik.library.utils.getSyneVikKoin
import com.synevik.library.utils.notifications.HcNotificationsHelper
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.StringQualifier

internal open class HcNotificationResultReceiver(private val items: List<Intent>?) : BroadcastReceiver(), KoinComponent {

    private val qualifier = StringQualifier("customer")
    private val notificationsHelperLazy = inject<HcNotificationsHelper>(qualifier)

    override fun onReceive(context: Context, intent: Intent) {
        // Any other result code, or a missing model, ends here without a notification.
        val code = resultCode
        val model = intent.getParcelableExtra<HCPushDataModel>("data")
        if (code == Activity.RESULT_OK && model != null) {
            val notificationsHelper = notificationsHelperLazy.value
            // Items are set before the font callback runs, so showNotification sees this
            // receiver's list.
            notificationsHelper.items = items
            // The notification is shown from the font callback, once the bold typeface is loaded.
            context.loadFont(CustomFont.OPEN_SANS_BOLD) { typeface ->
                notificationsHelper.showNotification(
                    context = context,
                    bitmap = null,
                    message = model,
                    unreadCount = model.unreadCount
                )
            }
        }
    }

    final override fun getKoin(): Koin = getSyneVikKoin()

}
