package com.synevik.library.repository.models.mappers.messages

import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.ui.models.messages.MessageModel.BotParameters.FieldType
import com.synevik.library.ui.models.messages.MessagePart
import com.synevik.library.utils.extensions.formatTime

/**
 * What the message mappers share: the answer a bot question asks for, the time shown, the
 * decorations of a message, and its files as parts.
 */
internal abstract class AbstractMessageMapper {

    /**
     * A question with options is answered by picking one; otherwise the input type decides, and a
     * data-collection question with a validation pattern is free text.
     */
    protected fun getFieldType(
        type: String?,
        inputType: String,
        hasOptions: Boolean,
        hasValidation: Boolean,
    ): FieldType = when {
        type == "ai" -> FieldType.AI_COMMUNICATION
        hasOptions -> if (inputType == "boolean") FieldType.BOOLEAN else FieldType.COLLECTION
        else -> when (inputType) {
            "email" -> FieldType.EMAIL
            "url" -> FieldType.URL
            "number", "int" -> FieldType.INT
            "float", "decimal" -> FieldType.FLOAT
            "date" -> FieldType.DATE
            "boolean" -> FieldType.BOOLEAN
            "text" -> FieldType.TEXT
            else -> if (hasValidation || type == "dataCollection") FieldType.STRING else FieldType.NONE
        }
    }

    protected fun formatTime(createdAt: Long): String = createdAt.formatTime()

    /**
     * The message's decorations as bit flags, in the order of the parameters: from a broadcast,
     * unread, sent, reactable, first in the chat, an active automatic message, first of a run,
     * with files, with images or video.
     */
    protected fun getDecoratorType(
        broadcastId: Int,
        isUnread: Boolean,
        isSent: Boolean,
        isAbleToReact: Boolean,
        isFirstMessageInChat: Boolean,
        isAutoMessage: Boolean,
        isFirstMessageInSequence: Boolean,
        hasFiles: Boolean,
        hasVisualContent: Boolean,
    ): Int = listOf(
        broadcastId > 0, isUnread, isSent, isAbleToReact, isFirstMessageInChat, isAutoMessage,
        isFirstMessageInSequence, hasFiles, hasVisualContent,
    ).foldIndexed(0) { i, flags, set -> if (set) flags or (1 shl i) else flags }

    /** Images become image parts, other files file parts. */
    protected fun mapFilesToParts(files: MutableList<MessageModel.File>): List<MessagePart> = files.map {
        if (it.mimeType?.startsWith("image") == true || it.extension?.lowercase() in IMAGE_EXTENSIONS) {
            MessagePart.Image(it.url, it.uri?.uri)
        } else {
            MessagePart.File(it)
        }
    }

    protected fun List<MessageModel.File>.toContentItems(): List<MessagePart> = map { MessagePart.File(it) }

    private companion object {
        val IMAGE_EXTENSIONS = setOf("jpg", "jpeg", "png", "gif", "webp", "bmp", "heic")
    }
}
