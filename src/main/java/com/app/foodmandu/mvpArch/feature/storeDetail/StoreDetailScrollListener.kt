/*
 * Shows or hides the store toolbar from accumulated vertical scroll: dy sums into
 * activity.firstVisiblePosition, and once the total passes activity.pageSize in either direction,
 * the toolbar state flips and the total resets to zero. activity.hasPendingFilter records which
 * state was last applied, so repeated scrolling in one direction acts only once.
 */
package com.app.foodmandu.mvpArch.feature.storeDetail

import android.util.Log
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.app.foodmandu.util.extensions.animateTopMargin

class StoreDetailScrollListener(private val activity: StoreDetailRevampActivity) :
    RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Despite its name, firstVisiblePosition holds a running pixel sum here; e.g. with
        // pageSize 50, scrolls of dy 30 then 30 give 60 and trigger hiding.
        activity.firstVisiblePosition += dy
        val scrollLimit = activity.pageSize
        when {
            activity.firstVisiblePosition > scrollLimit -> {
                Log.d("Scrolling", "Hiding toolbar, totalScrollY: ${activity.firstVisiblePosition}")
                if (activity.hasPendingFilter) {
                    // INVISIBLE keeps the bar measured, so its height is still readable when it is
                    // shown again.
                    activity.binding?.appBarLayout?.visibility = View.INVISIBLE
                    val defaultMargin = activity.dpToPx(20)
                    activity.binding?.layoutCategoryTabs?.animateTopMargin(defaultMargin, 300L)
                    activity.hasPendingFilter = false
                }
                activity.firstVisiblePosition = 0
            }
            activity.firstVisiblePosition < -scrollLimit -> {
                Log.d("Scrolling", "Showing toolbar, totalScrollY: ${activity.firstVisiblePosition}")
                if (!activity.hasPendingFilter) {
                    activity.binding?.appBarLayout?.visibility = View.VISIBLE
                    val toolbarMargin = activity.binding?.appBarLayout?.height ?: 0

                    activity.binding?.layoutCategoryTabs?.animateTopMargin(toolbarMargin, 300L)
                    activity.binding?.layoutCategoryTabs?.animateTopMargin(toolbarMargin, 300L)
                    activity.hasPendingFilter = true
                }
                activity.firstVisiblePosition = 0
            }
        }
    }
}
