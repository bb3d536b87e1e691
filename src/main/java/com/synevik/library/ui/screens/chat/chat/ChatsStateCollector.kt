package com.synevik.library.ui.screens.chat.chat

import com.synevik.library.core.options.chat.HcChatViewType
import com.synevik.library.repository.models.state.ChatsStateModel
import kotlinx.coroutines.flow.FlowCollector

internal class ChatsStateCollector(private val fragment: HcChatFragment) :
    FlowCollector<ChatsStateModel> {
    override suspend fun emit(value: ChatsStateModel) {
        // Config is read again on each emission. The home button hides only for CHAT_ONLY with
        // home disabled.
        fragment.binding!!.toolbar.setHomeButtonVisible(
            fragment.viewModel.getSdkConfigUseCase.execute().let {
                it.homeEnabled || (it.viewType == HcChatViewType.CHAT_ONLY).not()
            }
        )
        fragment.binding!!.toolbar.setNumber(value.unreadCount)
    }
}
