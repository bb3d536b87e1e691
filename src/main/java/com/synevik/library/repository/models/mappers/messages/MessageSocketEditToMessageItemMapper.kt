/*
 * Turns a socket edit event into a message model that carries only the id, bot and edited flags, a
 * new-message mark and rebuilt parts. Content items are wrapped with the parsing tools' parser
 * context and mapped to parts, and mapped files are appended after them. Every other field keeps
 * the message model's defaults.
 */
package com.synevik.library.repository.models.mappers.messages

import com.synevik.library.repository.models.mappers.messages.content.NContentItemToMessageContentMapper
import com.synevik.library.repository.models.mappers.messages.content.NFileToMessageFileMapper
import com.synevik.library.repository.models.mappers.messages.utils.TextParsingTools
import com.synevik.library.repository.models.message.MMessageContent
import com.synevik.library.repository.models.socket.new_api.MessageSocketEdit
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.utils.Mapper

internal class MessageSocketEditToMessageItemMapper(
    private val parsingTools: TextParsingTools,
    private val contentMapper: NContentItemToMessageContentMapper
) : AbstractMessageMapper(), Mapper<MessageSocketEdit, MessageModel> {

    private suspend fun parse(
        mapper: NContentItemToMessageContentMapper,
        edit: MessageSocketEdit
    ): MessageModel {
        return MessageModel().apply {
            id = edit.id
            isBot = edit.isBot
            isEdited = edit.isEdited
            isNew = true

            // A null content list adds no content parts.
            edit.content?.let { list ->
                val content = MMessageContent(list, parsingTools.parserContext, null)
                this.parts.addAll(mapper.map(content))
            }

            val fileMapper = NFileToMessageFileMapper()
            // Files whose mapping yields null are dropped, and a null file list adds nothing.
            edit.files?.mapNotNull { file -> fileMapper.map(file) }?.toContentItems()
                ?.let { parts.addAll(it) }
        }
    }

    /**
     * Passes the injected content mapper into parse on every call.
     */
    override suspend fun map(input: MessageSocketEdit): MessageModel {
        return parse(contentMapper, input)
    }
}
