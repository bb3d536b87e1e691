/*
 * Converts one remote message into a MessageModel inside a single apply block, where later steps
 * read fields that earlier steps set. The sender kind decides the display type and is handed to
 * the text parser or content mapper that builds the body parts. File attachments are then merged
 * into those parts, de-duplicated and moved to the end. For an article type, all of those parts
 * are finally replaced by one article part.
 */
package com.synevik.library.repository.models.mappers.messages

import com.gapps.library.utils.VideoServiceExtensionsKt
import com.synevik.library.repository.models.mappers.messages.content.NContentItemToMessageContentMapper
import com.synevik.library.repository.models.mappers.messages.content.NFileToMessageFileMapper
import com.synevik.library.repository.models.mappers.messages.messages_text_parcer_strategy.TextParserFactory
import com.synevik.library.repository.models.message.MMessageContent
import com.synevik.library.repository.models.remote.messages.NMessage
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.ui.models.messages.MessagePart
import com.synevik.library.ui.models.messages.MessageTypes
import com.synevik.library.utils.Mapper
import com.synevik.library.utils.extensions.formatTime

internal class NMessageToMessageItemMapper(
    private val textParserFactory: TextParserFactory,
    techMapper: NTechToMessageTechMapper,
    private val contentMapper: NContentItemToMessageContentMapper,
) : AbstractMessageMapper(),
    Mapper<NMessage, MessageModel> {

    override suspend fun map(input: NMessage): MessageModel = parse(input)

    suspend fun parse(input: NMessage): MessageModel {
        return MessageModel().apply {
            // The author name falls back from the message's own author name to the bot's name,
            // then to an empty string.
            this.authorName = input.authorName ?: input.chatBotParameters?.name ?: ""
            this.createdAt = input.createdAt.timestamp
            this.authorId = input.senderId
            // Only an explicit false marks the message as unread, so a null isRead counts as read.
            this.isUnread = input.isRead == false
            this.isReply = input.replyTo != null || input.type == "optionSelectionReply"
            this.chatId = input.chatId
            this.id = input.id ?: -1
            this.uuid = input.uuid

            this.botParameters = input.chatBotParameters?.let { botParameters ->
                val type = when {
                    botParameters.isAi == true -> "ai"
                    else -> botParameters.fieldType ?: input.type
                }
                MessageModel.BotParameters(
                    botParameters.options?.map { option ->
                        MessageModel.AnswerVariant(option.id, option.text)
                    },
                    botParameters.placeholder,
                    botParameters.validation,
                    input.live,
                    botParameters.key,
                    getFieldType(
                        type,
                        botParameters.inputType.orEmpty(),
                        !botParameters.options.isNullOrEmpty(),
                        !botParameters.validation.isNullOrBlank()
                    ),
                    botParameters.items
                ).apply {
                    query = botParameters.query
                    workflowId = botParameters.workflowId
                    replyId = botParameters.replyId
                }
            }

            this.tech = input.techData?.let { NTechToMessageTechMapper.convert(it) }

            // A tech message passes "tech" to fromString in place of its senderType.
            val from = MessageModel.From.fromString(if (input.isTech) "tech" else input.senderType)

            this.from = from
            // Only agent and customer senders get content types, and every other sender value gets
            // SYSTEM.
            this.type = when (from) {
                MessageModel.From.AGENT -> MessageTypes.CONTENT_AGENT
                MessageModel.From.CUSTOMER -> MessageTypes.CONTENT_CUSTOMER
                else -> MessageTypes.SYSTEM
            }
            // Formatted text is preferred over plain text, and with neither the text is empty.
            this.text = input.formattedText ?: input.text ?: ""
            // A tech message names its kind in its text ("request_rating", "set_rating").
            if (input.isTech) this.techType = input.text

            // Plain-text and tech messages build their parts by parsing the text. Every other
            // message maps its structured content items, using an empty list when content is null.
            if (input.isPlainText || input.isTech) {
                val parsedParts = textParserFactory.parseText(this, this.text ?: "", from, this.botParameters)
                this.parts.addAll(parsedParts)
            } else {
                this.parts.addAll(contentMapper.map(MMessageContent(input.content ?: emptyList(), from, this.botParameters)))
            }
            val fMapper = NFileToMessageFileMapper(this.text)

            // Files that map to null are dropped, and the block runs only when at least one file
            // remains.
            input.files?.map {
                fMapper.toMessageFile(it)
            }?.filterNotNull()?.takeIf { it.isNotEmpty() }?.also { files ->
                if (!input.hasFiles && input.isPlainText) {
                    // For a plain-text message not flagged hasFiles, the parsed text parts are
                    // discarded and rebuilt from the files. File parts are then appended in either
                    // case.
                    this.parts.clear()
                    this.parts.addAll(mapFilesToParts(files.toMutableList()))
                }
                this.parts.addAll(files.map { MessagePart.File(it) })
            }.also {
                // De-duplicate file parts by url and move them to the end
                val uniqueFiles = this.parts.filterIsInstance<MessagePart.File>().distinctBy { it.file.url }
                // This step runs even when there are no files. For example, parts [Text, File(a),
                // File(a)] with equal file parts become [Text, File(a)], because removeAll drops
                // every copy and the single distinct part is appended at the end.
                val fileParts = uniqueFiles.toMutableList()
                this.parts.removeAll(fileParts)
                this.parts.filterIsInstance<MessagePart.Image>().map {
                    fileParts.removeAll(it::equals)
                }
                this.parts.addAll(fileParts)
            }

            // The video link is searched for in the raw text, not the formatted text.
            this.video = VideoServiceExtensionsKt.findVideoUrl(input.text)
            formattedTime = formatTime(createdAt)
            edited = input.edited
            seen = input.seen
            hasFiles = input.hasFiles
            // A missing broadcast becomes id -1, and the unread flag is passed on only for
            // non-system types.
            decoratorType = getDecoratorType(
                input.broadcast?.id ?: -1,
                isUnread && !type.isSystem(),
                input.sentAt != null,
                input.isAbleToReact,
                input.isFirstMessageInChat,
                input.isAutoMessage && input.isAutoMessageActive,
                input.isFirstMessageInSequence,
                input.hasFiles,
                input.hasVisualContent
            )

            // An article type drops every part built above and keeps one article made from the
            // attachment, with id -1 when there is no attachment.
            if (type.isArticle()) {
                this.parts.clear()
                this.parts.add(
                    MessagePart.Article(
                        MessageModel.Article(
                            input.attachment?.title,
                            input.attachment?.id ?: -1,
                            input.attachment?.content
                        )
                    )
                )
            }
        }
    }
}
