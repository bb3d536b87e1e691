/*
 * Routes every chat event, of any type, to a ChatEventsCollector for fragment.
 */
package com.synevik.library.ui.screens.chat.chat

import kotlinx.coroutines.flow.Flow

internal suspend fun Flow<Any?>.collectChatEvents(fragment: HcChatFragment) =
    collect(ChatEventsCollector(fragment))
