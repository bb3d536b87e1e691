/*
 * Turns throttled typing notices from the input into socket events and passes the send button's
 * enabled state on to the input view. When typing starts and the view model's conditions hold, it
 * emits two "message" events: one with the user and the current message text under the chat's
 * typing event id, then a "changed" event naming the chat.
 */
package com.synevik.library.ui.screens.chat.chat

import com.synevik.library.utils.text.ThrottleTypingWatcher
import org.json.JSONObject

internal class CreateThrottleTypingWatcherListener(
    private val fragment: HcChatFragment,
) : ThrottleTypingWatcher.Listener {

    override fun onTypingChanged(isTyping: Boolean) {
        val binding = fragment.binding!!

        val text = binding.inputView.getMessageText()

        // When typing stops nothing is sent; the text read above is used only while typing.
        if (!isTyping) return

        val viewModel = fragment.viewModel

        // All four must hold: an existing chat, config isEnabled and isLoading both false, and a
        // chat that is not a broadcast.
        val isConditionsMetForSendingTypingEvent = !viewModel.isNewChat &&
                !viewModel.getSdkConfigUseCase().isEnabled &&
                !viewModel.getSdkConfigUseCase().isLoading &&
                !viewModel.isBroadcastChat

        if (isConditionsMetForSendingTypingEvent) {
            // Without a user model no event is sent.
            viewModel.userModel?.let { user ->
                val chatId = viewModel.chatId
                val socketRepository = viewModel.emitTypingUseCase.socketRepository
                // For example, domain "abc" and chat 42 give "typingInsight[abc][42]".
                val eventId = "typingInsight[${socketRepository.domain}][$chatId]"
                val typingEvent = mapOf(
                    "event_id" to eventId,
                    "event_data" to mapOf(
                        "user" to mapOf(
                            "type" to "customer",
                            "id" to user.id,
                            "name" to user.name,
                            "avatar" to null
                        ),
                        "messageText" to text
                    )
                )
                // With a null socket the ?. skips the emit, but the debug log below still runs.
                socketRepository.socket?.emit("message", JSONObject(typingEvent))
                socketRepository.logger.debug("HCSocketRepository", "you are typing: $typingEvent")

                // The second event carries only the domain in its id and the chat id in its data.
                val changedEvent = mapOf(
                    "event_id" to "typingInsight[${socketRepository.domain}].changed",
                    "event_data" to mapOf("chat" to chatId)
                )
                socketRepository.socket?.emit("message", JSONObject(changedEvent))
            }
        }
    }

    override fun updateSendEnabled(isEnabled: Boolean) {
        fragment.binding!!.inputView.setSendEnabled(isEnabled)
    }
}
