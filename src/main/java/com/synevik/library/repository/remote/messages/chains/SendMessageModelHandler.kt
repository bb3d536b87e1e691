/*
 * Sends an unread outgoing message to the server as one step of a handler chain and emits the
 * server's copy as a sent event. Messages marked read skip the network call and pass straight on
 * through super.handle. After a send, the response decides the outcome: with no message in it the
 * method returns true, and otherwise the event is emitted and the chain continues.
 */
package com.synevik.library.repository.remote.messages.chains

import androidx.lifecycle.LifecycleOwner
import com.synevik.library.repository.models.mappers.messages.MessageOutModelToSendModelMapper
import com.synevik.library.repository.models.mappers.messages.NMessageToMessageItemMapper
import com.synevik.library.repository.remote.api.HcApi
import com.synevik.library.repository.remote.messages.MessagesSender
import com.synevik.library.repository.remote.messages.model.MessageOutModel
import com.synevik.library.utils.logger.HcLogger
import kotlinx.coroutines.flow.MutableSharedFlow

internal class SendMessageModelHandler(
    private val hcApi: HcApi,
    private val messageItemMapper: NMessageToMessageItemMapper,
    private val logger: HcLogger
) : BaseMessageHandler() {
    override suspend fun handle(
        message: MessageOutModel,
        eventsFlow: MutableSharedFlow<MessagesSender.SendEvent>,
        lifecycleOwner: LifecycleOwner
    ): Any {
        logger.debug("BaseMessageHandler", "send message")
        // A read message is never sent again, so it goes directly to the base handling without any
        // API call or event.
        if (message.isRead) {
            return super.handle(message, eventsFlow, lifecycleOwner)
        }
        val chatId = message.chatId
        val mapper = MessageOutModelToSendModelMapper()
        val model = mapper.map(message)
        // The chat id travels separately from the mapped body, which carries only what the mapper
        // copies from the outgoing model.
        val response = hcApi.sendMessageAsync(chatId, model)
        // No message in the response means the chain stops here
        response.message?.let {
            eventsFlow.emit(
                MessagesSender.SendEvent.MessagesSent(message.chatId, messageItemMapper.parse(it))
            )
        } ?: run { return true }
        // Unlike the update handler, a successful send still runs the base handling after
        // emitting.
        return super.handle(message, eventsFlow, lifecycleOwner)
    }
}
