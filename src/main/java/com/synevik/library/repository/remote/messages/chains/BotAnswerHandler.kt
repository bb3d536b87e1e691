/*
 * Handles a read message carrying a bot answer as one link in the send chain. Answers that are not
 * AI answers are sent through the bot API and become a sent, read, outgoing message for the chat,
 * which is emitted as a MessagesSent event, and the handler returns true. AI answers and unread
 * messages go on to the next handler. A null answer throws.
 */
package com.synevik.library.repository.remote.messages.chains

import androidx.lifecycle.LifecycleOwner
import com.synevik.library.repository.models.mappers.messages.NMessageToMessageItemMapper
import com.synevik.library.repository.models.remote.messages.NChatBotParameters
import com.synevik.library.repository.models.remote.messages.NMessage
import com.synevik.library.repository.models.time.TimeData
import com.synevik.library.repository.remote.api.BotApi
import com.synevik.library.repository.remote.messages.MessagesSender
import com.synevik.library.repository.remote.messages.model.MessageOutModel
import com.synevik.library.ui.models.messages.MessagePart
import com.synevik.library.utils.logger.HcLogger
import kotlinx.coroutines.flow.MutableSharedFlow

internal class BotAnswerHandler(
    private val botApi: BotApi,
    private val messageMapper: NMessageToMessageItemMapper,
    private val logger: HcLogger,
) : BaseMessageHandler() {

    override suspend fun handle(
        model: MessageOutModel,
        flow: MutableSharedFlow<MessagesSender.SendEvent>,
        owner: LifecycleOwner
    ): Any = if (model.isRead) {
        logger.debug(TAG, "bot answer")
        val botAnswer = model.botAnswer
        when {
            botAnswer == null -> throw IllegalArgumentException("Bot answer is null")
            // AI answers are not sent here; the base class forwards them to the next handler, or
            // returns false when none is set.
            botAnswer.isAiAnswer -> super.handle(model, flow, owner)
            else -> {
                val response = botApi.sendResponse(botAnswer)
                // The message text comes from the first Bot part of the model, not from the API
                // response, so a model without one throws after the response has already been
                // sent.
                val bot = model.parts.filterIsInstance<MessagePart.Bot>().firstOrNull()
                    ?: throw IllegalArgumentException("Bot answer is null")

                // When the response has no message a new NMessage is filled in; otherwise apply
                // changes the returned object in place.
                val nMessage = response.message ?: NMessage()
                val messageModel = nMessage.apply {
                    uuid = model.uuid
                    content = bot.content
                    markOutgoing()
                    markRead()
                    chatBotParameters = NChatBotParameters(
                        reply = botAnswer.variables?.reply?.value
                    )
                    markSent()
                    chatId = model.chatId
                    createdAt = TimeData(System.currentTimeMillis())
                }.let { messageMapper.parse(it) }

                // Subscribers get the mapped message only through this event; the true below tells
                // the caller the chain was handled here.
                flow.emit(MessagesSender.SendEvent.MessagesSent(model.chatId, messageModel))

                true
            }
        }
    } else super.handle(model, flow, owner)

    private companion object {
        const val TAG = "BaseMessageHandler"
    }
}
