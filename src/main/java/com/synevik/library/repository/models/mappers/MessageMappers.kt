package com.synevik.library.repository.models.mappers

import com.synevik.library.repository.models.mappers.messages.MessageOutModelToMessageItemMapper
import com.synevik.library.repository.models.mappers.messages.MessageSocketEditToMessageItemMapper
import com.synevik.library.repository.models.mappers.messages.NMessageToMessageItemMapper

/**
 * The three message mappers built once and shared by the send chain: server messages, messages
 * being sent, and socket edits.
 */
internal class MessageMappers(
    val messageMapper: NMessageToMessageItemMapper,
    val outMessageMapper: MessageOutModelToMessageItemMapper,
    val socketEditMapper: MessageSocketEditToMessageItemMapper,
)
