/*
 * A LinearLayoutManager whose smooth scroll builds a fresh LinearSmoothScroller for each request
 * and aims it at the requested position.
 */
package com.synevik.library.utils.list

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class SpeedyLinearLayoutManager : LinearLayoutManager {
    companion object {}

    /**
     * Passes a null Context to the super constructor.
     */
    constructor(orientation: Int, reverseLayout: Boolean) : super(
        null,
        orientation,
        reverseLayout
    )

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    )

    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State,
        position: Int
    ) {
        val contextValue = recyclerView.context
        // The anonymous subclass overrides nothing, so the scroller uses its default speed.
        val smoothScroller = object : LinearSmoothScroller(contextValue) {}

        smoothScroller.targetPosition = position

        startSmoothScroll(smoothScroller)
    }
}
