package com.synevik.library.ui.screens.chat.chat

import androidx.recyclerview.widget.RecyclerView
import com.synevik.library.utils.list.EndlessRecyclerViewScrollListener

internal class HcChatEndlessScrollListener(
    private val fragment: HcChatFragment
) : EndlessRecyclerViewScrollListener() {

    /**
     * The total item count is passed as the offset of the next page.
     */
    override fun onLoadMore(view: RecyclerView, totalItemCount: Int) {
        fragment.viewModel.loadMessagesPage(offset = totalItemCount)
    }
}
