/*
 * Pushes edits of an already sent message to the server and emits the server's version as a sent
 * event. Only messages with an id of zero or more reach the API. When the response holds a
 * message, the method emits it and returns true without calling super.handle, so the chain ends
 * there. A response without a message falls back to super.handle instead.
 */
package com.synevik.library.repository.remote.messages.chains

import androidx.lifecycle.LifecycleOwner
import com.synevik.library.repository.models.mappers.messages.NMessageToMessageItemMapper
import com.synevik.library.repository.remote.api.HcApi
import com.synevik.library.repository.remote.messages.MessagesSender
import com.synevik.library.repository.remote.messages.model.MessageOutModel
import com.synevik.library.repository.remote.messages.model.MessageUpdateModel
import com.synevik.library.utils.logger.HcLogger
import kotlinx.coroutines.flow.MutableSharedFlow

internal class UpdateMessageModelHandler(
    private val hcApi: HcApi,
    private val messageItemMapper: NMessageToMessageItemMapper,
    private val logger: HcLogger
) : BaseMessageHandler() {

    override suspend fun handle(
        message: MessageOutModel,
        eventsFlow: MutableSharedFlow<MessagesSender.SendEvent>,
        lifecycleOwner: LifecycleOwner
    ): Any {
        // A negative id means the message has not been sent yet, so there is nothing to update
        if (message.id < 0) {
            return super.handle(message, eventsFlow, lifecycleOwner)
        }
        logger.debug("BaseMessageHandler", "update message")
        // The update body is built from the whole outgoing message.
        val model = MessageUpdateModel(message)
        val response = hcApi.updateMessageAsync(message.chatId, message.id, model)
        // A missing message in the response is not treated as an error; the base handling decides
        // what follows.
        val updatedMessage = response.message ?: return super.handle(message, eventsFlow, lifecycleOwner)
        eventsFlow.emit(
            MessagesSender.SendEvent.MessagesSent(message.chatId, messageItemMapper.parse(updatedMessage))
        )
        // Returning here, rather than through super.handle, stops any later handlers from seeing
        // this message.
        return true
    }

}
