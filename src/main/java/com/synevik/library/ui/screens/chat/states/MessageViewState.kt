/*
 * Sealed states of the message block: first and continuous loading phases, an error, and a debug
 * state wrapping one message.
 */
package com.synevik.library.ui.screens.chat.states

import com.synevik.library.base.BaseErrorState
import com.synevik.library.ui.models.messages.MessageModel

/**
 * Messages block
 */
internal sealed class MessageViewState {

    data object Idle: MessageViewState()

    data object ContinuousLoading: MessageViewState()

    data object ContinuousLoaded : MessageViewState()

    data object InitialLoading: MessageViewState()

    data object InitialLoaded: MessageViewState()

    /**
     * The exception is a var and defaults to null, so it may be absent.
     */
    data class Error(var exception: Exception? = null) : MessageViewState(), BaseErrorState

    data class DebugMessage(val message: MessageModel): MessageViewState()
}
