/*
 * Maps an agent presence change to a user state emission that carries the user id, ONLINE or
 * OFFLINE according to isOnline.
 */
package com.synevik.library.ui.screens.chat.chat

import com.synevik.library.repository.models.socket.new_api.onliner.SUserChanged
import com.synevik.library.ui.models.chat.UserState
import com.synevik.library.ui.models.chat.UserStateData

internal suspend fun onAgentOnlineUpdate(it: SUserChanged, viewModel: HcChatViewModel) {
    viewModel.userStateFlow.emit(if (it.isOnline()) UserStateData(UserState.ONLINE, it.userId()) else UserStateData(UserState.OFFLINE, it.userId()))
}
