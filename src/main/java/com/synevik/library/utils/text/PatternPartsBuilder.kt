/*
 * Splits message text into MessageParts by regex. Every match of a registered pattern becomes a
 * pair of boundaries tagged with its part class, and the gaps fall to defaultPartClass. Each
 * resulting slice is trimmed and turned into a part according to its class. A match nested inside
 * another match is merged into the outer one, and slices whose class has no branch are dropped.
 */
package com.synevik.library.utils.text

import com.gapps.library.utils.VideoServiceExtensionsKt
import com.synevik.library.repository.models.mappers.messages.utils.TextParsingTools
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.ui.models.messages.MessagePart
import java.util.regex.Pattern

internal class PatternPartsBuilder(private val parser: TextParsingTools) {

    /**
     * Class for slices outside every match; a class with no branch in buildParts makes those
     * slices vanish.
     */
    @JvmField var defaultPartClass: Class<*> = MessagePart.Text::class.java

    private val partPatternItems = arrayListOf<PartPatternItem>()
    private val patterns = arrayListOf<Pattern>()

    /**
     * Patterns are applied in the order added; when two of them match the same range, the later
     * one's class wins.
     */
    fun addPattern(pattern: Pattern, partClass: Class<*>) {
        PartPatternItem().apply {
            this.pattern = pattern
            this.partClass = partClass
        }.also { partPatternItems.add(it) }
    }

    fun buildParts(text: String, senderRole: MessageModel.From): List<MessagePart> {
        val defaultParts = mutableMapOf<IntRange, Class<*>>()
        // Sorted cut points; 0 is always a boundary, and the text length is added at the end.
        val partsRanges = sortedSetOf<Int>().apply { add(0) }
        // Part matches that lie inside these ranges are skipped
        val ignoredRanges = patterns.map {
            it.toRegex().findAll(text).map { match -> match.range }.toList()
        }.flatten()

        partPatternItems.forEach { item ->
            item.pattern.matcher(text).also {
                while (it.find()) {
                    val start = it.start()
                    val end = it.end()
                    if (ignoredRanges.any {
                            // A match is skipped only when both its start and its end lie inside
                            // one ignored range.
                            start <= it.last && it.first <= start &&
                                    end <= it.last && it.first <= end
                        }) continue
                    partsRanges.add(start)
                    partsRanges.add(end)
                    defaultParts[IntRange(start, end)] = item.partClass
                    defaultParts.keys.forEach {
                        // An earlier match strictly inside this one loses its boundaries, so the
                        // outer range stays one slice.
                        if (it.first > start && it.last < end) {
                            partsRanges.remove(it.first)
                            partsRanges.remove(it.last)
                        }
                        // If this match lies strictly inside an earlier one, it adds no
                        // boundaries.
                        if (it.first < start && it.last > end) {
                            partsRanges.remove(start)
                            partsRanges.remove(end)
                        }
                    }
                }
            }
        }
        if (partsRanges.last() != text.length) partsRanges.add(text.length)
        // Example: "ab![x](u)cd" with an image match 2..9 gives cuts 0, 2, 9, 11 and the slices
        // text, image, text. Empty text gives only cut 0 and no parts.
        return partsRanges.zipWithNext()
            .map {
                val range = it.first until it.second
                // The lookup needs the exact start and end of a recorded match; any other slice
                // uses defaultPartClass.
                val (partClass, part) = (defaultParts[IntRange(it.first, it.second)]
                    ?: defaultPartClass).let { c -> c to text.substring(range) }
                    .run { first to second.trim() }
                when (partClass) {
                    MessagePart.Image::class.java -> {
                        val imgPatternRegex = """!\[[^\]]*\]\((.*?)\s*("(?:.*[^"])")?\s*\)""".toRegex()
                        if (part.matches(imgPatternRegex)) {
                            // Group 1 is the URL inside the parentheses, e.g. "![x](u "t")" yields
                            // u; without a match the whole slice is used.
                            val image = imgPatternRegex.find(part)?.groups?.get(1)?.value
                            if (image != null) MessagePart.Image(image, null) else MessagePart.Image(part, null)
                        } else MessagePart.Image(part, null)
                    }
                    MessagePart.Text::class.java -> {
                        // When the parser flags the text as emoji, it becomes an Emoji part
                        // instead of Text.
                        val spannable = parser.parse(part, senderRole)
                        if (spannable.emoji) MessagePart.Emoji(spannable.spannable)
                        else MessagePart.Text(1, spannable.spannable, null)
                    }
                    MessagePart.Video::class.java -> {
                        // Accepts iframe markup written raw or HTML-escaped (< or &lt;).
                        val iframeTextRegex = """(?:<|&lt;)iframe.+((?<=src=").*?(?=["])).+(?:<|&lt;)\/iframe(?:>|&gt;)""".toRegex()
                        val pattern = """((?<=src=").*?(?=["]))|((?<=title=").*?(?=["]))""".toRegex()

                        // Text that is not iframe markup is taken as the video URL itself.
                        if (part.matches(iframeTextRegex)) {
                            // Each read takes the first match where its own group is filled; with
                            // none the URL becomes "" and a blank title uses the fallback label.
                            val urlPart = pattern.findAll(part).map { it.groupValues[1] }
                                .firstOrNull { it.isNotEmpty() }.orEmpty()
                            val titlePart = pattern.findAll(part).map { it.groupValues[2] }
                                .firstOrNull { it.isNotBlank() } ?: "\uD83C\uDF10 Iframe"

                            // URLs that isVideoUrl rejects become a markdown link labelled with
                            // the title.
                            when {
                                VideoServiceExtensionsKt.isVideoUrl(urlPart) -> MessagePart.Video(urlPart)
                                else -> {
                                    val spannable = parser.parse("[$titlePart]($urlPart)", senderRole)
                                    MessagePart.Text(1, spannable.spannable, null)
                                }
                            }
                        } else {
                            MessagePart.Video(part)
                        }
                    }
                    // These three ignore the matched text and build default or zero-valued models.
                    MessagePart.Location::class.java -> MessagePart.Location(MessageModel.Location(0.0, 0.0))
                    MessagePart.Article::class.java -> MessagePart.Article(MessageModel.Article())
                    MessagePart.File::class.java -> MessagePart.File(MessageModel.File())
                    else -> null
                }
            }
            .filterNotNull()
    }

    private inner class PartPatternItem {
        lateinit var pattern: Pattern
        lateinit var partClass: Class<*>
    }
}
