package com.synevik.library.ui.screens.chat.chat

import androidx.recyclerview.widget.RecyclerView
import com.synevik.library.utils.list.EndlessRecyclerViewScrollListener

internal class HcChatEndlessScrollListener(
    private val fragment: HcChatFragment
) : EndlessRecyclerViewScrollListener() {

    /**
     * The listener counts pages from 1; the next page starts after that many pages of 20 messages.
     */
    override fun onLoadMore(view: RecyclerView, page: Int) {
        fragment.viewModel.loadMessagesPage(offset = page * 20)
    }
}
