/*
 * Sets each list item's spacing from a listener that answers per adapter position. Every answer
 * defaults to 0, so only the needed ones are overridden. All values on a side are summed, and
 * start and end become left or right by layout direction. One value is given in dp and is
 * converted to pixels before being added to the bottom.
 */
package com.synevik.library.utils.views.divider

import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces a list's items by what its listener gives for each position. The listener answers in
 * whichever terms suit it (offsets, margins, spacings); each side adds up its answers.
 */
class MarginItemDecoration(
    private val listener: Listener,
    private val applyToAll: Boolean = true,
    private val flags: Int = 0,
) : RecyclerView.ItemDecoration() {

    interface Listener {
        fun getTopOffset(position: Int): Int = 0
        fun getBottomOffset(position: Int): Int = 0
        fun getLeftOffset(position: Int): Int = 0
        fun getRightOffset(position: Int): Int = 0

        fun getTopMargin(position: Int): Int = 0
        fun getBottomMargin(position: Int): Int = 0
        fun getLeftMargin(position: Int): Int = 0
        fun getRightMargin(position: Int): Int = 0
        fun getStartMargin(position: Int): Int = 0
        fun getEndMargin(position: Int): Int = 0

        /** Extra space under the item, in dp. */
        fun getSpacingType(position: Int): Int = 0

        fun getTopSpacing(position: Int): Int = 0
        fun getBottomSpacing(position: Int): Int = 0
        fun getStartSpacing(position: Int): Int = 0
        fun getEndSpacing(position: Int): Int = 0

        /** Space above the item. */
        fun getSectionSpacing(position: Int): Int = 0

        /** Space under the item. */
        fun getItemSpacing(position: Int): Int = 0
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // A view with no adapter position, such as one being removed, gets no added offsets;
        // outRect is left as passed in.
        if (position == RecyclerView.NO_POSITION) return
        with(listener) {
            val spacingDp = getSpacingType(position)
            // Converted by screen density and truncated: 8 dp at a density of 2.5 gives 20 px.
            val spacing = if (spacingDp == 0) 0 else TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, spacingDp.toFloat(), view.resources.displayMetrics
            ).toInt()
            val rtl = parent.layoutDirection == View.LAYOUT_DIRECTION_RTL
            val start = getStartMargin(position) + getStartSpacing(position)
            val end = getEndMargin(position) + getEndSpacing(position)
            outRect.top = getTopOffset(position) + getTopMargin(position) + getTopSpacing(position) + getSectionSpacing(position)
            // For example, a bottom margin of 4, an item spacing of 10 and 8 dp at density 2 give
            // 4 + 10 + 16 = 30 px.
            outRect.bottom = getBottomOffset(position) + getBottomMargin(position) + getBottomSpacing(position) +
                getItemSpacing(position) + spacing
            // In LTR, start goes to the left and end to the right. RTL swaps them.
            outRect.left = getLeftOffset(position) + getLeftMargin(position) + if (rtl) end else start
            outRect.right = getRightOffset(position) + getRightMargin(position) + if (rtl) start else end
        }
    }
}
