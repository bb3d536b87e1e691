/*
 * A custom-drawn vertical wheel over a list of items, driven by the single offset scrollOffsetY.
 * Touch moves the offset directly, and a Scroller animates flings and snaps through a per-frame
 * runnable. onDraw lays the rows out from the offset. When the animation ends, the offset is
 * rounded to an item, which becomes currentPosition and is reported to the listener.
 */
package com.synevik.library.utils.views.chat_bot_views.date

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.widget.Scroller
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * A vertical wheel of items: the selected one sits in the middle, between the curtain, and
 * [halfVisibleItemCount] items show above and below it. Dragged or flung, it snaps to an item and
 * tells [onWheelChangeListener].
 */
open class HcWheelPicker<T> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    fun interface OnWheelChangeListener<T> {
        fun onWheelSelected(item: T, position: Int)
    }

    var onWheelChangeListener: OnWheelChangeListener<T>? = null

    var dataList: List<T> = emptyList()
        set(value) {
            field = value
            // A shorter list pulls the position onto its last item, and an empty one leaves it at
            // 0. The offset is reset to match, and the listener is not called.
            currentPosition = currentPosition.coerceIn(0, max(0, value.size - 1))
            scrollOffsetY = -currentPosition * itemHeight
            requestLayout()
            invalidate()
        }

    /**
     * Changes only through a non-animated setCurrentPosition, a new list, or a settled scroll.
     */
    var currentPosition = 0
        private set

    private var textColor = Color.BLACK
    private var selectedItemTextColor = Color.BLACK
    private var textSize = 40
    private var selectedItemTextSize = 48
    private var halfVisibleItemCount = 2
    private var isCyclic = false
    private var isTextGradual = false
    private var isZoomInSelectedItem = false
    private var isShowCurtain = false
    private var curtainColor = Color.TRANSPARENT
    private var isShowCurtainBorder = false
    private var curtainBorderColor = Color.BLACK

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }
    private val textBounds = Rect()
    private val scroller = Scroller(context)
    private var velocityTracker: VelocityTracker? = null
    private val minFlingVelocity = ViewConfiguration.get(context).scaledMinimumFlingVelocity
    private val maxFlingVelocity = ViewConfiguration.get(context).scaledMaximumFlingVelocity

    private val itemHeight: Int get() = (max(textSize, selectedItemTextSize) * 1.8f).toInt()
    /**
     * Item k sits in the centre when the offset is -k × itemHeight. Dragging down raises the
     * offset toward earlier items.
     */
    private var scrollOffsetY = 0
    private var lastTouchY = 0f

    /** Moves the wheel while the scroller runs, then settles on the item in the middle. */
    private val scrollerRunnable = object : Runnable {
        override fun run() {
            if (scroller.computeScrollOffset()) {
                scrollOffsetY = scroller.currY
                invalidate()
                postOnAnimation(this)
            } else {
                onScrollFinished()
            }
        }
    }

    fun setTextColor(color: Int) { textColor = color; invalidate() }
    fun setSelectedItemTextColor(color: Int) { selectedItemTextColor = color; invalidate() }
    fun setTextSize(size: Int) { textSize = size; requestLayout(); invalidate() }
    fun setSelectedItemTextSize(size: Int) { selectedItemTextSize = size; requestLayout(); invalidate() }
    fun setHalfVisibleItemCount(count: Int) { halfVisibleItemCount = count; requestLayout(); invalidate() }
    fun setCyclic(cyclic: Boolean) { isCyclic = cyclic; invalidate() }
    fun setTextGradual(gradual: Boolean) { isTextGradual = gradual; invalidate() }
    fun setZoomInSelectedItem(zoomIn: Boolean) { isZoomInSelectedItem = zoomIn; invalidate() }
    fun setShowCurtain(show: Boolean) { isShowCurtain = show; invalidate() }
    fun setCurtainColor(color: Int) { curtainColor = color; invalidate() }
    fun setShowCurtainBorder(show: Boolean) { isShowCurtainBorder = show; invalidate() }
    fun setCurtainBorderColor(color: Int) { curtainBorderColor = color; invalidate() }

    fun setCurrentPosition(position: Int, smoothScroll: Boolean = false) {
        if (dataList.isEmpty()) return
        val target = position.coerceIn(0, dataList.size - 1)
        // An animated move updates currentPosition and tells the listener only when
        // onScrollFinished runs. The direct jump below sets the position without telling the
        // listener.
        if (smoothScroll) {
            scroller.startScroll(0, scrollOffsetY, 0, -target * itemHeight - scrollOffsetY)
            post(scrollerRunnable)
        } else {
            currentPosition = target
            scrollOffsetY = -target * itemHeight
            invalidate()
        }
    }

    /** How the item shows in the wheel. */
    open fun itemText(item: T): String = item.toString()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Fits the centre row plus halfVisibleItemCount rows on each side. With 2 rows and the
        // default row height of 86 px, that is 430 px plus padding.
        val height = itemHeight * (halfVisibleItemCount * 2 + 1) + paddingTop + paddingBottom
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            resolveSize(height, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val size = dataList.size
        val centerY = height / 2
        val top = centerY - itemHeight / 2
        if (isShowCurtain) {
            paint.style = Paint.Style.FILL
            paint.color = curtainColor
            canvas.drawRect(0f, top.toFloat(), width.toFloat(), (top + itemHeight).toFloat(), paint)
        }
        if (isShowCurtainBorder) {
            paint.style = Paint.Style.STROKE
            paint.color = curtainBorderColor
            canvas.drawRect(0f, top.toFloat(), width.toFloat(), (top + itemHeight).toFloat(), paint)
        }
        if (size == 0) return
        paint.style = Paint.Style.FILL

        // Integer division gives the item nearest the centre, and shift holds the leftover. With
        // 86 px rows and an offset of -200, firstIndex is 2 and shift is -28, so item 2 is drawn
        // 28 px above the centre and item 3 58 px below it.
        val firstIndex = -scrollOffsetY / itemHeight
        val shift = scrollOffsetY + firstIndex * itemHeight
        for (i in -halfVisibleItemCount - 1..halfVisibleItemCount + 1) {
            var index = firstIndex + i
            if (isCyclic) {
                // The double modulo maps negatives into range: index -1 in a list of 12 becomes
                // 11.
                index = ((index % size) + size) % size
            } else if (index !in 0 until size) {
                continue
            }
            val itemCenter = centerY + i * itemHeight + shift
            val distance = abs(itemCenter - centerY)
            // During a scroll, the selected colour and size go to whichever row lies within half a
            // row of the centre, not only to currentPosition.
            val isSelected = distance < itemHeight / 2
            paint.color = if (isSelected) selectedItemTextColor else textColor
            paint.textSize = if (isSelected && isZoomInSelectedItem) selectedItemTextSize.toFloat() else textSize.toFloat()
            if (isTextGradual) {
                // Alpha falls linearly to 0 at halfVisibleItemCount + 1 rows from the centre. With
                // 2 rows of 86 px, a row 172 px away keeps a third of its alpha.
                val fraction = 1f - distance.toFloat() / (itemHeight * (halfVisibleItemCount + 1))
                paint.alpha = (Color.alpha(paint.color) * fraction.coerceIn(0f, 1f)).toInt()
            }
            val text = itemText(dataList[index])
            paint.getTextBounds(text, 0, text.length, textBounds)
            // The baseline goes half the text height below the row centre, so the glyphs sit
            // roughly centred.
            canvas.drawText(text, width / 2f, itemCenter + textBounds.height() / 2f, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled || dataList.isEmpty()) return false
        val tracker = velocityTracker ?: VelocityTracker.obtain().also { velocityTracker = it }
        tracker.addMovement(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Keeps a scrolling parent from taking the drag, and stops any running fling so
                // the finger continues from the current offset.
                parent?.requestDisallowInterceptTouchEvent(true)
                if (!scroller.isFinished) scroller.forceFinished(true)
                removeCallbacks(scrollerRunnable)
                lastTouchY = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                scrollOffsetY += (event.y - lastTouchY).toInt()
                lastTouchY = event.y
                // A non-cyclic wheel cannot be dragged past its first or last item.
                clampOffset()
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Velocity is in pixels per second, capped at the platform maximum. Below the
                // minimum fling speed the wheel just snaps.
                tracker.computeCurrentVelocity(1000, maxFlingVelocity.toFloat())
                val velocity = tracker.yVelocity.toInt()
                if (abs(velocity) > minFlingVelocity) {
                    scroller.fling(0, scrollOffsetY, 0, velocity, 0, 0, minOffset(), maxOffset())
                    // The fling ends on an item boundary.
                    scroller.finalY = (scroller.finalY.toFloat() / itemHeight).roundToInt() * itemHeight
                } else {
                    // Snaps to the nearest row. With 86 px rows, an offset of -200 gives 2.33,
                    // which rounds to 2, so the offset becomes -172.
                    val snapped = (scrollOffsetY.toFloat() / itemHeight).roundToInt() * itemHeight
                    scroller.startScroll(0, scrollOffsetY, 0, snapped - scrollOffsetY)
                }
                post(scrollerRunnable)
                tracker.recycle()
                // The tracker is recycled after each gesture, and the next touch obtains a new
                // one.
                velocityTracker = null
            }
        }
        return true
    }

    /**
     * A non-cyclic wheel is bounded by 0 for the first item and -(size - 1) rows for the last. A
     * cyclic one gets half the Int range on each side, which leaves it effectively unbounded.
     */
    private fun minOffset() = if (isCyclic) Int.MIN_VALUE / 2 else -(dataList.size - 1) * itemHeight
    private fun maxOffset() = if (isCyclic) Int.MAX_VALUE / 2 else 0

    private fun clampOffset() {
        scrollOffsetY = scrollOffsetY.coerceIn(minOffset(), maxOffset())
    }

    private fun onScrollFinished() {
        val size = dataList.size
        if (size == 0) return
        // Rounding picks the nearest item. The wrap below brings a cyclic wheel's index into 0 to
        // size - 1.
        val index = (-scrollOffsetY.toFloat() / itemHeight).roundToInt()
        val position = ((index % size) + size) % size
        // A cyclic wheel is brought back to its first lap so the offset does not grow without end.
        scrollOffsetY = -position * itemHeight
        invalidate()
        // Snapping back to the same item stays silent.
        if (position != currentPosition) {
            currentPosition = position
            onWheelChangeListener?.onWheelSelected(dataList[position], position)
        }
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(scrollerRunnable)
        super.onDetachedFromWindow()
    }
}
