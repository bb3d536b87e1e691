/*
 * Suspends while collecting message view states, and hands each one to the fragment through
 * MessageStateCollector.
 */
package com.synevik.library.ui.screens.chat.chat

import com.synevik.library.ui.screens.chat.states.MessageViewState
import kotlinx.coroutines.flow.Flow

internal suspend fun Flow<MessageViewState>.collectMessageState(fragment: HcChatFragment) =
    collect(MessageStateCollector(fragment))
