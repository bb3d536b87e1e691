/*
 * Keeps a chat's message list in a state flow and derives a display list from it, newest first,
 * with grouping and day-boundary flags, minus rating-request messages. The handlers copy the
 * current list with getMessagesList, change the copy, then publish it to messagesState, which
 * makes transformedMessages recompute. Each recompute also emits a rating or bot-answer event to
 * events as a side effect. The enabled flag turns on bot-answer events, delivery of held messages,
 * bot-message merging and timestamp adjustment. Messages for a segment not yet known are held by
 * segmentId until checkTempMessages releases them.
 */
package com.synevik.library.ui.screens.chat.delegates

import android.util.Log
import com.synevik.library.repository.models.socket.new_api.MessagesSocketDeleted
import com.synevik.library.ui.models.messages.HCPosition
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.ui.models.messages.MessageTypes
import com.synevik.library.ui.screens.chat.states.ChatActionsViewState
import com.synevik.library.utils.constants.isValidId
import com.synevik.library.utils.time.FastDateFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.withContext
import java.util.Locale

internal class MessagesDelegateImpl : MessagesDelegate {

    /**
     * Holds messages in the order the handlers store them. Only transformedMessages sorts them.
     */
    internal val messagesState = MutableStateFlow<List<MessageModel>>(emptyList())
    internal val messages: StateFlow<List<MessageModel>> get() = messagesState

    /**
     * The 7 is the replay count, so a new collector receives up to the last seven events.
     */
    private val _event = MutableSharedFlow<ChatActionsViewState>(7)

    /**
     * mapLatest cancels a running transform when a new list arrives, so the events from an
     * outdated list may never be emitted. Rating requests are filtered out only after decorating,
     * so neighbouring messages were grouped with them still present.
     */
    override val transformedMessages: Flow<List<MessageModel>> = messagesState.mapLatest {
        val rawMessages = ArrayList(it.sortedByDescending { messageModel -> messageModel.createdAt })
        decorateMessages(rawMessages)
            .asSequence()
            .filter { messageModel -> messageModel.techType != "request_rating" }
            .toList()
    }

    override val events = _event.asSharedFlow()

    /** The messages as the list shows them. */
    internal val visibleMessages: Flow<List<MessageModel>> get() = transformedMessages

    /**
     * When false, no bot-answer events are emitted, held messages stay held, inactive bot messages
     * are not merged, and incoming timestamps are not adjusted.
     */
    var enabled = false

    /**
     * Keyed by segmentId, with messages in arrival order. A LinkedHashMap keeps the segments in
     * the order they were first held.
     */
    private val tempMessagesById = LinkedHashMap<Int, MutableList<MessageModel>>()

    companion object {
        // Null on either side means no group. Otherwise both must agree on bot status (TECH sender
        // or SYSTEM type), authorId, sender kind and calendar day, compared as yyyyMMdd strings.
        fun isSameGroup(before: MessageModel?, after: MessageModel?): Boolean {
            if (before == null || after == null) {
                return false
            }

            val isBeforeBot =
                before.from == MessageModel.From.TECH || before.type == MessageTypes.SYSTEM
            val isAfterBot =
                after.from == MessageModel.From.TECH || after.type == MessageTypes.SYSTEM

            val sameAuthors = before.authorId == after.authorId

            val sameUserType = before.from == after.from

            val sameDay =
                FastDateFormat.getInstance("yyyyMMdd", Locale.ENGLISH)
                    .formatMillis(before.createdAt) == FastDateFormat
                    .getInstance("yyyyMMdd", Locale.ENGLISH).formatMillis(after.createdAt)

            return isBeforeBot == isAfterBot && sameAuthors && sameUserType && sameDay
        }
    }

    /**
     * Expects the list newest first, as decorateMessages passes it. Exactly one event is emitted
     * per call, plus a bot-answer event when enabled and no rating is pending.
     */
    private suspend fun requestRatingBotRequestCheck(list: java.util.ArrayList<MessageModel>) {
        val ratingRequestIndex = list.indexOfFirst {
            it.techType == "request_rating"
        }

        val setRatingIndex = list.indexOfFirst {
            it.techType == "set_rating"
        }

        // A rating prompt shows only while a request exists and no set_rating message answers it.
        // A missing tech payload falls back to 3 stars with no comment.
        if (ratingRequestIndex >= 0 && setRatingIndex < 0) {
            val ratingClosing = list.getOrNull(ratingRequestIndex)?.tech

            val stars = ratingClosing?.stars ?: 3
            val canAddComment = ratingClosing?.canAddComment ?: false

            _event.emit(ChatActionsViewState.RatingRequestVisible(stars, canAddComment))
        } else {
            _event.emit(ChatActionsViewState.None)

            if (!enabled) {
                return
            }

            val lastMessage = list.firstOrNull()

            // Only the newest message counts. Its bot payload shows if it carries options, text, a
            // field type or a placeholder, and either is active or is not a bot message.
            val botPayloadVisible = lastMessage?.botParameters?.let {
                if (it.options.isNullOrEmpty() && it.text.isNullOrBlank()
                    && it.fieldType == MessageModel.BotParameters.FieldType.NONE
                    && it.placeholder.isNullOrBlank()
                ) {
                    false
                } else if (it.isActive() || lastMessage.isBotMessage().not()) {
                    true
                } else {
                    false
                }
            } ?: false

            if (botPayloadVisible) {
                Log.d("ChatWarden", "1. Bot answer visible: ${lastMessage?.botParameters}")

                _event.emit(
                    ChatActionsViewState.ChatBotAnswerRequestVisible(
                        parameters = lastMessage!!.botParameters!!,
                        segmentId = lastMessage.authorId
                    )
                )
            } else {
                Log.d("ChatWarden", "1. Bot answer gone\n ${lastMessage}")

                _event.emit(ChatActionsViewState.ChatBotAnswerRequestGone)
            }
        }
    }

    private suspend fun decorateMessages(list: java.util.ArrayList<MessageModel>): java.util.ArrayList<MessageModel> {
        requestRatingBotRequestCheck(list)

        val decoratedList = java.util.ArrayList<MessageModel>(list.size)

        list.forEachIndexed { i, message ->
            val before = list.getOrNull(i + 1)
            val after = list.getOrNull(i - 1)
            // True when there is no older message or the older one falls on a different day.
            val isTheLastInDay = before?.createdAt?.let {
                FastDateFormat.getInstance("yyyyMMdd", Locale.ENGLISH)
                    .formatMillis(message.createdAt) != FastDateFormat
                    .getInstance("yyyyMMdd", Locale.ENGLISH).formatMillis(it)
            } ?: true

            // For three same-author, same-day messages A (newest), B, C: A has no newer neighbour
            // and gets LAST, B gets MIDDLE, and C has no older one and gets FIRST.
            val position = when {
                isSameGroup(message, before) && !isSameGroup(after, message) -> HCPosition.LAST
                isSameGroup(message, before) && isSameGroup(after, message) -> HCPosition.MIDDLE
                !isSameGroup(message, before) && isSameGroup(after, message) -> HCPosition.FIRST
                else -> HCPosition.SINGLE
            }

            decoratedList.add(
                message.copy(
                    isTheLastMessageInADay = isTheLastInDay,
                    groupPosition = position
                )
            )
        }

        return decoratedList
    }

    /** A message of a chat whose id this screen does not know yet, kept for [checkTempMessages]. */
    fun holdTempMessage(segmentId: Int, message: MessageModel) {
        // getOrPut creates the segment's list on first use.
        tempMessagesById.getOrPut(segmentId) { mutableListOf() }.add(message)
    }

    override suspend fun checkTempMessages(segmentId: Int) {
        // Returning here keeps every held message for a later call.
        if (tempMessagesById.isEmpty() || !enabled) return

        val tempMessages = tempMessagesById[segmentId]
        if (tempMessages != null) {
            handleMessagesAdded(tempMessages)
        }
        // Held messages of every other segment are dropped as well, not only the delivered ones.
        tempMessagesById.clear()
    }

    override suspend fun handleMessageDeleted(deleted: MessagesSocketDeleted) =
        withContext(Dispatchers.Default) {
            val currentList = getMessagesList()
            // Only the first message with the deleted id is removed. If none matches, nothing is
            // published.
            val deletedMessage = currentList.withIndex()
                .find { it.value.id == deleted.messageId() }
                ?: return@withContext
            currentList.removeAt(deletedMessage.index)
            messagesState.value = currentList
        }

    override fun getMessagesList(): java.util.ArrayList<MessageModel> {
        // A copy, so callers can change it without touching the published value.
        return java.util.ArrayList(messagesState.value)
    }

    override suspend fun handleMessages(list: List<MessageModel>) = withContext(Dispatchers.Default) {
        // Appends without matching against existing messages, so a message sent twice appears
        // twice.
        messagesState.value = getMessagesList() + list
    }

    override suspend fun handleMessagesAdded(list: List<MessageModel>) =
        withContext(Dispatchers.IO) {
            val currentList = getMessagesList()
            val newMessages = java.util.ArrayList<MessageModel>()
            // A match comes from a valid id, a non-blank localId, or (when enabled) a bot message
            // arriving while the first stored message is a bot message whose parameters are
            // explicitly inactive.
            list.forEachIndexed { i, message ->
                val similarMessageIndex = currentList.withIndex().indexOfFirst { indexedItem ->
                    val existingMessage = indexedItem.value
                    (message.id.isValidId() && existingMessage.id == message.id)
                            || (message.localId.isNotBlank() && existingMessage.localId == message.localId)
                            || (enabled && existingMessage.isBotMessage() && message.isBotMessage() && indexedItem.index == 0
                            && existingMessage.botParameters?.isActive() == false)
                }

                if (similarMessageIndex >= 0 && similarMessageIndex <= currentList.size) {
                    currentList[similarMessageIndex] =
                        currentList[similarMessageIndex].mergedWith(message)
                } else {
                    // Keep a new message from being dated before the newest known one
                    val lastCreatedAt = currentList.firstOrNull()?.createdAt ?: 0L
                    if (enabled && message.createdAt < lastCreatedAt) {
                        message.createdAt = lastCreatedAt + i + 1
                    }
                    newMessages.add(message)
                }
            }

            if (newMessages.isEmpty()) {
                messagesState.value = currentList
            } else {
                // apply returns currentList itself. This pass repeats the adjustment, this time
                // numbering by position among the new messages.
                val nextCurrentList = currentList.apply {
                    newMessages.forEachIndexed { index, messageModel ->
                        val lastCreatedAt = firstOrNull()?.createdAt ?: 0L
                        if (enabled && messageModel.createdAt < lastCreatedAt) {
                            messageModel.createdAt = lastCreatedAt + index + 1
                        }
                    }
                }
                // New messages go in front of the existing ones. The display order still comes
                // from sorting in transformedMessages.
                val concatenatedList = ArrayList<MessageModel>()
                concatenatedList.addAll(newMessages)
                concatenatedList.addAll(nextCurrentList)
                messagesState.value = concatenatedList
            }
        }
}
