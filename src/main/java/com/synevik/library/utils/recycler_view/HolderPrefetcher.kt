/*
 * Takes a view type, a count, and a suspending holder creator given a FrameLayout and that type.
 */
package com.synevik.library.utils.recycler_view

import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView

internal interface HolderPrefetcher {
    fun prefetch(viewType: Int, count: Int, holderCreator: suspend (FrameLayout, Int) -> RecyclerView.ViewHolder)
}
