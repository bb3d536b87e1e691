package com.app.foodmandu.util.customView

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ThreeSpanGridSpacingItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {

        val position = parent.getChildAdapterPosition(view)
        // Views without an adapter position get no offsets set here.
        if (position < 0) return

        val column = position % 3
        val totalItems = parent.adapter?.itemCount ?: 0
        // Example: 7 items gives 7 % 3 = 1, so position 6 alone forms the last row.
        val totalRowItems = totalItems % 3 // number of items in the last row

        // Top spacing for items below the first row
        outRect.top = if (position >= 3) spacing else 0

        // Left/Right spacing per column
        when (column) {
            0 -> { // Left-most column
                outRect.left = 0
                outRect.right = spacing / 2
            }
            1 -> { // Middle column
                outRect.left = spacing / 2
                outRect.right = spacing / 2
            }
            2 -> { // Right-most column
                outRect.left = spacing / 2
                outRect.right = 0
            }
        }

        // If the item is in the last row, and that row is partial, adjust left/right
        if (position >= totalItems - totalRowItems && totalRowItems != 0) {
            when (column) {
                0 -> outRect.right = if (totalRowItems == 1) 0 else spacing / 2
                1 -> {
                    outRect.left = if (totalRowItems == 2) spacing / 2 else 0
                    outRect.right = 0
                }
                // A partial row holds at most two items.
                2 -> { /* already handled */ }
            }
        }
    }
}
