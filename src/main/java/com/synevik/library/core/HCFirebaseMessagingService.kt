/*
 * Receives Firebase Cloud Messaging callbacks for the SDK. Incoming messages are split by
 * isSyneVikMessage into either an unread-count broadcast or a local HC_EVENTS broadcast. A new
 * token triggers an update of the current user, or is only logged when no user exists. Both
 * callbacks are final, so subclasses cannot change this routing.
 */
package com.synevik.library.core

import android.content.Intent
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.synevik.library.repository.models.push.HCPushDataModel
import com.synevik.library.utils.extensions.sendUnreadCountBroadcast

open class HCFirebaseMessagingService : FirebaseMessagingService() {

    final override fun onMessageReceived(remoteMessage: RemoteMessage) {
        try {
            // SyneVik pushes only update the unread count. Any other push is relayed locally as
            // an ON_FIREBASE_NOTIFICATION event carrying the raw message.
            if (remoteMessage.isSyneVikMessage) {
                applicationContext.sendUnreadCountBroadcast(HCPushDataModel(remoteMessage))
            } else {
                applicationContext?.let {
                    val intent = Intent("HC_EVENTS")
                    intent.putExtra("HC_EVENT_TYPE", SyneVik.Event.ON_FIREBASE_NOTIFICATION)
                    intent.putExtra("HC_EVENT_DATA", HashMap(mapOf("REMOTE_MESSAGE" to remoteMessage)))
                    LocalBroadcastManager.getInstance(it).sendBroadcast(intent)
                }
            }
        } catch (e: Exception) {
            // Any exception while building or sending either broadcast is printed and swallowed,
            // so it does not leave this method.
            e.printStackTrace()
        }
    }

    final override fun onNewToken(token: String) {
        SyneVik.user?.let {
            // The token argument is not passed on, and updateUser receives the existing user
            // object.
            SyneVik.updateUser(it)
        } ?: run {
            Log.d(HELP_CRUNCH_D, "User is not initialized. Skip token update. Token: $token")
        }
    }

}
