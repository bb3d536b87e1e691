package com.synevik.library.repository.models.mappers.messages.messages_text_parcer_strategy

import com.synevik.library.repository.models.mappers.messages.utils.TextParsingTools
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.ui.models.messages.MessagePart

/**
 * Plain message text: rendered as styled text, or as a large emoji when it is one alone; the
 * attachments follow it.
 */
internal open class DefaultParserPlaceholderStrategy(
    protected val parsingTools: TextParsingTools,
) : PlaceholderStrategy {

    protected open fun replace(body: String): String = body

    fun replaceText(body: String): String = replace(body)

    override fun parse(from: MessageModel.From?, body: String?, attachments: List<MessagePart>?): List<MessagePart> {
        val parts = mutableListOf<MessagePart>()
        if (!body.isNullOrBlank()) {
            val bundle = parsingTools.parse(replace(body), from)
            parts += if (bundle.emoji) MessagePart.Emoji(bundle.spannable) else MessagePart.Text(bundle.spannable)
        }
        attachments?.let { parts.addAll(it) }
        return parts
    }
}
