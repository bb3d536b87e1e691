/*
 * Creates a chat on the server for a message that has none yet. The message goes into the creation
 * request together with the department and customer id. The new chat is announced through a
 * ChatCreated event. Messages not marked isBot go on down the chain instead.
 */
package com.synevik.library.repository.remote.messages.chains

import androidx.lifecycle.LifecycleOwner
import com.synevik.library.repository.models.mappers.messages.MessageOutModelToSendModelMapper
import com.synevik.library.repository.remote.api.HcApi
import com.synevik.library.repository.remote.messages.MessagesSender
import com.synevik.library.repository.remote.messages.model.ChatOutModel
import com.synevik.library.repository.remote.messages.model.MessageOutModel
import com.synevik.library.utils.logger.HcLogger
import kotlinx.coroutines.flow.MutableSharedFlow

internal class CreateChatHandler(
    private val api: HcApi,
    private val logger: HcLogger
) : BaseMessageHandler() {

    override suspend fun handle(
        model: MessageOutModel,
        flow: MutableSharedFlow<MessagesSender.SendEvent>,
        owner: LifecycleOwner
    ): Any {
        // A message with no chat yet (the builder marks it isBot) creates its chat here, with the
        // message mapped into the request, instead of going down the chain.
        if (model.isBot) {
            logger.debug(TAG, "create chat")
            val chatModel = ChatOutModel(
                MessageOutModelToSendModelMapper().map(model),
                model.department,
                model.customerId
            )
            // The chat id in the event comes from the response chat, not from the model.
            val response = api.createChatAsync(chatModel)
            val chatEvent = MessagesSender.SendEvent.ChatCreated(
                response.chat.id,
                response.chat
            )
            flow.emit(chatEvent)
        } else return super.handle(model, flow, owner)
        // This is reached only after the create path; the else branch has already returned the
        // result of the rest of the chain.
        return true
    }

    private companion object {
        const val TAG = "BaseMessageHandler"
    }
}
