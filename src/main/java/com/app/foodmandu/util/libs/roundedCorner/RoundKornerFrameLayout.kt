/*
 * Clips this frame layout and its children to a rectangle whose corners are each rounded by their
 * own radius, read from XML attributes. The init block builds one CornersHolder and gives it to
 * both the CanvasRounder, whose path is the clip, and the outline provider. onSizeChanged rebuilds
 * that path for the new bounds, and draw and dispatchDraw clip to it around the superclass
 * drawing.
 */
package com.app.foodmandu.util.libs.roundedCorner

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout

import com.app.foodmandu.R

class RoundKornerFrameLayout @JvmOverloads constructor(context: Context, attrs:AttributeSet?=null):FrameLayout(context,attrs,0) {

    private val canvasRounder:CanvasRounder
    init {
        val ta=context.obtainStyledAttributes(attrs, R.styleable.RoundKornerFrameLayout,0,0)
        // index 2 is the shared radius, used as the fallback for every corner
        val cornerRadius=ta.getDimension(2,0f)
        // Argument order maps attribute index 3 to top-left, 4 to top-right, 1 to bottom-right and
        // 0 to bottom-left; e.g. a shared radius of 8 with only index 3 set to 16 gives 16, 8, 8,
        // 8.
        CornersHolder(
            ta.getDimension(3,cornerRadius),
            ta.getDimension(4,cornerRadius),
            ta.getDimension(1,cornerRadius),
            ta.getDimension(0,cornerRadius)
        ).let {
            // Recycled only after all five values have been read.
            ta.recycle()
            canvasRounder= CanvasRounder(it)
            outlineProvider= RoundOutlineProvider(it)
        }
    }

    override fun draw(canvas: Canvas) {
        // clip the drawing to the rounded path
        val save = canvas.save()
        canvas.clipPath(canvasRounder.path)
        super.draw(canvas)
        canvas.restoreToCount(save)
    }

    override fun dispatchDraw(canvas: Canvas) {
        val save = canvas.save()
        canvas.clipPath(canvasRounder.path)
        super.dispatchDraw(canvas)
        canvas.restoreToCount(save)
    }



    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        canvasRounder.rectF = RectF(0f,0f,w.toFloat(),h.toFloat())
        val path = canvasRounder.path
        // Reset so the previous size's shape is not kept alongside the new one.
        path.reset()
        with(canvasRounder.cornersHolder) {
            path.addRoundRect(
                canvasRounder.rectF,
                floatArrayOf(
                    topLeftCornerRadius, topLeftCornerRadius,
                    topRightCornerRadius, topRightCornerRadius,
                    bottomRightCornerRadius, bottomRightCornerRadius,
                    bottomLeftCornerRadius, bottomLeftCornerRadius
                ),
                Path.Direction.CW
            )
        }
        path.close()
    }
}
