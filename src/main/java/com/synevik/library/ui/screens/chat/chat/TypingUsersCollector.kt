/*
 * Each emitted Unit adds the current user's id, or -1 when there is no user, to typingUserIds; a
 * null typing handler skips this.
 */
package com.synevik.library.ui.screens.chat.chat

import kotlinx.coroutines.flow.FlowCollector

internal class TypingUsersCollector(
    private val fragment: HcChatFragment,
) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        val handler = fragment.typingHandler ?: return
        val userId = fragment.viewModel.userModel?.id ?: -1
        handler.typingUserIds.addAll(listOf(userId))
    }
}
