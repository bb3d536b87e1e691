package com.app.foodmandu.util.customView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * For a list inside a NestedScrollView: asks for the next page when the scroll view reaches its bottom,
 * unless a page is still loading (the caller clears dataLoading when the page arrives).
 */
abstract class EndlessNestedScrollViewScrollListener(private val layoutManager: LinearLayoutManager?) :
    NestedScrollView.OnScrollChangeListener {

    var dataLoading = false

    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        val child = v.getChildAt(v.childCount - 1) ?: return
        if (scrollY > oldScrollY && scrollY >= child.measuredHeight - v.measuredHeight && !dataLoading) {
            dataLoading = true
            loadNextPage()
        }
    }

    abstract fun loadNextPage()
}
