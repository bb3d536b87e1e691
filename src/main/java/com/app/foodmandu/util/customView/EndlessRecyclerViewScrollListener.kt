package com.app.foodmandu.util.customView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Asks for the next page once the list is scrolled down to within a few rows of its end; it asks again
 * only after the list has grown.
 */
abstract class EndlessRecyclerViewScrollListener(private val layoutManager: LinearLayoutManager?) :
    RecyclerView.OnScrollListener() {

    private val visibleThreshold = 5
    private var previousTotalItemCount = 0
    var loading = true

    /** True while a page is being fetched; no further page is asked for until it is set false. */
    var enabled: Boolean
        get() = loading
        set(value) {
            loading = value
        }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val manager = layoutManager ?: return
        if (dy <= 0) return
        val totalItemCount = manager.itemCount
        val lastVisibleItemPosition = manager.findLastVisibleItemPosition()
        if (totalItemCount < previousTotalItemCount) {
            previousTotalItemCount = totalItemCount
            loading = totalItemCount == 0
        }
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false
            previousTotalItemCount = totalItemCount
        }
        if (!loading && lastVisibleItemPosition + visibleThreshold >= totalItemCount) {
            loading = true
            onLoadMore()
        }
    }

    abstract fun onLoadMore()
}
