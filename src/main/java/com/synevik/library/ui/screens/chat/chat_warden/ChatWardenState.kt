/*
 * Holds one immutable snapshot of the chat's input situation: lock, bot question parameters, bot
 * agent, rating request, attachment permission, chat-creation permission and team availability.
 * The input strategies read it: most read botParameters, DefaultInputStrategy reads
 * isAttachmentsEnabled, and RatingStrategy reads rating.
 */
package com.synevik.library.ui.screens.chat.chat_warden

import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.ui.screens.chats_list.ChatCreationAllowedState

@ConsistentCopyVisibility
data class ChatWardenState internal constructor(
    val lock: HcChatLock? = null,
    val botParameters: MessageModel.BotParameters? = null,
    val botAgent: Int? = null,
    val rating: Rating? = null,
    val isAttachmentsEnabled: Boolean = false,
    val chatCreationAllowedState: ChatCreationAllowedState = ChatCreationAllowedState.Unknown,
    val isTeamOnline: Boolean = false,
) {
    /**
     * RatingStrategy treats ratingType 3 as a three-star rating and any other value as five-star;
     * isInverted selects the inverted variant of either.
     */
    data class Rating internal constructor(
        val isVisible: Boolean = true,
        val ratingType: Int,
        val isInverted: Boolean
    ) {
        override fun toString(): String {
            return "Rating(" +
                "isVisible=${isVisible}, " +
                "ratingType=${ratingType}, " +
                "isInverted=${isInverted}" +
                ")"
        }
    }

    /**
     * The lock is printed under the label chatLock, although the property is named lock.
     */
    override fun toString(): String {
        return "ChatWardenState(" +
            "chatLock=${lock}, " +
            "botParameters=${botParameters}, " +
            "botAgent=${botAgent}, " +
            "rating=${rating}, " +
            "isAttachmentsEnabled=${isAttachmentsEnabled}, " +
            "chatCreationAllowedState=${chatCreationAllowedState}, " +
            "isTeamOnline=${isTeamOnline}" +
            ")"
    }
}
