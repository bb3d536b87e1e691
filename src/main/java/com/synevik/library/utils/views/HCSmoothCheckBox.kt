package com.synevik.library.utils.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.util.AttributeSet
import android.view.View
import android.widget.Checkable
import app.dispatch.ClickDispatcher

/**
 * A round check box that fills its floor with the checked colour and draws the tick stroke by
 * stroke. The animations are started by ClickDispatcher (action 3) on each click.
 */
class HCSmoothCheckBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs), Checkable {

    interface OnCheckedChangeListener {
        fun onCheckedChanged(checkBox: HCSmoothCheckBox, isChecked: Boolean)
    }

    /** Length of the check and uncheck animations, in ms. */
    var animDuration = DEFAULT_ANIM_DURATION

    /** True once the tick may be drawn in full. */
    var tickDrawn = false

    /** How much of the tick is drawn, 0 to 1. */
    var tickProgress = 0f

    /** How far the box is checked, 0 to 1; the inner circle shrinks as it grows. */
    var checkFraction = 0f

    /** Scale of the whole box, pulsed on each toggle. */
    var floorScale = 1f

    var uncheckedColor = Color.WHITE
    var floorUncheckedColor = COLOR_FLOOR_UNCHECKED
    var checkedColor = COLOR_CHECKED

    /** Colour of the floor, blended while animating. */
    var floorColor = COLOR_FLOOR_UNCHECKED

    var tickColor = Color.WHITE

    var onCheckedChangeListener: OnCheckedChangeListener? = null

    private var checked = false

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val tickPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }
    private val tickPath = Path()

    init {
        setOnClickListener(ClickDispatcher(this, 3))
    }

    override fun isChecked(): Boolean = checked

    override fun setChecked(checked: Boolean) {
        if (this.checked == checked) return
        this.checked = checked
        checkFraction = if (checked) 1f else 0f
        floorScale = 1f
        tickDrawn = checked
        tickProgress = if (checked) 1f else 0f
        floorColor = if (checked) checkedColor else floorUncheckedColor
        invalidate()
        onCheckedChangeListener?.onCheckedChanged(this, checked)
    }

    override fun toggle() {
        checked = !checked
        onCheckedChangeListener?.onCheckedChanged(this, checked)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val size = minOf(width, height).toFloat()
        val cx = width / 2f
        val cy = height / 2f
        val radius = size / 2f * floorScale

        // The floor, then the inner circle over it.
        paint.color = floorColor
        canvas.drawCircle(cx, cy, radius, paint)
        paint.color = uncheckedColor
        canvas.drawCircle(cx, cy, (radius - size / 20f) * (1f - checkFraction), paint)

        if (checked && (tickDrawn || tickProgress > 0f)) {
            tickPath.reset()
            tickPath.moveTo(size * 0.28f + (width - size) / 2f, size * 0.5f + (height - size) / 2f)
            tickPath.lineTo(size * 0.43f + (width - size) / 2f, size * 0.65f + (height - size) / 2f)
            tickPath.lineTo(size * 0.73f + (width - size) / 2f, size * 0.36f + (height - size) / 2f)
            val measure = PathMeasure(tickPath, false)
            val part = Path()
            if (tickDrawn) {
                measure.getSegment(0f, measure.length, part, true)
            } else {
                // Drawn a little further on each frame until the tick is complete.
                tickProgress = (tickProgress + 0.05f).coerceAtMost(1f)
                measure.getSegment(0f, measure.length * tickProgress, part, true)
                if (tickProgress < 1f) postInvalidate()
            }
            tickPaint.color = tickColor
            tickPaint.strokeWidth = size / 10f
            canvas.drawPath(part, tickPaint)
        }
    }

    companion object {
        const val DEFAULT_ANIM_DURATION = 300
        val COLOR_FLOOR_UNCHECKED = Color.parseColor("#DFDFDF")
        val COLOR_CHECKED = Color.parseColor("#FB4846")

        /** The colour [fraction] of the way from [from] to [to], channel by channel. */
        fun blendColor(from: Int, to: Int, fraction: Float): Int {
            val a = Color.alpha(from) + ((Color.alpha(to) - Color.alpha(from)) * fraction).toInt()
            val r = Color.red(from) + ((Color.red(to) - Color.red(from)) * fraction).toInt()
            val g = Color.green(from) + ((Color.green(to) - Color.green(from)) * fraction).toInt()
            val b = Color.blue(from) + ((Color.blue(to) - Color.blue(from)) * fraction).toInt()
            return Color.argb(a, r, g, b)
        }
    }
}
