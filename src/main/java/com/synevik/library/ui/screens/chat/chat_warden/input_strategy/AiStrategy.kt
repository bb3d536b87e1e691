/*
 * Configures input for an AI conversation: plain text only, with no attachments, picker or extra
 * panel. Each answer goes out as an ordinary message and then starts the warden's typing
 * emulation.
 */
package com.synevik.library.ui.screens.chat.chat_warden.input_strategy

import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.ui.screens.chat.chat_warden.ChatWarden
import com.synevik.library.ui.screens.chat.chat_warden.ChatWardenState
import com.synevik.library.utils.uri.SUri
import com.synevik.library.utils.views.additional_chat_container.AdditionalChatContainer
import com.synevik.library.utils.views.input.HcInputView

internal class AiStrategy(
    warden: ChatWarden,
    state: ChatWardenState,
) : InputStrategy(warden, state) {

    override fun show() {
        super.show()
        binding.run {
            with(inputContainer) {
                // Keeps the input container following keyboard events, as free text is typed here.
                setAttachedToKeyboardEvents(true)
                setInputState(HcInputView.InputState.INPUT_ONLY)
                inputView.clearText()
                chatBottom.apply {
                    removeAllViews()
                    // Inside apply, state resolves to chatBottom's property, not the strategy's
                    // ChatWardenState.
                    state = AdditionalChatContainer.State.NONE
                }
                removeAllViews()
            }
        }
    }

    override fun onAnswer(
        text: String?,
        label: String?,
        uri: SUri?,
        variant: MessageModel.AnswerVariant?,
    ) {
        // Uses sendMessage rather than answerBot, so no botParameters are needed and isTextValid
        // is never checked.
        viewModel.sendMessage(uri, text, label)
        startEmulateTyping()
        with(binding.inputView) {
            clearText()
        }
    }
}
