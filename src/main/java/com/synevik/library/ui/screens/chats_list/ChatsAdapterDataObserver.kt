package com.synevik.library.ui.screens.chats_list

import androidx.recyclerview.widget.RecyclerView

/** Chats that arrive above the first row scroll the list back to the top. */
internal class ChatsAdapterDataObserver(private val fragment: HcChatsListFragment) : RecyclerView.AdapterDataObserver() {
    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        if (positionStart == 0) fragment.binding?.chatsList?.post(ChatsListScrollTask(fragment, 1))
    }
}
