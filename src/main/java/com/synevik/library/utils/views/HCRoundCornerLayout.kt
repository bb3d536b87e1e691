/*
 * Clips its children to a rounded rectangle the size of the view, with each corner rounded or
 * square by its flag. The path is rebuilt on every dispatchDraw, so changes to size, radius or
 * flags show on the next draw.
 */
package com.synevik.library.utils.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout
import com.synevik.library.utils.extensions.dpToPxFloat

/** A message bubble: clips its content to a rectangle whose corners are rounded one by one. */
class HCRoundCornerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    var radius: Float = context.dpToPxFloat(16f)
    var topLeft = true
    var topRight = true
    var bottomLeft = true
    var bottomRight = true

    private val path = Path()
    private val rect = RectF()

    init {
        setWillNotDraw(false)
    }

    override fun dispatchDraw(canvas: Canvas) {
        rect.set(0f, 0f, width.toFloat(), height.toFloat())
        val tl = if (topLeft) radius else 0f
        val tr = if (topRight) radius else 0f
        val br = if (bottomRight) radius else 0f
        val bl = if (bottomLeft) radius else 0f
        path.reset()
        // The array holds an x and y radius per corner, clockwise from top left, so a 0 pair
        // leaves that corner square.
        path.addRoundRect(rect, floatArrayOf(tl, tl, tr, tr, br, br, bl, bl), Path.Direction.CW)
        // Saving and restoring confines the clip to the children, so anything drawn after this
        // view is not clipped.
        val save = canvas.save()
        canvas.clipPath(path)
        super.dispatchDraw(canvas)
        canvas.restoreToCount(save)
    }
}
