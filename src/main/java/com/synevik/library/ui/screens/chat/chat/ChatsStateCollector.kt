package com.synevik.library.ui.screens.chat.chat

import com.synevik.library.core.options.chat.HcChatViewType
import com.synevik.library.repository.models.state.ChatsStateModel
import kotlinx.coroutines.flow.FlowCollector

internal class ChatsStateCollector(private val fragment: HcChatFragment) :
    FlowCollector<ChatsStateModel> {
    override suspend fun emit(value: ChatsStateModel) {
        // Config is read again on each emission. The home button, which leads to the chats list,
        // hides only for CHAT_ONLY without list mode.
        fragment.binding!!.toolbar.setHomeButtonVisible(
            fragment.viewModel.getSdkConfigUseCase().let {
                it.isListMode || (it.viewType == HcChatViewType.CHAT_ONLY).not()
            }
        )
        fragment.binding!!.toolbar.setNumber(value.unreadCount)
    }
}
