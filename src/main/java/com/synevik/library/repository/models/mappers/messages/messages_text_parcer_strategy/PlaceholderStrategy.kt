package com.synevik.library.repository.models.mappers.messages.messages_text_parcer_strategy

import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.ui.models.messages.MessagePart

/**
 * Turns a message text into parts, after replacing the placeholders its kind of message uses.
 */
internal interface PlaceholderStrategy {
    fun parse(from: MessageModel.From?, body: String?, attachments: List<MessagePart>?): List<MessagePart>
}
