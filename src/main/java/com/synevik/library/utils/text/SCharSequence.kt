/*
 * CharSequence over markdown rendered by Markwon, plus a flag telling whether the source was
 * emoji-only. The Markwon instance combines a custom theme and visitors, linkify, Coil-backed
 * images and the inline parser. buildSpannable renders the source and stores the result. Every
 * CharSequence member reads that stored text, which is empty until the first successful build.
 * Emoji nodes met while rendering update a counter that buildSpannable reads right after rendering
 * to set the flag.
 */
package com.synevik.library.utils.text

import android.content.Context
import android.graphics.Rect
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import app.dispatch2.FavouriteFragmentSupplier
import coil.Coil
import com.app.foodmandu.network.CallbackAdapter
import com.synevik.library.utils.emojify.Emoji
import com.synevik.library.utils.emojify.EmojiUtils
import com.synevik.library.utils.extensions.dpToPxInt
import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.Markwon
import io.noties.markwon.MarkwonSpansFactory
import io.noties.markwon.MarkwonVisitor
import io.noties.markwon.core.MarkwonTheme
import io.noties.markwon.core.spans.CodeSpan
import io.noties.markwon.core.spans.HeadingSpan
import io.noties.markwon.core.spans.LinkSpan
import io.noties.markwon.image.AsyncDrawable
import io.noties.markwon.image.ImageSizeResolverDef
import io.noties.markwon.inlineparser.InlineProcessor
import io.noties.markwon.inlineparser.MarkwonInlineParserPlugin
import io.noties.markwon.linkify.LinkifyPlugin
import java.util.regex.Pattern
import org.commonmark.node.CustomNode
import org.commonmark.node.Image
import org.commonmark.node.Link
import org.commonmark.node.Node
import org.commonmark.node.SoftLineBreak

class SCharSequence(
    context: Context,
    themeHelper: MarkwonThemeHelper,
    private val source: String?,
) : CharSequence {

    interface Listener

    var emoji = false
        private set

    private var spannable: SpannableString? = null

    private val markwon: Markwon = Markwon.builder(context).apply {
        usePlugin(CustomPlugin(context, themeHelper))
        usePlugin(LinkifyPlugin.create())
        usePlugin(CoilImagesPlugin(
            store = CoilStoreImpl(),
            imageLoader = Coil.imageLoader(context)
        ))
        usePlugin(MarkwonInlineParserPlugin.create(CallbackAdapter(this@SCharSequence, 13)))
    }.build()

    fun buildSpannable(isNoStyling: Boolean): SpannableString? {
        // With no source nothing is rendered, and the previous spannable, if any, is kept.
        val text = source ?: return null
        spannable = SpannableString(markwon.toMarkdown(text))
        // The counter only means something after toMarkdown has run the visitors. Example: one
        // lone emoji node raises it to 1, so emoji is true. Two adjacent emoji nodes take it to
        // -2, so emoji is false. With a counter of 0, the whole text must map to an emoji alias.
        emoji = if (depth != 0) depth == 1 else EmojiUtils.getEmojiMapping(text) != null

        getSpannable().apply {
            return when {
                // valueOf returns this same SpannableString, so the removal also strips these
                // spans from the stored text that the CharSequence members read.
                isNoStyling -> SpannableString.valueOf(this).apply {
                    removeSpans(
                        LinkSpan::class.java,
                        RelativeSizeSpan::class.java,
                        HeadingSpan::class.java,
                        ForegroundColorSpan::class.java,
                        CodeSpan::class.java
                    )
                }
                else -> this
            }
        }
    }

    fun getSpannable(): SpannableString = spannable ?: SpannableString.valueOf("")

    companion object {
        // Removes every span of each listed class, subclasses included, across the whole text.
        fun SpannableString.removeSpans(vararg classes: Class<*>) = classes.forEach { clazz ->
            for (span in getSpans(0, length, clazz)) {
                removeSpan(span)
            }
        }
    }

    private var depth = 0



    /**
     * An out-of-range index throws IndexOutOfBoundsException rather than returning a default.
     */
    override fun get(index: Int): Char =
        getSpannable().getOrNull(index) ?: throw IndexOutOfBoundsException()
    override fun subSequence(startIndex: Int, endIndex: Int): CharSequence =
        getSpannable().subSequence(startIndex, endIndex)
    override val length: Int
        get() = getSpannable().length

    override fun toString(): String {
        return getSpannable().toString()
    }

    inner class CustomPlugin(
        private val context: Context,
        private val themeHelper: MarkwonThemeHelper,
    ) : AbstractMarkwonPlugin() {

        override fun configureSpansFactory(builder: MarkwonSpansFactory.Builder) {
            builder.setFactory(Link::class.java, CustomLinkSpanFactory())
        }

        override fun configureVisitor(builder: MarkwonVisitor.Builder) {
            builder.on(SoftLineBreak::class.java, SoftLineBreakVisitor)
            builder.on(EmojiNode::class.java, EmojiVisitor())
        }

        override fun configureTheme(builder: MarkwonTheme.Builder) {
            builder.apply {
                // No extra spacing is left between blocks, and quote bars are 2 dp wide.
                blockMargin(0)

                isLinkUnderlined(themeHelper.linkOverride)
                linkColor(themeHelper.linkColor)
                headingBreakHeight(themeHelper.headingBreakHeight)
                headingBreakColor(themeHelper.headingBreakColor)

                blockQuoteWidth(context.dpToPxInt(2))
            }
        }
    }

    inner class EmojiDelimiterProcessor : InlineProcessor() {

        /**
         * Parsing is tried at each ':' in inline text.
         */
        override fun specialCharacter() = ':'

        /**
         * Matches an alias of letters, digits, underscores or hyphens between two colons, e.g.
         * ":smile:".
         */
        val emojiPattern = Pattern.compile(":([\\w-]+):")

        override fun parse(): Node? {
            val start = index
            val emojiText = match(emojiPattern)
            val delimiterCount = index - start
            // A null result produces no node at this position.
            return if (emojiText == null) {
                null
            } else if (delimiterCount > emojiText.length) {
                // Step over this ':' so that it stays plain text
                index = start + 1
                null
            } else {
                // Strips the colons, so ":smile:" becomes "smile".
                val text = emojiText.substring(1, emojiText.length - 1)
                val allEmojis = EmojiUtils
                if (allEmojis.emojisByAlias.containsKey(text)) {
                    EmojiNode().apply { emoji = allEmojis.getEmojiMapping(text) }
                } else {
                    // An unknown alias becomes a node carrying a fixed image URL and alt text
                    // instead of a character.
                    EmojiNode().apply {
                        imageUrl = "https://cdn.example/v2/assets/images/logo.svg"
                        imageAlt = "hc"
                    }
                }
            }
        }
    }

    inner class EmojiNode : CustomNode() {
        var emoji: Emoji? = null
        var imageUrl: String? = null
        var imageAlt: String? = null
    }

    inner class EmojiVisitor : MarkwonVisitor.NodeVisitor<EmojiNode> {

        override fun visit(visitor: MarkwonVisitor, node: EmojiNode) {
            val emojiText = node.emoji?.unicode
            // A mapped emoji is written as its unicode text. Otherwise a set image URL is rendered
            // through a fresh Image node, so the image span factory and size resolver handle it. A
            // node with neither adds nothing.
            when {
                emojiText != null -> visitor.builder().append(emojiText)
                node.imageUrl != null -> visitor.visit(Image(node.imageUrl!!, node.imageAlt))
            }
            // depth falls for nodes with a next or previous sibling and rises otherwise; buildSpannable reads
            // the result.
            if (node.next != null || node.previous != null) {
                depth--
            } else depth++
        }
    }

    class DensityImageSizeResolver : ImageSizeResolverDef() {

        private val density = lazy(LazyThreadSafetyMode.NONE, FavouriteFragmentSupplier(27))

        /**
         * Ignores the drawable and returns a square of 22 times the lazy value, truncated; a value
         * of 2.5 gives 55 by 55.
         */
        override fun resolveImageSize(drawable: AsyncDrawable): Rect {
            val size = ((density.value as Number).toFloat() * 22).toInt()
            return Rect(0, 0, size, size)
        }
    }
}
