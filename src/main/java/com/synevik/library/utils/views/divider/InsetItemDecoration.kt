/*
 * Draws a thin line along the bottom edge of chosen list rows, after the rows themselves, so it
 * lies over their content. Each row's insets are the fixed values plus the listener's per-position
 * extras. Leading and trailing map to left and right by layout direction.
 */
package com.synevik.library.utils.views.divider

import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView

/** Draws a 1px divider under the items the listener marks, inset at both ends. */
class InsetItemDecoration(
    private val leadingInset: Int,
    private val trailingInset: Int,
    @ColorInt color: Int,
    private val listener: Listener,
) : RecyclerView.ItemDecoration() {

    interface Listener {
        fun getLeadingInset(position: Int): Int
        fun getTrailingInset(position: Int): Int
        fun shouldInsetItem(position: Int): Boolean
    }

    private val paint = Paint().apply { this.color = color }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION || !listener.shouldInsetItem(position)) continue
            val rtl = parent.layoutDirection == View.LAYOUT_DIRECTION_RTL
            val leading = leadingInset + listener.getLeadingInset(position)
            val trailing = trailingInset + listener.getTrailingInset(position)
            // Translation is added so the line moves with animating rows. In LTR, with a
            // leadingInset of 16 and a listener value of 8, the line starts 24 px right of the
            // row's left edge.
            val left = child.left + child.translationX + if (rtl) trailing else leading
            val right = child.right + child.translationX - if (rtl) leading else trailing
            val bottom = child.bottom + child.translationY
            // The line is 1 px tall and sits inside the row, in its bottom pixel.
            canvas.drawRect(left, bottom - 1f, right, bottom, paint)
        }
    }
}
