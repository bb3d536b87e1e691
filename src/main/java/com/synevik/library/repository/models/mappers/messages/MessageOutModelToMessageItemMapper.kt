/*
 * Maps a received outgoing message into the UI message model, copying ids, time and text, and
 * deriving its sender, kind, privacy and bot parameters. The parts list is built in two stages:
 * content parts first, either reparsed from a bot query or passed through with placeholder
 * parsing, then file parts appended after them. Flags such as edited, bot, quote and enabled are
 * fixed values rather than read from the input, and permissions depend only on privacy and the
 * message kind.
 */
package com.synevik.library.repository.models.mappers.messages

import com.synevik.library.repository.models.mappers.messages.content.OutFileToMessageFileMapper
import com.synevik.library.repository.models.mappers.messages.content.TextBundleToMessagePartMapper
import com.synevik.library.repository.models.mappers.messages.messages_text_parcer_strategy.TextParserFactory
import com.synevik.library.repository.remote.messages.model.MessageOutModel
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.ui.models.messages.MessagePart
import com.synevik.library.ui.models.messages.MessageTypes
import com.synevik.library.utils.Mapper
import com.synevik.library.utils.extensions.formatTime

internal class MessageOutModelToMessageItemMapper(
    private val parserFactory: TextParserFactory,
    mapper: TextBundleToMessagePartMapper
) : AbstractMessageMapper(), Mapper<MessageOutModel, MessageModel> {

    private suspend fun parse(model: MessageOutModel): MessageModel {
        val item = MessageModel()

        item.uuid = model.uuid
        item.id = model.id
        item.timestamp = model.timestamp
        item.agentId = model.agentId
        item.text = model.text

        item.from = MessageModel.From.fromValue(model.author)

        // The match is exact, so only the literal "private" marks the message private.
        item.isPrivate = model.type == "private"

        item.hasBotAnswer = model.botAnswer != null

        // Bot parameters exist only when the input has a bot answer, so a null answer leaves them
        // null.
        val botParameters = model.botAnswer?.let { answer ->
            val fieldType = if (answer.isAiAnswer) {
                MessageModel.BotParameters.FieldType.AI_COMMUNICATION
            } else {
                // For non-AI answers the field type comes from the reply value, which is empty
                // when missing, and from whether a reply option is present.
                getFieldType(
                    "dataCollectionReply",
                    answer.variables?.reply?.value.orEmpty(),
                    answer.variables?.reply?.option != null,
                    false
                )
            }
            // Only the field type is carried over; the other bot fields are left empty or null.
            MessageModel.BotParameters(null, null, null, "", null, fieldType, emptyList())
        }
        item.botParameters = botParameters

        val from = MessageModel.From.fromValue(model.author)
        item.from = from

        // Only agent and customer authors get content types; every other author value gives a
        // system message.
        item.type = when (from) {
            MessageModel.From.AGENT -> MessageTypes.CONTENT_AGENT
            MessageModel.From.CUSTOMER -> MessageTypes.CONTENT_CUSTOMER
            else -> MessageTypes.SYSTEM
        }

        // If any part is a Bot part, the first one's query is parsed into the whole part list and
        // the other input parts are dropped. Otherwise each Text part without HTML is reparsed by
        // the placeholder strategy, and all other parts are kept as they are.
        item.parts.addAll(
            model.parts.firstOrNull { it is MessagePart.Bot }?.let { bot ->
                this@MessageOutModelToMessageItemMapper.parserFactory.parseMessage(
                    message = item,
                    query = (bot as MessagePart.Bot).query,
                    from = item.from,
                    botParameters = item.botParameters
                )
            } ?: model.parts.flatMap {
                if (it is MessagePart.Text && it.html.isNullOrEmpty()) {
                    this@MessageOutModelToMessageItemMapper.parserFactory.placeholderStrategy.parse(
                        from = item.from,
                        body = it.text,
                        attachments = null
                    )
                } else {
                    listOf(it)
                }
            }
        )

        // File parts are added after the content parts, so files always follow the text in the
        // list.
        val fileMapper = OutFileToMessageFileMapper(item.chatId)
        item.parts.addAll(model.files?.mapNotNull { file ->
            fileMapper.createFile(
                fileMapper.chatId,
                file.originalName,
                file.cdnName,
                file.extension,
                file.size,
                file.uri,
            )
        }?.toContentItems() ?: emptyList())

        item.quote = null
        // The display time is derived from the timestamp copied above.
        item.time = item.timestamp.formatTime()

        item.isEdited = false
        item.isBot = false
        item.isEmailChannel = model.type == "email"
        item.isEnabled = true

        // Only the second argument depends on the message. It is true for a private message whose
        // type is not a system type.
        item.permissions = getDecoratorType(
            -1,
            item.isPrivate && !item.type.isSystemMessage(),
            false,
            false,
            false,
            false,
            false,
            false,
            false
        )

        return item
    }

    /**
     * Delegates straight to parse, which builds a fresh model on each call.
     */
    override suspend fun map(input: MessageOutModel): MessageModel = parse(input)

}
