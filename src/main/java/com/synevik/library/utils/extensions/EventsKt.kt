package com.synevik.library.utils.extensions

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.synevik.library.core.HcNotificationResultReceiver
import com.synevik.library.core.SyneVik
import com.synevik.library.repository.models.push.HCPushDataModel
import java.io.Serializable

const val ACTION_UNREAD_COUNT = "com.synevik.library.ACTION_UNREAD_COUNT"

/** Tells the app of a library event: a local HC_EVENTS broadcast with its type and data. */
fun Context?.sendEvent(event: SyneVik.Event, data: Map<String, Any?>? = null) {
    sendEvent(this, event, null, data)
}

@JvmName("sendEventOf")
fun sendEvent(context: Context?, event: SyneVik.Event, screen: SyneVik.Screen? = null, data: Map<String, Any?>? = null) {
    context ?: return
    val intent = Intent("HC_EVENTS")
    intent.putExtra("HC_EVENT_TYPE", event)
    val payload = HashMap<String, Any?>(data ?: emptyMap())
    if (screen != null) payload["HC_SCREEN"] = screen
    intent.putExtra("HC_EVENT_DATA", payload as Serializable)
    LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
}

/** Tells the app of the event and, once the library is set up, records it on the server. */
fun Context?.trackEvent(event: SyneVik.Event, params: Map<String, String>) {
    sendEvent(event, params)
    if (SyneVik.isInitialized()) {
        SyneVik.trackEvent(event.name.lowercase(), params.mapKeys { it.key as String? })
    }
}

/**
 * Offers the push to the app as an ordered broadcast: a receiver that aborts it keeps the
 * notification from showing; otherwise HcNotificationResultReceiver shows it.
 */
fun Context.sendUnreadCountBroadcast(pushDataModel: HCPushDataModel, items: List<Intent> = emptyList()) {
    val intent = Intent(ACTION_UNREAD_COUNT)
        .setPackage(packageName)
        .putExtra("data", pushDataModel)
    sendOrderedBroadcast(intent, null, HcNotificationResultReceiver(items), null, Activity.RESULT_OK, null, null)
}
