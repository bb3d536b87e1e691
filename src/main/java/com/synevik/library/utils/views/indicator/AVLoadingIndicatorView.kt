/*
 * Draws an Indicator centred in a square inside the padding, and runs its animation only while the
 * view is both visible and attached. The indicator setter, onAttachedToWindow and
 * onVisibilityChanged start or stop it, and onDetachedFromWindow stops it. While it runs, onDraw
 * keeps asking for frames. The delayedShow and delayedHide runnables set visibility and startTime;
 * dismissed keeps a pending show from taking effect, and detaching takes both runnables off the
 * message queue.
 */
package com.synevik.library.utils.views.indicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import com.synevik.library.utils.extensions.dpToPxFloat
import com.synevik.library.utils.views.indicator.indicators.BallScaleMultipleIndicator

/**
 * Shows an Indicator animation. Like a content-loading progress bar it can show after a delay
 * (delayedShow) and hide no sooner than it was shown for a moment (delayedHide).
 */
class AVLoadingIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    var indicator: Indicator = BallScaleMultipleIndicator(context.dpToPxFloat(1f))
        set(value) {
            // The old indicator loses its callback and stops, and the new one takes over its
            // bounds, so it draws in place before the next size change.
            field.callback = null
            field.stop()
            value.setBounds(field.bounds)
            field = value
            value.callback = this
            if (visibility == VISIBLE && isAttachedToWindow) value.start()
            requestLayout()
            invalidate()
        }

    var startTime = -1L
    var dismissed = false
    var postedShow = false
    var postedHide = false

    val delayedShow = Runnable {
        postedShow = false
        if (!dismissed) {
            startTime = System.currentTimeMillis()
            visibility = VISIBLE
        }
    }

    val delayedHide = Runnable {
        postedHide = false
        startTime = -1L
        visibility = GONE
    }

    init {
        indicator.callback = this
    }

    fun setIndicatorColor(color: Int) {
        indicator.color = color
        invalidate()
    }

    /**
     * Lets the indicator's invalidateSelf reach this view, so the view redraws when the drawable
     * changes.
     */
    override fun verifyDrawable(who: Drawable): Boolean = who === indicator || super.verifyDrawable(who)

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // This is the largest square in the padded area, centred: w=100, h=60 and no padding give
        // size 60, left 20, top 0.
        val size = minOf(w - paddingLeft - paddingRight, h - paddingTop - paddingBottom)
        val left = paddingLeft + (w - paddingLeft - paddingRight - size) / 2
        val top = paddingTop + (h - paddingTop - paddingBottom - size) / 2
        indicator.setBounds(left, top, left + size, top + size)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val save = canvas.save()
        indicator.draw(canvas)
        canvas.restoreToCount(save)
        // Asks for the next frame only while an animator runs, so a stopped indicator causes no
        // redraws.
        if (indicator.isRunning) postInvalidateOnAnimation()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (visibility == VISIBLE) indicator.start()
    }

    override fun onDetachedFromWindow() {
        indicator.stop()
        removeCallbacks(delayedShow)
        removeCallbacks(delayedHide)
        super.onDetachedFromWindow()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility == VISIBLE && isAttachedToWindow) indicator.start() else indicator.stop()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The default is 40dp; resolveSize keeps it unless the parent's spec sets an exact size or
        // allows less.
        val size = context.dpToPxFloat(DEFAULT_SIZE_DP).toInt()
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec))
    }

    companion object {
        private const val DEFAULT_SIZE_DP = 40f
    }
}
