/*
 * Posts a notification for an incoming push message and plays a short sound with it.
 * showNotification picks a click target, an optional reply action, and either a messaging or a
 * big-text style. It then builds the notification with colors and icons from themeController and
 * posts it only if POST_NOTIFICATIONS is granted. Reply-capable messages reuse the active
 * notification under the same id, so earlier messages stay in the conversation. Sound playback
 * keeps soundPool, soundId, soundLoadPending and lastSoundTime across calls, so the pool and
 * loaded sample are reused and calls within 500 ms of the last play stay silent.
 */
package com.synevik.library.utils.notifications

import android.Manifest
import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.media.SoundPool
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.Person
import androidx.core.app.RemoteInput
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.IconCompat
import com.synevik.library.R
import com.synevik.library.repository.models.push.HCPushDataModel
import com.synevik.library.ui.models.messages.MessagePart
import com.synevik.library.utils.theme_controller.ThemeController
import kotlin.math.abs
import kotlin.properties.Delegates

internal class HcNotificationsHelper(
    private val context: Context,
    internal val themeController: ThemeController,
    soundProvider: SoundProvider?,
    private val config: Config
) {
    /**
     * Read once when the helper is built and reused by every showNotification call.
     */
    private val soundPath: String? = getSoundPath()
    internal val notificationManager: NotificationManagerCompat = NotificationManagerCompat.from(context)
    private var soundPool: SoundPool? = null
    /**
     * Optional intents placed, in order, beneath the chat screen on the back stack when a message
     * has no clickUrl; they must be set before showNotification to take effect.
     */
    var items: List<Intent>? = null
    /**
     * Wall-clock milliseconds of the last play that did not throw, compared in showNotification to
     * keep sounds more than 500 ms apart.
     */
    @JvmField var lastSoundTime: Long = 0

    /**
     * Attached to the pool before each load; once any load finishes, soundLoadPending turns true
     * and later calls stop reloading.
     */
    private val soundLoadListener = SoundPool.OnLoadCompleteListener { _, _, _ ->
        soundLoadPending = true
        Log.d("NOTIFICATION_SOUND", "notification load system sound")
    }

    @JvmField var soundLoadPending: Boolean = false
    /**
     * A value of 0 is treated as no sample loaded; otherwise it holds the id returned by load and
     * passed to play.
     */
    private var soundId: Int = 0

    /**
     * Scans the notifications this app is showing now; returns null when none has this id, for
     * example after the user dismissed it.
     */
    fun findActiveNotification(id: Int): Notification? {
        return notificationManager.activeNotifications.find { it.id == id }
            ?.notification
    }

    /**
     * The context parameter is used for intents, strings and the notification, while the SoundPool
     * builder uses the helper's own context.
     */
    fun showNotification(
        context: Context,
        bitmap: Bitmap?,
        message: HCPushDataModel,
        unreadCount: Int
    ) {
        val theme = themeController.theme.notifications
        val isBroadcast = message.isBroadcast
        // With isSingleNotification, every message reuses config.notificationId and replaces the
        // previous one; otherwise messageId gives each message its own notification and
        // PendingIntent request code.
        val notificationId =
            if (message.isSingleNotification) config.notificationId else message.messageId
        // Falls back from the theme's string resource, to its literal title, to the message title;
        // the !! throws if all three are null.
        val title =
            theme.channelTitleRes
                ?.let { context.getString(it) }
                ?: theme.channelTitle
                ?: message.title!!

        val clickUrl = message.clickUrl
        // CLEAR_TOP brings an existing instance of the activity forward instead of stacking
        // another on top of it.
        val defaultClickIntent = Intent(
            context,
            config.activityClass
        ).apply {
            putExtra("id", message.chatId)
            putExtra("isBroadcast", isBroadcast)
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            action = Intent.ACTION_VIEW
        }

        var contentIntent: PendingIntent? = null
        // A click URL takes precedence and opens the URI in whichever app handles ACTION_VIEW for
        // it.
        if (clickUrl != null) {
            val parsedUri = Uri.parse(clickUrl)
            val intent = Intent(Intent.ACTION_VIEW, parsedUri)
            contentIntent = PendingIntent.getActivity(
                context,
                config.notificationId,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }

        // Fallback order is a back stack from items ending in defaultClickIntent, then the
        // plain default intent.
        if (contentIntent == null) {
            // Intents are added in list order, so the last item sits directly under the chat
            // screen and Back walks the list in reverse.
            items?.let {
                val stackBuilder = TaskStackBuilder.create(context)
                it.forEach { intent ->
                    stackBuilder.addNextIntent(intent)
                }
                stackBuilder.addNextIntent(defaultClickIntent)
                contentIntent = stackBuilder.getPendingIntent(
                    notificationId,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                )
            }
            if (contentIntent == null) {
                contentIntent = PendingIntent.getActivity(
                    context,
                    notificationId,
                    defaultClickIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                )
            }
        }

        // The broadcast carries the chat id and the broadcast flag to
        // config.broadcastReceiverClass; it is mutable because RemoteInput fills the typed text
        // into it.
        val replyIntent = if (message.canReply && !message.isBroadcast) {
            val broadcastIntent = Intent(context, config.broadcastReceiverClass)
            broadcastIntent.action = config.broadcastAction
            broadcastIntent.putExtra(EXTRA_ITEM_ID, message.chatId)
            broadcastIntent.putExtra(EXTRA_IS_BROADCAST, isBroadcast)
            PendingIntent.getBroadcast(
                context,
                notificationId,
                broadcastIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            )
        } else {
            null
        }

        val avatar = bitmap

        val messageStyleDataItem = NotificationMessageWrapper(context, message, avatar)

        val style = if (replyIntent != null) {
            // Earlier messages are carried over from the notification shown under notificationId.
            // Without one, a new style starts with the hc_you user name.
            val oldNotification = findActiveNotification(notificationId)
            val messagingStyle =
                oldNotification?.let { NotificationCompat.MessagingStyle.extractMessagingStyleFromNotification(it) }
                    ?: NotificationCompat.MessagingStyle(context.getString(R.string.hc_you))
            // addMessage returns the same style object, so style becomes the carried-over
            // conversation with the new message appended.
            messagingStyle.addMessage(messageStyleDataItem.message)
        } else {
            // Without a reply action, only the latest text is shown and no earlier messages are
            // kept.
            NotificationCompat.BigTextStyle()
                .setBigContentTitle(title)
                .setSummaryText(messageStyleDataItem.message.text)
        }

        val notificationsTheme = themeController.theme.notifications
        // A custom main color takes precedence, then the notification theme color, then gray.
        val notificationColor =
            if (themeController.theme.usesCustomMainColor()) themeController.getMainColor()
            else notificationsTheme.color ?: Color.GRAY
        val notificationChannel = config.channelId
        val notBuilder = NotificationCompat.Builder(context, notificationChannel)
            .setContentTitle(title)
            .setContentText(messageStyleDataItem.message.text)
            .setColor(notificationColor)
            .setSmallIcon(notificationsTheme.smallIcon)
            .setLargeIcon(avatar)
            .setContentIntent(contentIntent)
            .setAutoCancel(true)
            .setStyle(style)
            .setBadgeIconType(NotificationCompat.BADGE_ICON_LARGE)
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setGroup(config.groupKey)

        // A zero or negative unread count leaves the badge number unset.
        if (unreadCount > 0) {
            notBuilder.setNumber(unreadCount)
        }
        if (replyIntent != null) {
            // The typed reply comes back in the broadcast's RemoteInput results under
            // KEY_TEXT_REPLY.
            val remoteInput = RemoteInput.Builder(KEY_TEXT_REPLY)
                .setLabel(context.getString(com.synevik.library.R.string.hc_reply))
                .build()
            val replyAction = NotificationCompat.Action.Builder(
                R.drawable.hc_ic_send,
                context.getString(R.string.hc_reply_action),
                replyIntent
            )
                .addRemoteInput(remoteInput)
                .setSemanticAction(NotificationCompat.Action.SEMANTIC_ACTION_REPLY)
                .setAllowGeneratedReplies(true)
                .extend(
                    NotificationCompat.Action.WearableExtender()
                        .setHintLaunchesActivity(true)
                )
                .setShowsUserInterface(false)
                .build()
            notBuilder.addAction(replyAction)
        }


        val notification = notBuilder.build()
        // Without the permission, the notification is built but not posted, yet the sound block
        // below still runs.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            notificationManager.notify(notificationId, notification)
        }
        val soundPath = soundPath
        // Example: a call 300 ms after the last play skips the sound, while a call 600 ms after it
        // plays the sound; abs also lets a clock that moved backwards pass once the gap exceeds
        // 500 ms.
        if (soundPath != null && ((abs(System.currentTimeMillis() - lastSoundTime)) > 500)) {
            // The pool is rebuilt while no sample id is held, and any previous pool is released
            // first; up to 3 streams can overlap.
            if (soundPool == null || soundId == 0) {
                val builder = SoundPool.Builder()
                    .setMaxStreams(3)
                    .setAudioAttributes(Notification.AUDIO_ATTRIBUTES_DEFAULT)
                // SoundPool.Builder.setContext exists only from API 34.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    builder.setContext(this.context)
                }
                soundPool?.release()
                soundPool = builder.build()
            }

            soundPool?.let {
                it.setOnLoadCompleteListener(soundLoadListener)

                // A new load is started while soundId is 0 or until the listener has reported a
                // finished load; after that, the stored soundId is reused.
                if ((soundId == 0 && soundPath != null) || (!soundLoadPending)) {
                    Log.d("NOTIFICATION_SOUND", "soundPath: $soundPath")
                    soundId = it.load(soundPath, 1)
                }
                if (soundId != 0) {
                    try {
                        it.play(soundId, 1f, 1f, 1, 0, 1.0F)
                        lastSoundTime = System.currentTimeMillis()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    Log.d("NOTIFICATION_SOUND", "failed to notification load sound")

                }
            }
        }
    }


    /**
     * Converts the push into a MessagingStyle.Message. The text is rendered through
     * MessagePart.Text with maxLength MAX_SIMPLE_TEXT_LENGTH, stamped with the current time, and
     * sent by a Person named after the title, with the avatar or a drawable resource as the icon.
     */
    internal class NotificationMessageWrapper(
        context: Context,
        message: HCPushDataModel,
        avatar: Bitmap?
    ) {
        /**
         * Delegates.notNull throws if this is read before being assigned; init assigns it on every
         * construction.
         */
        var message: NotificationCompat.MessagingStyle.Message by Delegates.notNull()
            private set

        init {
            val text = MessagePart.Text(
                text = message.text ?: "",
            )
            val content = text.toCharSequence(
                context,
                maxLength = MAX_SIMPLE_TEXT_LENGTH,
            )
            // Uses the time of display, not the push's send time.
            val timestamp = System.currentTimeMillis()
            // The Person key joins title, subtitle and threadId, so messages with equal values
            // share a sender key; null parts are concatenated as the text null.
            this.message =
                NotificationCompat.MessagingStyle.Message(
                    content,
                    timestamp,
                    Person.Builder()
                        .setName(message.title)
                        .setIcon(
                            if (avatar == null) IconCompat.createWithResource(
                                context,
                                com.synevik.library.R.drawable.hc_close_btn_background
                            )
                            else IconCompat.createWithBitmap(avatar)
                        )
                        .setKey(message.title + message.subtitle + message.threadId)
                        .build()
                )
        }
    }

    /**
     * Fixes the channel and group for every notification, the id used in single-notification mode,
     * and the activity, receiver and action targets; only code in this module can construct it.
     */
    class Config internal constructor(
        val groupKey: String,
        val channelId: String,
        val notificationId: Int,
        val activityClass: Class<*>,
        val broadcastReceiverClass: Class<*>,
        val broadcastAction: String
    )

    companion object {
        /**
         * Passed as maxLength when the message text is converted for the notification.
         */
        private const val MAX_SIMPLE_TEXT_LENGTH = 30
        /**
         * The RemoteInput result key under which the typed reply text is returned.
         */
        internal const val KEY_TEXT_REPLY = "HC_EXTRA_TEXT_REPLY"
        internal const val EXTRA_ITEM_ID = "HC_EXTRA_ITEM_ID"
        const val EXTRA_IS_BROADCAST = "HC_IS_BROADCAST"

        private fun getSoundPath(
        ): String {
            return "null"
        }
    }

    internal interface SoundProvider {
        val soundId: String

        fun getSoundPath(context: Context): String
    }


}
