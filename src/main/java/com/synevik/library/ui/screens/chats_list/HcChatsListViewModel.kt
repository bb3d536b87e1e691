/*
 * Loads chats from the page use case and publishes them as LiveData, with a load state and a
 * pull-to-refresh flag. refresh reloads from page 0, and loadNextPage asks for the page after the
 * last one that loaded; both go through loadPage, which cancels any load still running so only the
 * newest request writes its result. The page counter and hasMorePages change only after a load
 * succeeds, so after a failed load the next request asks for the same page again.
 */
package com.synevik.library.ui.screens.chats_list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.synevik.library.repository.use_cases.HcChatsPageUseCase
import com.synevik.library.ui.models.chat.ChatData
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * The customer's past chats, a page at a time, newest activity first. Page 0 replaces the list;
 * later pages are added to its end.
 */
internal class HcChatsListViewModel(
    private val chatsPageUseCase: HcChatsPageUseCase,
) : ViewModel() {

    private val mutableState = MutableLiveData<ChatsListViewState>(ChatsListViewState.NotInitialized)
    val state: LiveData<ChatsListViewState> get() = mutableState

    private val mutableChats = MutableLiveData<List<ChatData>>(emptyList())
    val chats: LiveData<List<ChatData>> get() = mutableChats

    private val mutableRefreshing = MutableLiveData(false)
    val isRefreshing: LiveData<Boolean> get() = mutableRefreshing

    /** False once a page came back shorter than the page size. */
    var hasMorePages = true
        private set

    /**
     * Index of the last page that loaded; because it starts at 0, a loadNextPage before any
     * refresh asks for page 1.
     */
    private var page = 0
    private var loadJob: Job? = null

    fun setRefreshing(refreshing: Boolean) {
        mutableRefreshing.value = refreshing
    }

    fun refresh() = loadPage(0)

    fun loadNextPage() {
        // Skipped while any load is running, including a refresh, so fast scroll events don't ask
        // for the same page twice.
        if (hasMorePages && loadJob?.isActive != true) loadPage(page + 1)
    }

    private fun loadPage(page: Int) {
        // A new request replaces the previous one, so an older page can't land after a newer one
        // and be appended or replaced out of order.
        loadJob?.cancel()
        mutableState.value = ChatsListViewState.Loading
        loadJob = viewModelScope.launch {
            try {
                val chats = chatsPageUseCase.loadPage(page, PAGE_SIZE, 0, ORDER_BY)
                this@HcChatsListViewModel.page = page
                // A full page means more may follow: 20 rows gives true, and 13 rows gives false,
                // after which loadNextPage asks for nothing more.
                hasMorePages = chats.size >= PAGE_SIZE
                // Page 0 replaces the list; page 1 with 20 rows after the 20 already shown gives
                // 40.
                mutableChats.value = if (page == 0) chats else mutableChats.value.orEmpty() + chats
                mutableState.value = ChatsListViewState.Loaded
            } catch (e: CancellationException) {
                // Rethrown so a cancelled load is not reported as an Error state.
                throw e
            } catch (e: Exception) {
                mutableState.value = ChatsListViewState.Error(e)
            } finally {
                // Only a load that was not cancelled clears the refresh flag; a cancelled load
                // leaves the flag to the load that replaced it.
                if (isActive) mutableRefreshing.value = false
            }
        }
    }

    private companion object {
        const val PAGE_SIZE = 20
        const val ORDER_BY = "lastActivity"
    }
}
