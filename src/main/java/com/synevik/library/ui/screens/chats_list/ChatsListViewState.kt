/*
 * Sealed chats-list screen states implementing BaseViewState, covering setup, loading, an
 * online-customer change and errors.
 */
package com.synevik.library.ui.screens.chats_list

import com.synevik.library.base.BaseErrorState
import com.synevik.library.base.view_state.BaseViewState

sealed class ChatsListViewState : BaseViewState {

    data object NotInitialized : ChatsListViewState()

    data object OnlineCustomerChanged : ChatsListViewState()

    data object Loading : ChatsListViewState()

    data object Loaded : ChatsListViewState()

    data object Idle : ChatsListViewState()

    /**
     * The exception is a var defaulting to null, so this error state may hold no cause.
     */
    data class Error(var exception: Exception? = null) : ChatsListViewState(), BaseErrorState
}
