package com.synevik.library.utils.recycler_view

import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.ExperimentalCoroutinesApi

// Puts each prefetched holder into the pool; the creation time is not used.
@ExperimentalCoroutinesApi
internal class ViewHolderCreatorCallback(private val pool: PrefetchRecycledViewPool) : (RecyclerView.ViewHolder, Long) -> Unit {
    override fun invoke(holder: RecyclerView.ViewHolder, creationTimeNs: Long) {
        pool.putRecycledView(holder)
    }
}
