/*
 * Turns a text bundle into one UI part: the text is parsed with TextParsingTools, and the result
 * becomes an Emoji part only when the caller allows emojis and the parse reports emoji content;
 * otherwise it becomes a Text part.
 */
package com.synevik.library.repository.models.mappers.messages.content

import com.synevik.library.repository.models.local.TextBundle
import com.synevik.library.repository.models.mappers.messages.utils.TextParsingTools
import com.synevik.library.ui.models.messages.MessagePart
import com.synevik.library.utils.Mapper

internal class TextBundleToMessagePartMapper(
    private val parsingTools: TextParsingTools,
) : Mapper<TextBundle, MessagePart> {

    /**
     * A non-suspending entry point so that suspend callers and ordinary callers share the same
     * logic; map only delegates here.
     */
    fun toMessagePart(from: TextBundle): MessagePart {
        val bundle = parsingTools.parse(from.text, from.from)

        if (from.hasEmojis && bundle.emoji) {
            return MessagePart.Emoji(bundle.spannable)
        }

        return MessagePart.Text(
            spannable = bundle.spannable,
        )
    }

    override suspend fun map(from: TextBundle): MessagePart {
        return toMessagePart(from)
    }

}
