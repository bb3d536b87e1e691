/*
 * An item decoration that, on each draw pass, paints its divider drawable below every attached
 * child, spanning the list's width inside its left and right padding.
 */
package com.app.foodmandu.util.customView

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws a divider under every row of a vertical list: the theme's list divider, or the drawable set in
 * divider.
 */
class HorizontalDividerItemDecoration() : RecyclerView.ItemDecoration() {

    var divider: Drawable? = null

    /**
     * Reads the theme's listDivider attribute; a null context leaves divider null, and then
     * nothing is drawn.
     */
    constructor(context: Context?) : this() {
        context?.let {
            val attributes = it.obtainStyledAttributes(intArrayOf(android.R.attr.listDivider))
            divider = attributes.getDrawable(0)
            attributes.recycle()
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val drawable = divider ?: return
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            // The top is the child's bottom plus its bottom margin, and the height is the
            // drawable's intrinsic height; e.g. a child ending at 120 px with a 4 px margin gets a
            // divider from 124 px.
            val top = child.bottom + params.bottomMargin
            drawable.setBounds(left, top, right, top + drawable.intrinsicHeight)
            drawable.draw(canvas)
        }
    }
}
