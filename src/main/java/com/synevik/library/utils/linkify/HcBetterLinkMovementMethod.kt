/*
 * Handles touches on a TextView's links. It finds the clickable span under the finger and
 * highlights it with a background span and a selection while pressed. On release, it passes the
 * span's URL or text to a click callback, or falls back to the span's own onClick. A runnable
 * posted on press, with the long-press timeout as its delay, turns a held touch into a long click.
 * The current gesture's state (pressed span, highlight flag, long-press flag, timer) lives in
 * instance fields, so each instance follows one gesture at a time.
 */
package com.synevik.library.utils.linkify

import android.graphics.RectF
import android.text.Selection
import android.text.Spannable
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.BackgroundColorSpan
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.TextView
import com.synevik.library.R
import com.synevik.library.utils.extensions.SpanClickCallback

@Suppress("unused", "MemberVisibilityCanBePrivate")
internal open class HcBetterLinkMovementMethod protected constructor() : LinkMovementMethod() {

    /**
     * This one rectangle is reused on every touch to hold the touched line's bounds.
     */
    private val lineBounds = RectF()

    /**
     * Pairs a span with the text given to listeners: the URL for a URLSpan, otherwise the
     * characters the span covers.
     */
    private class ClickableSpanWithText private constructor(val span: ClickableSpan?, val text: String) {
        companion object {
            fun create(view: TextView, span: ClickableSpan?): ClickableSpanWithText {
                val spanned = view.text as Spanned

                val text: String
                text = if (span is URLSpan) {
                    span.url
                } else {
                    val start = spanned.getSpanStart(span)
                    val end = spanned.getSpanEnd(span)
                    spanned.subSequence(start, end).toString()
                }

                return ClickableSpanWithText(span, text)
            }
        }
    }

    /**
     * The span under the finger at ACTION_DOWN. An UP counts as a click only if it lands on this
     * same span.
     */
    private var pressedSpan: ClickableSpan? = null
    /**
     * True while a BackgroundColorSpan stored under the R.id.hc_message_link_highlight tag is
     * applied. Both highlightSpan and clearHighlight check it before reading that tag.
     */
    private var highlighted = false
    /**
     * Set when the long-press runnable fires, so the UP that follows does not also click. It is
     * reset on UP and CANCEL.
     */
    private var longPressTriggered = false

    private var longPressTimer: LongPressTimer? = null
    private var clickListener: SpanClickCallback? = null
    private var longClickListener: SpanClickCallback? = null

    /**
     * Returns this so the setters can be chained after newInstance.
     */
    fun setOnLinkClickListener(listener: SpanClickCallback?): HcBetterLinkMovementMethod {
        clickListener = listener
        return this
    }

    fun setOnLinkLongClickListener(listener: SpanClickCallback?): HcBetterLinkMovementMethod {
        longClickListener = listener
        return this
    }

    companion object {
        fun newInstance(): HcBetterLinkMovementMethod = HcBetterLinkMovementMethod()
    }

    /**
     * The hash of the last view handled, so that a view's auto-link mask is cleared only when a
     * different view is touched.
     */
    private var lastViewHash = 0

    /**
     * Posted to the view for the long-press delay. It forwards to pendingClick, which must be set
     * before posting.
     */
    private class LongPressTimer : Runnable {
        interface OnTimerReachedListener {
            fun onTimerReached()
        }

        var pendingClick: OnTimerReachedListener? = null

        override fun run() {
            pendingClick!!.onTimerReached()
        }
    }

    private fun highlightSpan(view: TextView, span: ClickableSpan, spannable: Spannable) {
        // If the touched span already carries the highlight, nothing changes. Otherwise the old
        // highlight is removed before the new one is added.
        if (highlighted) {
            val current = view.getTag(R.id.hc_message_link_highlight) as BackgroundColorSpan
            if (spannable.getSpanStart(current) == spannable.getSpanStart(span) &&
                spannable.getSpanEnd(current) == spannable.getSpanEnd(span)
            ) return
            clearHighlight(view)
        }

        highlighted = true
        val spanStart = spannable.getSpanStart(span)
        val spanEnd = spannable.getSpanEnd(span)

        val backgroundColorSpan = BackgroundColorSpan(view.highlightColor)
        spannable.setSpan(
            backgroundColorSpan,
            spanStart,
            spanEnd,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        // The span is kept in a view tag so clearHighlight can later remove this exact instance.
        view.setTag(R.id.hc_message_link_highlight, backgroundColorSpan)

        Selection.setSelection(spannable, spanStart, spanEnd)
    }

    private fun clearHighlight(view: TextView) {
        if (!highlighted) return

        highlighted = false
        val spannable = view.text as Spannable
        val backgroundColorSpan = view.getTag(R.id.hc_message_link_highlight) as BackgroundColorSpan
        spannable.removeSpan(backgroundColorSpan)
        Selection.removeSelection(spannable)
    }

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        // Disable auto-linking once for each new view instance
        if (lastViewHash != widget.hashCode()) {
            lastViewHash = widget.hashCode()
            widget.setAutoLinkMask(0)
        }

        val x = event.x.toInt()
        val y = event.y.toInt()
        // Converts touch coordinates to layout coordinates by removing padding and adding scroll.
        // Example: x 120 with 16px total left padding and no scroll gives 104.
        val scrolledX = x - widget.totalPaddingLeft + widget.scrollX
        val scrolledY = y - widget.totalPaddingTop + widget.scrollY

        val action = event.action
        val layout = widget.layout
        val offset = layout.getOffsetForHorizontal(
            layout.getLineForVertical(scrolledY),
            scrolledX.toFloat()
        )
        lineBounds.apply {
            left = layout.getLineLeft(layout.getLineForVertical(scrolledY))
            top = layout.getLineTop(layout.getLineForVertical(scrolledY)).toFloat()
            right = lineBounds.left + layout.getLineWidth(layout.getLineForVertical(scrolledY))
            bottom = layout.getLineBottom(layout.getLineForVertical(scrolledY)).toFloat()
        }
        // getOffsetForHorizontal snaps to the nearest character even beyond the end of the line.
        // Checking the line bounds stops a tap in blank space beside a short line from hitting a
        // span at that line's end.
        val clickable = lineBounds.contains(scrolledX.toFloat(), scrolledY.toFloat())
        var spansUnderTouchArray: Array<ClickableSpan>? = null
        if (clickable) {
            spansUnderTouchArray = buffer.getSpans(offset, offset, ClickableSpan::class.java)
        }

        // When spans overlap, only the first one returned is used.
        val spanUnderTouch = if (spansUnderTouchArray?.isNotEmpty() == true) {
            spansUnderTouchArray[0]
        } else {
            null
        }

        if (action == MotionEvent.ACTION_DOWN) {
            pressedSpan = spanUnderTouch
        }

        // Captured before the when, because UP clears pressedSpan while the return value must
        // still say whether the gesture began on a span.
        val hadPressedSpan = pressedSpan != null

        when (action) {
            MotionEvent.ACTION_UP -> {
                // A click fires only if no long press has fired and the finger lifts over the span
                // it went down on.
                if (!longPressTriggered && hadPressedSpan && spanUnderTouch == pressedSpan) {
                    val clickableSpanWithText =
                        ClickableSpanWithText.create(widget, spanUnderTouch)
                    // A click listener, if set, takes the click. Without one, the expression is
                    // null and the elvis runs the span's own onClick.
                    if (clickListener != null) {
                        clickListener!!(widget, clickableSpanWithText.text)
                        true
                    } else {
                        null
                    } ?: clickableSpanWithText.span!!.onClick(widget)
                }
                // Every UP resets the gesture state and removes any pending long-press runnable,
                // so it cannot fire after release.
                longPressTriggered = false
                pressedSpan = null

                clearHighlight(widget)

                if (longPressTimer != null) {
                    widget.removeCallbacks(longPressTimer)
                    longPressTimer = null
                }
            }
            MotionEvent.ACTION_DOWN -> {
                if (spanUnderTouch != null) {
                    highlightSpan(widget, spanUnderTouch, buffer)
                }

                // The timer starts only when the press lands on a span and a long-click listener
                // exists. A MOVE off the span, an UP or a CANCEL removes it before it fires.
                if (hadPressedSpan && longClickListener != null) {
                    val timeoutRunnable = object : LongPressTimer.OnTimerReachedListener {
                        override fun onTimerReached() {
                            longPressTriggered = true

                            widget.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)

                            clearHighlight(widget)

                            // spanUnderTouch comes from the DOWN event, so the long click reports
                            // the pressed span, not the span under the finger now.
                            val spanWithText = ClickableSpanWithText.create(widget, spanUnderTouch)
                            // The listener is read again when the timer fires. If it has been
                            // cleared since, the span's own onClick runs instead.
                            if (longClickListener != null) {
                                longClickListener!!(widget, spanWithText.text)
                            } else {
                                spanWithText.span!!.onClick(widget)
                            }
                        }
                    }
                    longPressTimer = LongPressTimer().also {
                        it.pendingClick = timeoutRunnable
                        widget.postDelayed(it, ViewConfiguration.getLongPressTimeout().toLong())
                    }
                }
            }
            MotionEvent.ACTION_MOVE -> {
                // Moving off the pressed span cancels the pending long press, and moving back does
                // not restart it.
                if (spanUnderTouch != pressedSpan && longPressTimer != null) {
                    widget.removeCallbacks(longPressTimer)
                    longPressTimer = null
                }

                // Once a long press has fired, highlighting stays off for the rest of the gesture.
                if (!longPressTriggered) {
                    if (spanUnderTouch != null) {
                        highlightSpan(widget, spanUnderTouch, buffer)
                    } else {
                        clearHighlight(widget)
                    }
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                longPressTriggered = false
                pressedSpan = null
                clearHighlight(widget)

                if (longPressTimer != null) {
                    widget.removeCallbacks(longPressTimer)
                    longPressTimer = null
                }

                // CANCEL and any other action return false, leaving the event unconsumed.
                return false
            }
            else -> return false
        }

        // DOWN, MOVE and UP are reported as consumed only when the gesture began on a span.
        return hadPressedSpan
    }
}
