/*
 * Uses the department id as both the chat title and the pre-chat selection, refreshes team state,
 * then emits NewChat.
 */
package com.synevik.library.ui.screens.chat.chat

import com.synevik.library.ui.screens.chat.states.ChatViewState

internal suspend fun HcChatViewModel.setDepartment(departmentId: String) {
    chatTitle = departmentId
    preChatDelegate.selectedDepartment = departmentId
    updateTeamState()
    chatViewStateFlow.emit(ChatViewState.NewChat)
}
