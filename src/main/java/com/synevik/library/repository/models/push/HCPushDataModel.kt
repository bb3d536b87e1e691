package com.synevik.library.repository.models.push

import android.os.Parcelable
import com.google.firebase.messaging.RemoteMessage
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * One chat notification: built from a SyneVik push (its data keys) or locally for a reply the
 * customer sent. Passed through broadcasts as the "data" extra.
 */
@Parcelize
data class HCPushDataModel(
    val type: PushType = PushType.MESSAGE,
    val sender: String? = null,
    val title: String? = null,
    val description: String? = null,
    val chatId: Int = -1,
    val fromOperator: String? = null,
    val messageId: Int = -1,
    val isBroadcast: Boolean = false,
    val clickUrl: String? = null,
    val subtitle: String? = null,
    val avatarUrl: String? = null,
    val avatarColor: String? = null,
    val senderType: String? = null,
    val unreadCount: Int = 0,
) : Parcelable {

    constructor(remoteMessage: RemoteMessage) : this(remoteMessage.data)

    private constructor(data: Map<String, String>) : this(
        type = if (data["type"] == "reply") PushType.REPLY else PushType.MESSAGE,
        sender = data["sender"],
        title = data["title"],
        description = data["body"] ?: data["text"],
        chatId = data["chat"]?.toIntOrNull() ?: -1,
        fromOperator = data["from"],
        messageId = data["message"]?.toIntOrNull() ?: -1,
        isBroadcast = data["broadcast"]?.toBoolean() ?: false,
        clickUrl = data["clickUrl"],
        subtitle = data["subtitle"],
        avatarUrl = data["avatar"],
        avatarColor = data["color"],
        senderType = data["senderType"],
        unreadCount = data["unreadCount"]?.toIntOrNull() ?: 0,
    )

    @IgnoredOnParcel
    val text: String? get() = description

    /** A reply to a broadcast can't be answered from the notification. */
    @IgnoredOnParcel
    val canReply: Boolean get() = !isBroadcast && chatId > 0

    /** Replies of the customer's own are shown as one notification that each new one replaces. */
    @IgnoredOnParcel
    val isSingleNotification: Boolean get() = type == PushType.REPLY

    @IgnoredOnParcel
    val threadId: String get() = chatId.toString()

    enum class PushType { MESSAGE, REPLY }
}
