/*
 * Applies each chat data emission to the chat fragment. A status of 5 locks the chat as closed and
 * copies the creation-allowed state; any other status sets a bot lock or no lock and recomputes
 * whether attachments are enabled. After that the toolbar is refreshed, and text or media passed
 * in the fragment arguments is sent once. If such a preset exists while the view model reports a
 * closed chat, a toast is shown instead and nothing is sent.
 */
package com.synevik.library.ui.screens.chat.chat

import android.net.Uri
import android.util.Log
import com.synevik.library.R
import com.synevik.library.ui.models.chat.ChatData
import com.synevik.library.ui.screens.chat.chat_warden.HcChatLock
import com.synevik.library.utils.uri.SUri
import com.synevik.library.utils.views.input.HcInputView
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class ChatDataCollector(
    private val fragment: HcChatFragment,
) : FlowCollector<ChatData?> {

    override suspend fun emit(value: ChatData?) {
        // A null emission changes nothing, not even the toolbar.
        val data = value ?: return

        with(fragment) {
            val status = data.status

            if (status == 5) {
                chatWarden.setLock(lock = HcChatLock.Closed)

                Log.d("ChatsThresholdWarden", "ClosedChatStrategy: isChatCreationAllowed ${data.chatCreationAllowed}")

                chatWarden.state.update {
                    // A null creationAllowedState keeps the warden's current value.
                    it.copy(chatCreationAllowedState = data.creationAllowedState ?: it.chatCreationAllowedState)
                }
            } else {
                // A chat that is not a bot passes a null lock.
                val lock = if (data.isBot) HcChatLock.Bot else null

                chatWarden.setLock(lock = lock)

                val wardenViewModel = chatWarden.viewModel
                // Attachments need the config flag and the chat's id (a chat the service has created).
                val attachmentsEnabled = wardenViewModel.getSdkConfigUseCase().attachmentsEnabled &&
                        !wardenViewModel.isNewChat

                chatWarden.state.update {
                    it.copy(isAttachmentsEnabled = attachmentsEnabled)
                }
                // The chat's creation may have shown the free input before this data enabled attachments.
                if (attachmentsEnabled && lock == null && binding!!.inputView.state == HcInputView.InputState.INPUT_ONLY) {
                    chatWarden.setInputState(HcInputView.InputState.INPUT_WITH_ATTACHMENTS)
                }
            }

            // This runs before the preset checks, so the toolbar is refreshed even when the
            // closed-chat toast returns early.
            updateToolbar(shouldHideWelcomeForm = status == 5)

            val presetMessage = arguments?.getString("media_text")
            val presetUri = arguments?.getParcelable<Uri>("media_uri")

            // preset text or media is not sent into a closed chat
            val isEndsUpOnClosedChat = (presetUri != null || presetMessage != null) && viewModel.isClosedChat

            if (isEndsUpOnClosedChat) {
                showToast(R.string.telegram_hc_chat_new_message_error)
                return
            }

            // Text wins over media. With both present, only the text is sent and its argument
            // removed; the uri argument stays, so the next emission finds no text and sends the
            // media.
            if (chatWarden.lock() !is HcChatLock.Closed && presetMessage != null) {
                binding!!.chatBottom.removeAllViews()
                chatWarden.send(text = presetMessage)
                // Each emission reads the arguments again, so removing the sent value keeps a
                // later emission from sending it a second time.
                arguments?.remove("media_text")
            } else if (chatWarden.lock() !is HcChatLock.Closed && presetUri != null) {
                chatWarden.send(uri = SUri(context = requireContext(), uri = presetUri))
                arguments?.remove("media_uri")
            }
        }
    }
}
