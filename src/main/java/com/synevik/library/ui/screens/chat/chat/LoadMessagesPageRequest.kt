/*
 * Fetches one page of chat messages through the page use case, reports loading progress on
 * refreshRequestFlow and hands the page to the messages delegate. The first page (offset 0) also
 * sends broadcast metrics and marks the chat read. Failures are logged and mapped to a chat view
 * state.
 */
package com.synevik.library.ui.screens.chat.chat

import com.synevik.library.ui.screens.chat.states.ChatViewState
import com.synevik.library.ui.screens.chat.states.MessageViewState
import com.synevik.library.utils.extensions.ChatAccessException
import com.synevik.library.utils.extensions.ChatDeletedException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

/**
 * Loads one page of 20 messages at the given offset. The finally block always clears
 * areLastMessagesLoading, even on error or cancellation.
 */
internal suspend fun loadMessagesPageRequest(
    scope: CoroutineScope,
    isInitial: Boolean,
    viewModel: HcChatViewModel,
    offset: Int,
) {
    if (isInitial) {
        // An initial load starts from an empty message list before the page arrives.
        viewModel.messagesDelegate.messagesState.value = emptyList()
    }

    viewModel.refreshRequestFlow.emit(
        if (isInitial) MessageViewState.InitialLoading else MessageViewState.ContinuousLoading
    )

    try {
        try {
            // The page index uses integer division, so offset 40 and offset 45 both ask for page
            // 2.
            val messages = viewModel.messagesPageUseCase.fetchMessagesPage(
                chatId = viewModel.chatId,
                limit = 20,
                page = offset / 20,
                isFromBroadcastMessage = viewModel.isBroadcastChat
            ).messages

            if (offset == 0) {
                if (viewModel.isBroadcastChat) {
                    // Metrics use the broadcast of the first message only, so an empty page or a
                    // first message without a broadcast sends nothing.
                    messages.firstOrNull()?.broadcast?.let {
                        viewModel.metricsDelegate.apply {
                            broadcast = it
                            sendMetrics()
                        }
                    }
                }

                viewModel.setChatReadState()
            }

            viewModel.messagesDelegate.handleMessages(messages)

            viewModel.refreshRequestFlow.emit(
                if (isInitial) MessageViewState.InitialLoaded else MessageViewState.ContinuousLoaded
            )
        } catch (throwable: Exception) {
            throwable.printStackTrace()

            viewModel.logger.error("makeMessagesRequest", "error loading: chat ${viewModel.chatId}, error: ${throwable.localizedMessage}")

            // Access and deletion errors only change the chat view state, while any other error
            // also emits an error to refreshRequestFlow.
            when (throwable) {
                is ChatAccessException -> viewModel.chatViewStateFlow.value = ChatViewState.ChatUnavailable
                is ChatDeletedException -> viewModel.chatViewStateFlow.value = ChatViewState.ChatDeleted
                else -> {
                    viewModel.chatViewStateFlow.value = ChatViewState.Error(throwable)
                    viewModel.refreshRequestFlow.emit(MessageViewState.Error(throwable))
                    // ensureActive throws if the scope was cancelled, so a cancelled load stops
                    // here.
                    scope.coroutineContext.ensureActive()
                }
            }
        }
    } finally {
        viewModel.areLastMessagesLoading = false
    }
}
