/*
 * Collects user-state events through UserStateCollector, so that toolbar presence and typing
 * follow them.
 */
package com.synevik.library.ui.screens.chat.chat

import com.synevik.library.ui.models.chat.UserStateData
import kotlinx.coroutines.flow.Flow

internal suspend fun Flow<UserStateData>.collectUserState(fragment: HcChatFragment) =
    collect(UserStateCollector(fragment))
