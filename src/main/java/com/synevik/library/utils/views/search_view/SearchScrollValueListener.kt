package com.synevik.library.utils.views.search_view

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Custom scroll listener for RecycleView.
 * It executes callback every time when recycler view performs move,
 * which exceeds custom threshold.
 * If `threshold` is 150 and total scrolled value is 200, than
 * `callback` would be executed and total scrolled distance sets to 0.
 */
class SearchScrollValueListener(
    private val threshold: Float,
    private val callback: (Boolean) -> Unit,
) :
    RecyclerView.OnScrollListener() {
    private var scrollDistance = 0f

    /**
     * The distance carries over across direction changes. With a threshold of 150, scrolling down
     * 100 and then 60 reaches 160, which fires true and resets to 0.
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        // The layout manager must be a LinearLayoutManager, or this cast throws.
        val pos = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()

        // At position 0 the callback always gets false and the distance is not updated.
        if (pos == 0) {
            callback.invoke(false)
            return
        }

        if (dy > 0) { // scrolling down
            scrollDistance += dy

            if (scrollDistance > threshold) {
                scrollDistance = 0f
                callback.invoke(true)
            }

        } else { // scrolling up
            scrollDistance += dy

            if (scrollDistance < -threshold) {
                // Fires false once the upward total drops below -threshold, for example -160
                // against 150.
                callback.invoke(false)
                scrollDistance = 0f
            }
        }
    }
}
