/*
 * Chain step that sends a private reply through the API's broadcast-chat call and reports the chat
 * the server returns as a created chat.
 */
package com.synevik.library.repository.remote.messages.chains

import androidx.lifecycle.LifecycleOwner
import com.synevik.library.repository.models.mappers.messages.MessageOutModelToSendModelMapper
import com.synevik.library.repository.remote.api.HcApi
import com.synevik.library.repository.remote.messages.MessagesSender
import com.synevik.library.repository.remote.messages.model.MessageOutModel
import com.synevik.library.utils.logger.HcLogger
import kotlinx.coroutines.flow.MutableSharedFlow

internal class ReplyBroadcastChatHandler(
    private val api: HcApi,
    private val logger: HcLogger
) : BaseMessageHandler() {
    override suspend fun handle(message: MessageOutModel,
                                flow: MutableSharedFlow<MessagesSender.SendEvent>,
                                owner: LifecycleOwner): Any {
        // Only a reply marked isPrivate goes to the broadcast chat; the rest go on down the chain.
        if (!message.isPrivate) return super.handle(message, flow, owner)

        logger.debug("BaseMessageHandler", "reply broadcast chat")

        // The request body holds the send model under "message". It holds the department under
        // "department" only when the message has one; a null department leaves the key out.
        val map =  HashMap<String, Any>()

        val sendModel = MessageOutModelToSendModelMapper().map(message)
        map["message"] = sendModel
        message.department?.let { map["department"] = it }

        val response = api.replyBroadcastChatAsync(message.chatId, map)
        // The returned chat's id and data are emitted together, and the chain stops here by
        // returning true.
        flow.emit(MessagesSender.SendEvent.ChatCreated(response.data.id, response.data))

        return true
    }
}
