/*
 * Extends RecyclerView's holder pool so a ViewHolderCreator can build holders ahead of need on its
 * coroutine scope. Prefetch requests and pool misses go to the creator asynchronously. Each holder
 * handed back first raises its type's capacity so it is kept. clear tears down the creator's
 * channels and scope before emptying the pool.
 */
package com.synevik.library.utils.recycler_view

import android.content.Context
import android.util.SparseIntArray
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.synevik.library.ui.screens.chat.chat.adapters.ChatViewHolderFactory
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

@ExperimentalCoroutinesApi
internal class PrefetchRecycledViewPool(context: Context, factory: ChatViewHolderFactory) : RecyclerView.RecycledViewPool(), HolderPrefetcher {
    private val creator = ViewHolderCreator(context, factory, ViewHolderCreatorCallback(this))

    private val maxScrap = SparseIntArray()

    override fun prefetch(viewType: Int, count: Int, holderCreator: suspend (FrameLayout, Int) -> RecyclerView.ViewHolder) {
        require(count > 0)
        // Returns before any holder is created; a count of zero or less has already thrown.
        creator.factory.launch { creator.setPrefetchBound(holderCreator, viewType, count) }
    }

    override fun clear() {
        creator.itemChannel.cancel(null)
        creator.boundChannel.cancel(null)
        creator.viewTypeChannel.cancel(null)
        creator.prefetchBounds.clear()
        creator.createdCounts.clear()
        creator.factory.cancel()
        super.clear()
    }

    override fun getRecycledView(viewType: Int): RecyclerView.ViewHolder? {
        return super.getRecycledView(viewType)
            ?: run {
                // The miss is reported in the background, while null lets RecyclerView create the
                // holder itself.
                creator.factory.launch { creator.itemCreatedOutside(viewType) }
                null
            }
    }

    override fun putRecycledView(scrap: RecyclerView.ViewHolder) {
        // Must come first, because the base pool discards a holder whose type is already at its
        // limit.
        raiseMaxScrap(scrap.itemViewType)
        super.putRecycledView(scrap)
    }

    // Room for one more holder of this type, so prefetched holders are kept rather than dropped.
    private fun raiseMaxScrap(viewType: Int) {
        val needed = getRecycledViewCount(viewType) + 1
        // Example: five pooled holders of a type give needed 6 against the default 5, so the limit
        // becomes 6.
        if (needed > maxScrap.get(viewType, DEFAULT_MAX_SCRAP)) {
            maxScrap.put(viewType, needed)
            setMaxRecycledViews(viewType, needed)
        }
    }

    fun prepare() {
        creator.prepare()
        // attach() is not public, so it is called reflectively
        try {
            // Any failure to find or invoke the method is ignored, and the pool stays usable
            // without it.
            RecyclerView.RecycledViewPool::class.java
                .getDeclaredMethod("attach")
                .apply {
                    isAccessible = true
                }.invoke(this)
        } catch (_: Exception) { }
    }

    private companion object {
        const val DEFAULT_MAX_SCRAP = 5
    }
}
