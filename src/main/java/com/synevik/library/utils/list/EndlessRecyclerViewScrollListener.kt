/*
 * Triggers paging for a RecyclerView that is scrolled toward its end. On each scroll it finds the
 * last visible position and a threshold scaled by span count, and tracks the item count between
 * calls. It calls onLoadMore with the next page number once the end comes within the threshold, no
 * load is pending and the device reports a network connection. After that it waits until the item
 * count has grown or shrunk enough before it allows another load.
 */
package com.synevik.library.utils.list

import android.content.Context
import android.net.ConnectivityManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

abstract class EndlessRecyclerViewScrollListener : RecyclerView.OnScrollListener() {
    private var visibleThreshold = 5
    /**
     * Keeps the unscaled value so that the span multiplication below starts from 5 on every scroll
     * and does not compound.
     */
    private val baseVisibleThreshold = visibleThreshold
    internal var currentPage = 0
    internal var previousTotalItemCount = 0
    internal var loading = true

    final override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
        val layoutManager = view.layoutManager ?: return

        var lastVisibleItem = 0
        super.onScrolled(view, dx, dy)
        val totalItemCount = layoutManager.itemCount
        // Example: a GridLayoutManager with 3 spans gives a threshold of 15 for this call.
        visibleThreshold = baseVisibleThreshold

        if (layoutManager is StaggeredGridLayoutManager) {
            visibleThreshold *= layoutManager.spanCount

            // Holds one last visible position per span; the loop keeps the largest. If the array
            // is empty, lastVisibleItem stays 0.
            val visibleItemPositions = layoutManager.findLastVisibleItemPositions(null)
            var maxSize = 0
            for (isPart in visibleItemPositions.indices) {
                if (isPart == 0) {
                    maxSize = visibleItemPositions[isPart]
                } else if (visibleItemPositions[isPart] > maxSize) {
                    maxSize = visibleItemPositions[isPart]
                }
            }

            lastVisibleItem = maxSize
        } else if (layoutManager is GridLayoutManager) {
            visibleThreshold *= layoutManager.spanCount

            lastVisibleItem = layoutManager.findLastVisibleItemPosition()
        } else if (layoutManager is LinearLayoutManager) {
            lastVisibleItem = layoutManager.findLastVisibleItemPosition()
        }

        // A drop of more than one item is treated as a reset, so paging restarts from page 1 on
        // the next load.
        if (totalItemCount < previousTotalItemCount - 1) {
            this.currentPage = 0
            this.previousTotalItemCount = totalItemCount
            if (totalItemCount == 0) {
                loading = true
            }
        }

        if (loading) {
            // A pending load ends when the count has grown past the previous count plus the
            // threshold. Example: previous 20, threshold 5, a new total of 26 clears it, but 25
            // does not.
            if (totalItemCount > previousTotalItemCount + visibleThreshold || totalItemCount < previousTotalItemCount) {
                loading = false
                previousTotalItemCount = totalItemCount
            }
        }

        // Example: total 40, last visible 26, threshold 15 gives 41 > 40, so the next page is
        // requested.
        if (!loading && lastVisibleItem + visibleThreshold > totalItemCount) {
            val cm = view.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo = cm.activeNetworkInfo
            val isConnected = networkInfo != null && networkInfo.isConnectedOrConnecting
            // With no connection, nothing changes and loading stays false, so a later scroll tries
            // again.
            if (isConnected) {
                currentPage++
                onLoadMore(view, currentPage)
                loading = true
            }
        }
    }

    /**
     * Receives 1 on the first call, and again on the first call after a reset.
     */
    abstract fun onLoadMore(view: RecyclerView, page: Int)
}
