/*
 * Suspends collecting the flow and hands each Unit to one TypingUsersCollector.
 */
package com.synevik.library.ui.screens.chat.chat

import kotlinx.coroutines.flow.Flow

internal suspend fun Flow<Unit>.collectTypingUsers(fragment: HcChatFragment) {
    val collector = TypingUsersCollector(fragment)
    collect(collector)
}
