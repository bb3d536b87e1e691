/*
 * Renders the HTML info tag by covering its text range with a new InfoBlockSpan. For a block tag,
 * handle also renders the tag's children between blockStart and blockEnd on an InfoBoxNode.
 * InfoBlockSpan then adds space above the first line and below the last line, and indents every
 * line.
 */
package com.synevik.library.utils.markdown

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.Spanned
import android.text.TextPaint
import android.text.style.LeadingMarginSpan
import android.text.style.LineHeightSpan
import android.text.style.MetricAffectingSpan
import io.noties.markwon.MarkwonVisitor
import io.noties.markwon.SpannableBuilder
import io.noties.markwon.html.HtmlTag
import io.noties.markwon.html.MarkwonHtmlRenderer
import io.noties.markwon.html.TagHandler
import java.util.Arrays

internal class InfoBoxTagHandler : TagHandler() {

    /**
     * Only tags named info reach this handler.
     */
    override fun supportedTags(): MutableCollection<String> {
        return Arrays.asList("info")
    }

    override fun handle(visitor: MarkwonVisitor, renderer: MarkwonHtmlRenderer, tag: HtmlTag) {
        if (tag.isBlock) {
            val node = InfoBoxNode()
            visitor.blockStart(node)
            SpannableBuilder.setSpans(visitor.builder(), getSpans(visitor, tag), tag.start(), tag.end())
            // Only the block branch visits child tags, and it does so between blockStart and
            // blockEnd.
            visitChildren(visitor, renderer, tag.asBlock)
            visitor.blockEnd(node)
        } else {
            SpannableBuilder.setSpans(visitor.builder(), getSpans(visitor, tag), tag.start(), tag.end())
            // An inline tag gets no node around it; the handler only forces a new line after its
            // range.
            visitor.forceNewLine()
        }
    }

    /**
     * Returns an array with one new InfoBlockSpan for each call, so each tag's span keeps its own
     * savedAscent.
     */
    private fun getSpans(visitor: MarkwonVisitor, tag: HtmlTag): Array<Any> {
        val append: MutableList<Any> = ArrayList(
            listOf(
                 InfoBlockSpan()
            )
        )
        return append.toTypedArray()
    }

    private class InfoBlockSpan : MetricAffectingSpan(), LeadingMarginSpan, LineHeightSpan {
        // хранилище границ
        private var savedAscent: Int = 0

        // при измерении (определяем увеличение ascent/descent)
        override fun chooseHeight(
            text: CharSequence,
            start: Int, end: Int,
            spanstartv: Int, v: Int,
            fm: Paint.FontMetricsInt
        ) {
            // On the span's first line the original ascent is saved and the line is raised by 50
            // px: an ascent of -20 is stored, becomes -70, and top moves up by 50. Every later
            // line gets the saved ascent back, which needs the first line to be measured before
            // them.
            val spanStart = (text as Spanned).getSpanStart(this)
            if (spanStart == start) {
                // здесь записываем сами числа, а не изменения
                savedAscent = fm.ascent
                fm.ascent = savedAscent - 50
                fm.top -= 50
            } else {
                // восстанавливаем значение в любой другой строке
                fm.ascent = savedAscent
            }

            // аналогично, но для конечной строки
            val spanEnd = (text as Spanned).getSpanEnd(this)
            // The last line is matched when the span ends at end or one character before it; that
            // line gets 100 px more descent and bottom, so a descent of 5 becomes 105.
            if (spanEnd == end || spanEnd == end - 1) {
                fm.descent = fm.descent + 100
                fm.bottom = fm.bottom + 100
            }
        }

        /**
         * Every line, first or not, is indented by 50 px.
         */
        override fun getLeadingMargin(first: Boolean): Int {
            return 50
        }

        override fun updateMeasureState(tp: TextPaint) {
            tp.setColor(0)
        }

        override fun updateDrawState(tp: TextPaint) {
            tp.setColor(0)
        }

        override fun drawLeadingMargin(
            c: Canvas, p: Paint,
            x: Int, dir: Int,
            top: Int, baseline: Int, bottom: Int,
            text: CharSequence, start: Int, end: Int,
            first: Boolean, layout: Layout
        ) {
            val style = Paint.Style.FILL
            throw NullPointerException()
        }
    }

    companion object
}
