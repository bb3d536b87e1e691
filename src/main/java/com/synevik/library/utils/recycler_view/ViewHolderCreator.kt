/*
 * Creates RecyclerView view holders ahead of need, up to a limit per view type, and passes each
 * one to creatorFunction on the main thread along with its creation time in nanoseconds. prepare()
 * starts three coroutines in the factory's scope, one draining each channel. Limits sent through
 * boundChannel raise prefetchBounds and start creation. itemChannel carries creation requests, and
 * viewTypeChannel counts holders made elsewhere. All three coroutines read and write createdCounts
 * and prefetchBounds.
 */
package com.synevik.library.utils.recycler_view

import android.content.Context
import android.util.SparseIntArray
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.synevik.library.ui.screens.chat.chat.adapters.ChatViewHolderFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@ExperimentalCoroutinesApi
internal class ViewHolderCreator(
    context: Context,
    val factory: ChatViewHolderFactory,
    val creatorFunction: (RecyclerView.ViewHolder, Long) -> Unit
) {

    /**
     * Every holderCreator call gets this view as its parent, and the view is built only at the
     * first creation.
     */
    private val placeholderView = lazy { FrameLayout(context) }

    internal val viewTypeChannel = Channel<ViewType>(1)
    internal val boundChannel = Channel<ViewHolderWrapper>(1)
    internal val itemChannel = Channel<ViewHolderWrapper>(1)

    /**
     * Counts per view type; a key that is absent reads as 0.
     */
    internal val createdCounts = SparseIntArray()
    internal val prefetchBounds = SparseIntArray()

    private suspend fun createItem(
        holderCreator: suspend (FrameLayout, Int) -> RecyclerView.ViewHolder,
        viewType: Int,
    ) {
        // For example, with a bound of 3 and 3 already created, count becomes 4, which is more
        // than 3, so nothing is created.
        val count = createdCounts.get(viewType) + 1
        val bound = prefetchBounds.get(viewType)

        if (count > bound) {
            return
        }

        val beforeCreationTime = System.nanoTime()
        val holder = try {
            holderCreator.invoke(placeholderView.value, viewType)
        } catch (e: Exception) {
            // A failed creation updates no count and enqueues no next request, so that type stops
            // until a higher bound arrives.
            return
        }
        val afterCreationTime = System.nanoTime()

        // The view type has no public setter, so it is written through reflection
        RecyclerView.ViewHolder::class.java.getDeclaredField("mItemViewType").apply {
            isAccessible = true
        }.set(holder, viewType)

        createdCounts.put(viewType, count)

        withContext(Dispatchers.Main) {
            creatorFunction(holder, afterCreationTime - beforeCreationTime)
        }

        // Each creation queues the next one. With a bound of 2, the first creation (count 1)
        // queues another, and the second (count 2) stops.
        if (count < bound) {
            factory.launch { enqueueItemCreation(holderCreator, viewType) }
        }
    }

    private suspend fun enqueueItemCreation(
        holderCreator: suspend (FrameLayout, Int) -> RecyclerView.ViewHolder,
        viewType: Int,
    ) {
        // The bound field is 0 here because createItem reads only the type and the creator.
        itemChannel.send(
            ViewHolderWrapper(
                viewType,
                0,
                holderCreator
            )
        )
    }

    private suspend fun countViewTypes() {
        viewTypeChannel.consumeEach { type -> val viewType = type.viewType
            val bindCount = createdCounts[viewType]
            // Holders created outside this class also count toward the bound, which leaves fewer
            // to prefetch.
            createdCounts.put(viewType, bindCount + 1)
        }
    }

    private suspend fun prepareBounds() {
        boundChannel.consumeEach { wrapper ->
            val holderCreator = wrapper.holderCreator
            val viewType = wrapper.viewType
            val bound = wrapper.bound
            // Only a higher bound is acted on; an equal or lower one is ignored.
            if (prefetchBounds[viewType] < bound) {
                prefetchBounds.put(viewType, bound)
                if (createdCounts[viewType] < bound) {
                    factory.launch { enqueueItemCreation(holderCreator, viewType) }
                }
            }
        }
    }

    private suspend fun prefetchItems() {
        itemChannel.consumeEach { wrapper ->
            createItem(wrapper.holderCreator, wrapper.viewType)
        }
    }

    fun prepare() {
        factory.launch { countViewTypes() }
        factory.launch { prepareBounds() }
        factory.launch { prefetchItems() }
    }

    fun itemCreatedOutside(viewType: Int) {
        factory.launch {
            viewTypeChannel.send(ViewType(viewType))
        }
    }

    fun setPrefetchBound(
        holderCreator: suspend (FrameLayout, Int) -> RecyclerView.ViewHolder,
        viewType: Int,
        bound: Int,
    ) {
        factory.launch {
            boundChannel.send(
                ViewHolderWrapper(
                    holderCreator = holderCreator,
                    viewType = viewType,
                    bound = bound
                )
            )
        }
    }

    class ViewHolderWrapper(
        val viewType: Int,
        val bound: Int,
        val holderCreator: suspend (FrameLayout, Int) -> RecyclerView.ViewHolder,
    )

}
