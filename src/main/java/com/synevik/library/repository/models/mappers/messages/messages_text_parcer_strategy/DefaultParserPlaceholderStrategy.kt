package com.synevik.library.repository.models.mappers.messages.messages_text_parcer_strategy

import com.gapps.library.utils.VideoServiceExtensionsKt
import com.synevik.library.repository.models.mappers.messages.utils.TextParsingTools
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.ui.models.messages.MessagePart
import com.synevik.library.utils.text.PatternPartsBuilder
import java.util.regex.Pattern

/**
 * Plain message text: rendered as styled text, or as a large emoji when it is one alone, with a
 * video link as a video part; the attachments follow it.
 */
internal open class DefaultParserPlaceholderStrategy(
    protected val parsingTools: TextParsingTools,
) : PlaceholderStrategy {

    protected open fun replace(body: String): String = body

    fun replaceText(body: String): String = replace(body)

    override fun parse(from: MessageModel.From?, body: String?, attachments: List<MessagePart>?): List<MessagePart> {
        val parts = mutableListOf<MessagePart>()
        if (!body.isNullOrBlank()) {
            // A video link becomes a video part of its own, between the texts around it.
            val text = replace(body)
            parts += PatternPartsBuilder(parsingTools).apply {
                VideoServiceExtensionsKt.findVideoUrl(text)?.let { addPattern(Pattern.compile(Pattern.quote(it)), MessagePart.Video::class.java) }
            }.buildParts(text, from ?: parsingTools.parserContext)
        }
        attachments?.let { parts.addAll(it) }
        return parts
    }
}
