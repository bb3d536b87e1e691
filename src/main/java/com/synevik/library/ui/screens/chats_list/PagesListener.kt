package com.synevik.library.ui.screens.chats_list

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Asks for the next page when the list is scrolled to within a few rows of its end. */
internal class PagesListener(private val fragment: HcChatsListFragment) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (dy <= 0) return
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val lastVisible = layoutManager.findLastVisibleItemPosition()
        if (lastVisible >= layoutManager.itemCount - THRESHOLD) fragment.viewModel.loadNextPage()
    }

    private companion object {
        const val THRESHOLD = 5
    }
}
