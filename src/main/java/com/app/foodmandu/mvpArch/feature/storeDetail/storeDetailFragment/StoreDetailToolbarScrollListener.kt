/*
 * Ties list scrolling to the screen chrome. Any vertical move cancels MainActivity's pending
 * hideRunnable and calls hideBottomNavbarWithTransition. When scrolling goes idle while the bottom
 * nav is not visible, hideRunnable is posted after 300 ms. Vertical deltas also build up in
 * fragment.scrollOffset, which drives hiding and showing the toolbar.
 */
package com.app.foodmandu.mvpArch.feature.storeDetail.storeDetailFragment

import android.util.Log
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.app.foodmandu.feature.bottomNav.MainActivity
import com.app.foodmandu.util.extensions.animateTopMargin

class StoreDetailToolbarScrollListener(private val fragment: StoreDetailRevampFragment) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        Log.d("TOOLBARSTATUS", "IDLE")
        (fragment.activity as? MainActivity)?.let { activity ->
            if (newState == RecyclerView.SCROLL_STATE_IDLE && !activity.bottomNavVisible) {
                activity.handler.postDelayed(activity.hideRunnable, 300)
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        (fragment.activity as? MainActivity)?.let { activity ->
            if (dy != 0) {
                activity.handler.removeCallbacks(activity.hideRunnable)
                activity.hideBottomNavbarWithTransition()
            }
        }

        // The running sum is compared with pageLimit in both directions. For example, with a
        // pageLimit of 50, deltas of 30 and then 25 give 55, which passes 50, so the hide branch
        // runs.
        fragment.scrollOffset += dy
        if (fragment.scrollOffset > fragment.pageLimit) {
            Log.d("TOOLBARSTATUS", "toolbar Hidden")
            // While isScrolling is true the toolbar counts as shown. Flipping the flag makes
            // further passes in the same direction change nothing.
            if (fragment.isScrolling) {
                fragment.binding?.toolbar?.visibility = View.INVISIBLE
                val topMargin = fragment.dpToPx(20)
                fragment.binding?.tabLayout?.animateTopMargin(topMargin, 300)
                fragment.isScrolling = false
            }
            // The sum resets after every threshold pass, even when nothing changed, so each switch
            // needs a fresh run of more than pageLimit pixels.
            fragment.scrollOffset = 0
        } else if (fragment.scrollOffset < -fragment.pageLimit) {
            Log.d("TOOLBARSTATUS", "toolbar shown")
            if (!fragment.isScrolling) {
                fragment.binding?.toolbar?.visibility = View.VISIBLE
                // The tab layout moves down by the toolbar's height, or by 0 once the binding is
                // gone.
                val topMargin = fragment.binding?.toolbar?.height ?: 0
                fragment.binding?.tabLayout?.animateTopMargin(topMargin, 300)
                fragment.binding?.tabLayout?.animateTopMargin(topMargin, 300)
                fragment.isScrolling = true
            }
            fragment.scrollOffset = 0
        }
    }
}
