/*
 * Builds the outgoing send payload from an outgoing message, defaulting the type to "message", the
 * author to "customer", and the creation time and client id to empty strings. The text fields
 * start from the input text and are replaced by the content bundle built from the parts when that
 * bundle has content. Markdown, plain text and HTML for any attached files are then appended after
 * that.
 */
package com.synevik.library.repository.models.mappers.messages

import com.synevik.library.repository.models.mappers.messages.content.MessagePartsToContentMapper
import com.synevik.library.repository.models.mappers.messages.content.OutFilesToContentBundle
import com.synevik.library.repository.remote.messages.model.MessageOutModel
import com.synevik.library.repository.remote.messages.model.MessageSendModel
import com.synevik.library.utils.Mapper

internal class MessageOutModelToSendModelMapper : Mapper<MessageOutModel, MessageSendModel> {
    override suspend fun map(input: MessageOutModel): MessageSendModel {
        val text = input.text
        // A null file list becomes an empty list, and each file is wrapped as it is.
        val files = input.files?.map { MessageSendModel.File(it) } ?: emptyList()

        val uuid = input.uuid

        return MessageSendModel(
            chatId = input.chatId,
            emailSubject = null,
            type = input.type ?: "message",
            from = input.author ?: "customer",
            createdAt = input.createdAt.orEmpty(),
            files = files,
            cid = uuid.orEmpty()
        ).apply {
            // Set first, so the original text survives when the parts produce no content.
            this.text = text
            val partsContentBundle = MessagePartsToContentMapper().map(input.parts)
            if (partsContentBundle.content.isNotEmpty()) {
                content = partsContentBundle.content
                markdownText = partsContentBundle.markdown
                // When the parts produce content, their plain text replaces the input text.
                this.text = partsContentBundle.plainText
                // Here `text` is the local copy of the input text, which shadows the property, so
                // HTML is set only when the input text was not blank.
                if (!text.isNullOrBlank()) {
                    htmlText = partsContentBundle.html
                }
            } else {
                this.content = emptyList()
            }

            input.files?.let { outFiles ->
                val outFilesContentBundle = OutFilesToContentBundle().map(outFiles)

                // Existing markdown, or an empty string when it is null, comes first, followed by
                // the files' markdown.
                markdownText = StringBuilder()
                    .append(markdownText.orEmpty())
                    .append(outFilesContentBundle.markdown)
                    .toString()

                this.text = StringBuilder()
                    .append(this.text.orEmpty())
                    .append(outFilesContentBundle.plainText)
                    .toString()

                // This uses the same local input-text check as above, so file HTML is appended
                // only when the original text was not blank.
                if (!text.isNullOrBlank()) {
                    htmlText = StringBuilder()
                        .append(htmlText.orEmpty())
                        .append(outFilesContentBundle.html)
                        .toString()
                }
            }
        }
    }
}
