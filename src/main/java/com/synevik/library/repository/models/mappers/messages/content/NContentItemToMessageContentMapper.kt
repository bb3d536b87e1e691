/*
 * Turns a message's content items into one flat list of UI message parts. map walks the items in
 * order and hands each to parseItem, which picks a branch from the item's block type: text goes
 * through TextBundleToMessagePartMapper, code, image and article items become single parts, and
 * blockquotes recurse back into parseItem. Rich blocks go to parseBlock, which joins their
 * children into one markdown-style string and lets the parser factory's placeholder strategy split
 * it into parts. An item that yields null or an empty list adds nothing, so unrecognised types
 * vanish from the result.
 */
package com.synevik.library.repository.models.mappers.messages.content

import com.synevik.library.repository.models.local.TextBundle
import com.synevik.library.repository.models.mappers.messages.messages_text_parcer_strategy.TextParserFactory
import com.synevik.library.repository.models.message.MMessageContent
import com.synevik.library.repository.models.remote.messages.NContentItem
import com.synevik.library.ui.models.messages.HcContentBlock
import com.synevik.library.ui.models.messages.HcTextType
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.ui.models.messages.MessagePart
import com.synevik.library.utils.Mapper

internal class NContentItemToMessageContentMapper(
    private val parserFactory: TextParserFactory,
    private val bundleMapper: TextBundleToMessagePartMapper,
) : Mapper<MMessageContent, List<MessagePart>> {

    override suspend fun map(from: MMessageContent): List<MessagePart> {
        // Emoji rendering is allowed only when the message holds exactly one item; this flag is
        // passed down as TextBundle.hasEmojis and as parseBlock's singleItem.
        val singleItem = from.items.size == 1
        return mutableListOf<MessagePart>().apply {
            from.items
                .mapNotNull { parseItem(it, from.botParameters, from.from, singleItem) }
                .forEach { addAll(it) }
        }
    }

    private suspend fun parseItem(
        item: NContentItem,
        botParameters: MessageModel.BotParameters?,
        from: MessageModel.From?,
        singleItem: Boolean,
    ): List<MessagePart>? {
        // An unmatched type string falls back to NONE, which the else branch maps to null, so the
        // item is dropped.
        val type = HcContentBlock.entries.firstOrNull {
            it.type == item.type
        } ?: HcContentBlock.NONE
        return when (type) {
            HcContentBlock.BLOCK -> parseBlock(item, botParameters, from, singleItem)
            HcContentBlock.TEXT -> {
                // A missing text or code value gives an empty list rather than null; either way,
                // nothing is added to the result.
                item.text?.let {
                    val bundle = TextBundle(
                        from = from,
                        hasEmojis = singleItem,
                        text = it,
                    )
                    listOf(bundleMapper.toMessagePart(bundle))
                } ?: emptyList()
            }
            HcContentBlock.CODE -> {
                item.code?.let {
                    listOf(MessagePart.Code(it))
                } ?: emptyList()
            }
            HcContentBlock.IMAGE -> {
                // The exact width "84" with height "154" turns the image into an Instagram story
                // part and keeps both sizes as parsed ints; any other size or a missing size gives
                // a plain image.
                val data = item.imageUrl ?: return null
                if (item.width == "84" && item.height == "154") {
                    val instagramMedia = MessagePart.Story.Type.Instagram(
                        urlLarge = data,
                        width = item.width?.toIntOrNull(),
                        height = item.height?.toIntOrNull(),
                    )
                    listOf(
                        MessagePart.Story(instagramMedia)
                    )
                } else {
                    listOf(
                        MessagePart.Image(data, null)
                    )
                }
            }
            HcContentBlock.BLOCKQUOTE -> {
                val content = item.content ?: return null
                val parts = mutableListOf<MessagePart>()
                // Children are parsed with singleItem false, so nested text and blocks never stay
                // emoji parts.
                content.mapNotNull {
                    parseItem(it, botParameters, from, false)
                }.forEach { parts.addAll(it) }
                // A quote whose children all produce nothing is dropped instead of becoming an
                // empty BlockQuote.
                if (parts.isEmpty()) return null
                listOf(MessagePart.BlockQuote(parts))
            }
            HcContentBlock.KNOWLEDGE_BASE -> {
                // The article id is passed as the url, with a null id; a missing article id yields
                // null.
                item.articleId
                    ?.let { MessagePart.Article(MessageModel.Article(id = null, url = it)) }
                    ?.let { listOf(it) }
            }
            else -> null
        }
    }

    /**
     * Builds a single string from the block's children, then splits it into parts with the
     * placeholder strategy.
     */
    private suspend fun parseBlock(
        item: NContentItem,
        botParameters: MessageModel.BotParameters?,
        from: MessageModel.From?,
        singleItem: Boolean,
    ): List<MessagePart>? {
        val blocks = item.content ?: return null
        val text = buildString {
            blocks.forEach { block ->
                val type = HcTextType.entries.firstOrNull {
                    it.type == block.type
                } ?: HcTextType.TEXT
                val text = when (type) {
                    HcTextType.TEXT -> {
                        // With bot parameters the text goes to the parser factory. Without them
                        // the raw text only gets markdown style markers.
                        if (botParameters != null) {
                            parserFactory.parse(
                                block.text.orEmpty(),
                                from,
                                botParameters,
                            )
                        } else {
                            var text = block.text.orEmpty()

                            // apply balanced style
                            val rawStyle = block.style
                            // Markers wrap the trimmed text, and the original outer whitespace is
                            // put back outside them, so a marker never sits next to a space.
                            if (!rawStyle.isNullOrBlank()) {

                                val innerLeadingWhitespaceIndex =
                                    text.indexOfFirst { !it.isWhitespace() }
                                val innerTrailingWhitespaceIndex =
                                    text.indexOfLast { !it.isWhitespace() }
                                val leadingWhitespace = if (innerLeadingWhitespaceIndex != -1) {
                                    text.substring(0, innerLeadingWhitespaceIndex)
                                } else ""
                                val trailingWhitespace = if (innerLeadingWhitespaceIndex != -1) {
                                    text.substring(innerTrailingWhitespaceIndex + 1)
                                } else ""

                                val sb = StringBuilder(text.trim())
                                // Each style character adds an outer layer in string order, and
                                // unknown characters are ignored. Example: style "bi" on "  hi "
                                // gives "**hi**", then "***hi***", and finally "  ***hi*** ".
                                rawStyle.forEach { style ->
                                    when (style) {
                                        'i' -> {
                                            sb.insert(0, "*")
                                            sb.append("*")
                                        }
                                        'b' -> {
                                            sb.insert(0, "**")
                                            sb.append("**")
                                        }
                                        's' -> {
                                            sb.insert(0, "~~")
                                            sb.append("~~")
                                        }
                                    }
                                }

                                sb.insert(0, leadingWhitespace)
                                sb.append(trailingWhitespace)
                                text = sb.toString()
                            }

                            text
                        }
                    }
                    HcTextType.CODE -> {
                        // Inline code is wrapped in single backticks, and other code in triple
                        // backticks on the same line.
                        block.code?.let { code ->
                            if (block.isInline == true) {
                                "`$code`"
                            } else {
                                "```$code```"
                            }
                        }
                    }
                    HcTextType.LINK -> {
                        val url = block.url
                        if (url == null) {
                            ""
                        } else {
                            // The label is the first child's text, or the url when there is none.
                            // For example, url "u" with no children gives "[u](u)". A null url
                            // adds nothing.
                            val label = block.content
                                ?.firstOrNull()
                                ?.text
                                ?: url
                            "[$label]($url)"
                        }
                    }
                }
                append(text)
            }
        }

        // The strategy receives the whole joined string, so placeholders can span several
        // children.
        val parsed = parserFactory.placeholderStrategy.parse(from, text, null)
        return parsed.map {
            when (it) {
                is MessagePart.Emoji -> {
                    // An emoji part survives only if the message has a single item or the parse
                    // produced at most one part. Otherwise it is downgraded to plain text with the
                    // same content.
                    if (singleItem || parsed.size <= 1) {
                        it
                    } else {
                        MessagePart.Text(it.text)
                    }
                }
                else -> it
            }
        }

    }

}
