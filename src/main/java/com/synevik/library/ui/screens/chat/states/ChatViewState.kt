package com.synevik.library.ui.screens.chat.states

/** The chat screen's state: loading, a new or created chat, the team's presence, or a failure. */
sealed class ChatViewState {
    data object Loading : ChatViewState()
    data object NewChat : ChatViewState()
    data object NewBroadcastChat : ChatViewState()
    data class ChatCreated(val chatId: Int) : ChatViewState()
    data object ChatUnavailable : ChatViewState()
    data object ChatDeleted : ChatViewState()
    data object DepartmentsFormRequest : ChatViewState()
    data object TeamOnline : ChatViewState()
    data object TeamOffline : ChatViewState()
    data class Error(val exception: Exception) : ChatViewState()
}
