/*
 * Chain step that queues each attachment URI of the outgoing message with the upload warden, maps
 * the message to a message item, and emits that item as a temporary message for its chat. It then
 * returns the base class's handle result for the same message.
 */
package com.synevik.library.repository.remote.messages.chains

import androidx.lifecycle.LifecycleOwner
import com.synevik.library.repository.models.mappers.messages.MessageOutModelToMessageItemMapper
import com.synevik.library.repository.remote.messages.MessagesSender
import com.synevik.library.repository.remote.messages.UploadWarden
import com.synevik.library.repository.remote.messages.model.MessageOutModel
import com.synevik.library.utils.logger.HcLogger
import kotlinx.coroutines.flow.MutableSharedFlow

internal class CreateTempMessageHandler(
    private val messageItemMapper: MessageOutModelToMessageItemMapper,
    private val uploadWarden: UploadWarden,
    private val logger: HcLogger
) : BaseMessageHandler() {
    override suspend fun handle(message: MessageOutModel,
                                flow: MutableSharedFlow<MessagesSender.SendEvent>,
                                owner: LifecycleOwner): Any {
        logger.debug("BaseMessageHandler", "create temp message")
        // URIs are stored as strings, and a message without attachments adds nothing to the queue.
        uploadWarden.subscriptionQueue.addAll(message.attachmentUris.map { it.uri.toString() })
        val messageModel = messageItemMapper.map(message)
        flow.emit(MessagesSender.SendEvent.TempMessageDataCreated(message.chatId, messageModel))
        return super.handle(message, flow, owner)
    }
}
