/*
 * Feeds each chats-state emission to ChatsStateCollector, which updates the toolbar's home button
 * and unread number.
 */
package com.synevik.library.ui.screens.chat.chat

import com.synevik.library.repository.models.state.ChatsStateModel
import kotlinx.coroutines.flow.Flow

internal suspend fun Flow<ChatsStateModel>.collectChatsState(fragment: HcChatFragment) =
    collect(ChatsStateCollector(fragment))
