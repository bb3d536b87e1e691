/*
 * Converts a list of message parts into one MessageContentBundle holding four renderings of the
 * same message: plain text, markdown, HTML and a tree of SendContentItem blocks. map passes the
 * parts to handleMessageParts, which branches on each part's subtype and appends to all four
 * accumulators in the same pass; map then turns them into the bundle. The accumulators are
 * instance fields that are never cleared, so output builds up across every map call on one
 * instance, and block quotes map their nested parts with a fresh instance. For text parts, the
 * Android spans are walked segment by segment to emit paired opening and closing markup.
 */
package com.synevik.library.repository.models.mappers.messages.content

import android.text.SpannedString
import android.text.TextUtils
import android.text.style.CharacterStyle
import com.synevik.library.repository.remote.messages.model.MessageContentBundle
import com.synevik.library.repository.remote.messages.model.SendContentItem
import com.synevik.library.ui.models.messages.HcContentBlock
import com.synevik.library.ui.models.messages.HcTextType
import com.synevik.library.ui.models.messages.MessagePart
import com.synevik.library.utils.Mapper
import com.synevik.library.utils.text.spans.CustomBoldItalicSpan
import com.synevik.library.utils.text.spans.CustomBoldSpan
import com.synevik.library.utils.text.spans.CustomCodeSpan
import com.synevik.library.utils.text.spans.CustomItalicSpan
import com.synevik.library.utils.text.spans.CustomStrikethroughSpan
import com.synevik.library.utils.text.spans.CustomUnderlineSpan
import com.synevik.library.utils.text.spans.CustomUrlSpan

/**
 * A null or empty input list leaves every accumulator untouched, so a fresh instance returns empty
 * strings and an empty content list.
 */
internal class MessagePartsToContentMapper : Mapper<List<MessagePart>?, MessageContentBundle> {

    /**
     * Gets one item per handled part: Text, Code, Image, Video, Story, Article, and BlockQuote
     * only when its content is non-null; File and Location add nothing.
     */
    private val contentItems = mutableListOf<SendContentItem>()
    /**
     * Text parts are put on a new line only when the buffer already holds non-blank text; code,
     * image, video, story and article markup is appended with no separator.
     */
    private val markdown = StringBuilder()
    /**
     * Fragments for consecutive parts are concatenated directly, with no separator or wrapper
     * element around the whole message.
     */
    private val html = StringBuilder()
    /**
     * Text and Code parts end with a newline, while image, video, story and article entries do
     * not, so the next part continues on the same line.
     */
    private val plainText = StringBuilder()

    /**
     * Handles parts in list order, and each branch writes to the buffers in its own fixed order.
     */
    private suspend fun handleMessageParts(parts: List<MessagePart>?) {
        if (parts.isNullOrEmpty()) return
        for (part in parts) {
            when (part) {
                is MessagePart.Text -> {
                    // Uses the spannable when text is null or only whitespace, otherwise the plain
                    // text; e.g. text "  " falls back to the spannable, text "hi" is used even if
                    // a spannable exists.
                    val partText = if (part.text?.isBlank() == true) part.spannable else part.text ?: part.spannable
                    val spannedText = SpannedString.valueOf(partText)

                    html.apply {
                        // handle spans
                        val length = spannedText.length
                        // Splits the text into segments whose set of CharacterStyle spans is
                        // constant: nextSpanTransition gives the next index where any span starts
                        // or ends, capped at length.
                        var i = 0
                        while (i < length) {
                            val next =
                                spannedText.nextSpanTransition(i, length, CharacterStyle::class.java)
                            // For "ab" with bold over "b", the segments are [0,1) with no spans
                            // and [1,2) with the bold span, giving "a<strong>b</strong>".
                            val spans = spannedText.getSpans(
                                i, next,
                                CharacterStyle::class.java
                            ).toList()
                            // Opening tags follow the order getSpans returns, and each span
                            // matches at most one of these checks.
                            for (x in spans.indices) {
                                if (spans[x] is CustomBoldSpan) {
                                    append("<strong>")
                                }
                                if (spans[x] is CustomItalicSpan) {
                                    append("<em>")
                                }
                                if (spans[x] is CustomBoldItalicSpan) {
                                    append("<strong><em>")
                                }
                                if (spans[x] is CustomUnderlineSpan) {
                                    append("<ins>")
                                }
                                if (spans[x] is CustomStrikethroughSpan) {
                                    append("<del>")
                                }
                                if (spans[x] is CustomUrlSpan) {
                                    append("<a href=\"")
                                    // The URL is attribute-encoded so quotes and angle brackets in
                                    // it cannot end the href value.
                                    append(TextUtils.htmlEncode("${(spans[x] as CustomUrlSpan).url}"))
                                    append("\">")
                                }
                            }
                            // The segment's characters are escaped separately from the tags, so
                            // span boundaries never split an entity.
                            appendEscapedHtml(spannedText, i, next)
                            // Closing in reverse span order mirrors the opening order, so bold
                            // then link opens "<strong><a …>" and closes "</a></strong>".
                            for (x in spans.lastIndex downTo 0) {
                                if (spans[x] is CustomUrlSpan) {
                                    append("</a>")
                                }
                                if (spans[x] is CustomStrikethroughSpan) {
                                    append("</del>")
                                }
                                if (spans[x] is CustomUnderlineSpan) {
                                    append("</ins>")
                                }
                                if (spans[x] is CustomBoldSpan) {
                                    append("</strong>")
                                }
                                if (spans[x] is CustomItalicSpan) {
                                    append("</em>")
                                }
                                if (spans[x] is CustomBoldItalicSpan) {
                                    append("</em></strong>")
                                }
                            }
                            i = next
                        }
                    }

                    markdown.apply {
                        // The check keeps the first text part from starting with an empty line,
                        // and it applies after code or image markup too.
                        if (this.isNotBlank()) {
                            appendLine()
                        }
                        // handle spans
                        val length = spannedText.length
                        var i = 0
                        while (i < length) {
                            // Uses the same segment walk as the HTML pass, so both renderings
                            // break the text at identical positions.
                            val next = spannedText.nextSpanTransition(i, length, CharacterStyle::class.java)
                            val spans = spannedText.getSpans(i, next, CharacterStyle::class.java).toList()
                            for (x in spans.indices) {
                                if (spans[x] is CustomBoldSpan) {
                                    append("**")
                                }
                                if (spans[x] is CustomItalicSpan) {
                                    append("_")
                                }
                                if (spans[x] is CustomBoldItalicSpan) {
                                    append("**_")
                                }
                                if (spans[x] is CustomUnderlineSpan) {
                                    // not supported
                                }
                                if (spans[x] is CustomStrikethroughSpan) {
                                    // not supported
                                }
                                if (spans[x] is CustomUrlSpan) {
                                    // A link segment becomes [text](url); the URL is appended
                                    // as-is at the closing step.
                                    append("[")
                                }
                            }
                            // Segment text is copied unchanged, so markdown characters already in
                            // the text are not escaped.
                            append(spannedText, i, next)
                            for (x in spans.lastIndex downTo 0) {
                                if (spans[x] is CustomUrlSpan) {
                                    append("](")
                                    append((spans[x] as CustomUrlSpan).url)
                                    append(")")
                                }
                                if (spans[x] is CustomStrikethroughSpan) {
                                    // not supported
                                }
                                if (spans[x] is CustomUnderlineSpan) {
                                    // not supported
                                }
                                if (spans[x] is CustomBoldSpan) {
                                    append("**")
                                }
                                if (spans[x] is CustomItalicSpan) {
                                    append("_")
                                }
                                if (spans[x] is CustomBoldItalicSpan) {
                                    append("_**")
                                }
                            }
                            i = next
                        }
                    }

                    // Only the characters are kept; all span styling is dropped here.
                    plainText.append(spannedText)
                        .appendLine()

                    // Each text part becomes one BLOCK item whose children are the styled runs of
                    // the text.
                    contentItems += SendContentItem(
                        block = HcContentBlock.BLOCK.type,
                        content = SpannedString.valueOf(spannedText).let {
                            when {
                                // Non-blank text is cut into windows at every span boundary; blank
                                // text takes the single empty child below.
                                it.isNotBlank() -> {
                                    val subContentItems = mutableListOf<SendContentItem>()
                                    // Spans sharing the same start and end give the same
                                    // delimiters, so only one per range is kept; the window lookup
                                    // below still sees all of them.
                                    val spans = it.getSpans(
                                        0,
                                        it.length,
                                        CharacterStyle::class.java
                                    ).distinctBy { span ->
                                        val start = it.getSpanStart(span)
                                        val end = it.getSpanEnd(span)
                                        Pair(start, end)
                                    }

                                    // Collects every span start and end, then sorts and
                                    // de-duplicates them into ascending window boundaries.
                                    val delimitersSet = mutableListOf<Int>()
                                    spans.forEach { span ->
                                        val start = it.getSpanStart(span)
                                        val end = it.getSpanEnd(span)
                                        delimitersSet.addAll(listOf(start, end))
                                    }
                                    val sorted = delimitersSet
                                        .sorted()
                                        .distinct()

                                    // The first window runs from 0 to the first delimiter; when a
                                    // span starts at 0 that window is empty and still yields an
                                    // item with empty text.
                                    var windowStart = 0
                                    sorted.getOrNull(0)?.also { firstDelimiter ->
                                        var windowEnd = firstDelimiter
                                        var delimiterIndex: Int
                                        // Example "hello world" with bold over [6,11): delimiters
                                        // [6,11], windows [0,6) "hello " as plain TEXT and [6,11)
                                        // "world" as type "b", then windowStart reaches 11 and the
                                        // loop stops.
                                        while (windowStart < it.length) {
                                            val spansInWindow = it.getSpans(windowStart, windowEnd, CharacterStyle::class.java).toList()

                                            val subContentItemBuilder = SendContentItem.Builder()
                                            // When several spans cover a window, later ones
                                            // overwrite the block and text already set, while
                                            // fields only one branch sets (type, url, content,
                                            // code, inline) are kept from earlier spans.
                                            spansInWindow.forEach { span ->
                                                when (span) {
                                                    is CustomBoldSpan -> subContentItemBuilder.apply {
                                                        block = HcContentBlock.TEXT.type
                                                        text = it.substring(windowStart, windowEnd)
                                                        type = "b"
                                                    }
                                                    is CustomItalicSpan -> subContentItemBuilder.apply {
                                                        block = HcContentBlock.TEXT.type
                                                        text = it.substring(windowStart, windowEnd)
                                                        type = "i"
                                                    }
                                                    is CustomBoldItalicSpan -> subContentItemBuilder.apply {
                                                        block = HcContentBlock.TEXT.type
                                                        text = it.substring(windowStart, windowEnd)
                                                        type = "ib"
                                                    }
                                                    is CustomUnderlineSpan -> subContentItemBuilder.apply {
                                                        block = HcContentBlock.TEXT.type
                                                        text = it.substring(windowStart, windowEnd)
                                                        // not supported
                                                    }
                                                    is CustomStrikethroughSpan -> subContentItemBuilder.apply {
                                                        block = HcContentBlock.TEXT.type
                                                        text = it.substring(windowStart, windowEnd)
                                                        // not supported
                                                    }
                                                    is CustomUrlSpan -> subContentItemBuilder.apply {
                                                        block = HcTextType.LINK.type
                                                        url = span.url
                                                        content = listOf(SendContentItem.Builder().apply {
                                                            block = HcContentBlock.TEXT.type
                                                            text = it.substring(windowStart, windowEnd)
                                                        }.build())
                                                    }
                                                    is CustomCodeSpan -> subContentItemBuilder.apply {
                                                        block = HcContentBlock.CODE.type
                                                        code = it.substring(windowStart, windowEnd)
                                                        inline = true
                                                    }
                                                }
                                            }
                                            subContentItemBuilder.apply {
                                                // A block still unset here means no recognized span
                                                // covered the window, so it becomes plain TEXT.
                                                if (block == null) {
                                                    block = HcContentBlock.TEXT.type
                                                    text = it.substring(windowStart, windowEnd)
                                                }
                                            }
                                            subContentItems += subContentItemBuilder.build()

                                            // The next window ends at the delimiter after the
                                            // current end, or at the text's length once the
                                            // delimiters run out.
                                            delimiterIndex = sorted.indexOf(windowEnd) + 1
                                            windowStart = windowEnd
                                            windowEnd = sorted.getOrNull(delimiterIndex) ?: it.length
                                        }
                                    } ?: run {
                                        subContentItems += listOf(SendContentItem(
                                            block = HcTextType.TEXT.type,
                                            text = it.toString()
                                        ))
                                    }

                                    subContentItems
                                }
                                else -> {
                                    // Blank text still gets one child with empty text, so the
                                    // BLOCK item always has content.
                                    listOf(SendContentItem(
                                        block = HcTextType.TEXT.type,
                                        text = ""
                                    ))
                                }
                            }
                        }
                    )
                }
                is MessagePart.Code -> {
                    // The fence is written on the same line as the code, with no newline before or
                    // after it.
                    markdown.append("```")
                        .append(part.code)
                        .append("```")

                    plainText.append(part.code)
                        .appendLine()

                    // Escaped with the same helper as text segments, so the code's characters
                    // cannot form tags.
                    html.apply {
                        append("<code>")
                        appendEscapedHtml(part.code, 0, part.code.length)
                        append("</code>")
                    }

                    contentItems += SendContentItem(
                        block = HcContentBlock.CODE.type,
                        code = part.code
                    )
                }
                is MessagePart.BlockQuote -> {
                    // A separate instance maps the nested parts so its buffers do not mix with
                    // this one's; null content skips the quote in all four outputs.
                    val item = part.content?.let { MessagePartsToContentMapper().map(it) }
                    item?.let {
                        // The "> " prefix goes only before the first line of the nested output;
                        // later lines of a multi-line quote are not prefixed.
                        markdown.append("> ${item.markdown}").appendLine()
                        plainText.append("> ${item.plainText}").appendLine()
                        // The nested HTML is already escaped by the inner mapper, so it is
                        // inserted unchanged.
                        html.append(
                            "<blockquote>${item.html}</blockquote>"
                        )

                        contentItems += SendContentItem(
                            block = HcContentBlock.BLOCKQUOTE.type,
                            content = item.content
                        )
                    }
                }
                is MessagePart.Image -> {
                    // The image URL serves as both alt text and target, e.g. ![u](u).
                    markdown.append("![${part.imageUrl}]")
                        .append("(${part.imageUrl})")

                    // The src value is attribute-encoded like link targets.
                    html.append("<img src=\"").append(TextUtils.htmlEncode("${part.imageUrl}")).append("\"/>")

                    plainText.append(part.imageUrl)

                    contentItems += SendContentItem(
                        block = HcContentBlock.IMAGE.type,
                        url = part.imageUrl
                    )
                }
                is MessagePart.Video -> {
                    // Markdown gets an empty-label link "[](url)", while HTML uses the encoded URL
                    // as both href and visible text.
                    markdown.append("[]").also {
                        val url = part.url
                        markdown.append("($url)")
                        html.append("<a href=\"").append(TextUtils.htmlEncode(url)).append("\">").append(TextUtils.htmlEncode(url)).append("</a>")
                        plainText.append(url)

                        contentItems += SendContentItem(
                            block = HcContentBlock.VIDEO.type,
                            url = part.url
                        )
                    }
                }
                is MessagePart.Story -> {
                    // The story's link is emitted exactly like a video, including a VIDEO content
                    // item.
                    val story = part.data.link()
                    markdown.append("[]").also {
                        markdown.append("($story)")
                        html.append("<a href=\"").append(TextUtils.htmlEncode(story)).append("\">").append(TextUtils.htmlEncode(story)).append("</a>")
                        plainText.append(story)

                        contentItems += SendContentItem(
                            block = HcContentBlock.VIDEO.type,
                            url = story
                        )
                    }
                }
                is MessagePart.Article -> {
                    val article = part.article
                    // The article title is the link label in markdown and HTML, and plain text
                    // reads "title | url".
                    markdown.append("[${article.title}]").also {
                        val articleUrl = article.url
                        markdown.append("(${articleUrl})")
                        html.append("<a href=\"").append(TextUtils.htmlEncode("$articleUrl")).append("\">").append(article.title).append("</a>")

                        plainText.append(article.title)
                            .append(" | ")
                            .append(article.url)

                        // The content item carries only the article id, not its title or URL.
                        contentItems += SendContentItem(
                            block = HcContentBlock.KNOWLEDGE_BASE.type,
                            knowledgeBase = article.id
                        )
                    }
                }
                is MessagePart.File -> {
                    // not supported
                }
                is MessagePart.Location -> {
                    // not supported
                }
                else -> {}
            }
        }
    }

    /**
     * Returns the buffers' current state, which includes output from any earlier call on this
     * instance.
     */
    override suspend fun map(from: List<MessagePart>?): MessageContentBundle {
        handleMessageParts(from)
        return MessageContentBundle(
            plainText = plainText.toString(),
            markdown = markdown.toString(),
            html = html.toString(),
            content = contentItems,
        )
    }

    companion object {
        /**
         * Escapes sequence[start, end) for HTML text, writing characters outside printable ASCII
         * as decimal numeric entities.
         */
        private fun StringBuilder.appendEscapedHtml(
            sequence: CharSequence,
            start: Int,
            end: Int,
        ) {
            var i = start
            while (i < end) {
                val c = sequence[i]
                // The three markup characters get named entities so the text cannot open a tag or
                // an entity.
                if (c == '<') {
                    append("&lt;")
                } else if (c == '>') {
                    append("&gt;")
                } else if (c == '&') {
                    append("&amp;")
                } else if (c >= '\uD800' && c < '\uE000') {
                    // a surrogate pair becomes one numeric entity, a lone surrogate is dropped
                    if (c < '\uDC00') {
                        // A high surrogate as the last character of the range has no partner and
                        // falls through to the drop.
                        if (i + 1 < end) {
                            val d = sequence[i + 1]
                            if (d >= '\uDC00' && d < '\uE000') {
                                // For example U+1F600, stored as D83D DE00, becomes "&#128512;",
                                // and the extra i++ skips the low half.
                                val codepoint = Character.toCodePoint(c, d)
                                append("&#").append(codepoint.toString()).append(";")
                                i++
                            }
                        }
                    }
                } else if (c <= '~' && c >= ' ') {
                    if (c == ' ') {
                        // All but the last space in a run become &nbsp; so HTML does not collapse
                        // them; three spaces give "&nbsp;&nbsp; ".
                        while (i + 1 < end && sequence[i + 1] == ' ') {
                            append("&nbsp;")
                            i++
                        }
                        append(' ')
                    } else {
                        append(c)
                    }
                } else {
                    // Control and other non-ASCII characters become decimal entities, e.g. a
                    // newline becomes "&#10;" and "é" becomes "&#233;".
                    append("&#").append(c.code.toString()).append(";")
                }
                i++
            }
        }
    }
}
