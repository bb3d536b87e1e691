/*
 * Sets up ordinary free-text chat input, offering attachments only when the state allows them. It
 * clears the text, the extra bottom panel and the container, and answers go out as plain messages.
 */
package com.synevik.library.ui.screens.chat.chat_warden.input_strategy

import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.ui.screens.chat.chat_warden.ChatWarden
import com.synevik.library.ui.screens.chat.chat_warden.ChatWardenState
import com.synevik.library.utils.uri.SUri
import com.synevik.library.utils.views.additional_chat_container.AdditionalChatContainer
import com.synevik.library.utils.views.input.HcInputView

internal class DefaultInputStrategy(
    warden: ChatWarden,
    state: ChatWardenState,
) : InputStrategy(warden, state) {

    override fun show() {
        super.show()
        with(binding.inputContainer) {
            setAttachedToKeyboardEvents(true)

            // Qualified so that the strategy's ChatWardenState is read, not any property of the
            // with receiver.
            if (this@DefaultInputStrategy.state.isAttachmentsEnabled) {
                setInputState(HcInputView.InputState.INPUT_WITH_ATTACHMENTS)
            } else {
                setInputState(HcInputView.InputState.INPUT_ONLY)
            }
            with(binding.inputView) {
                clearText()
            }
            with(binding.chatBottom) {
                removeAllViews()
                // Here state is chatBottom's panel state, set to NONE.
                state = AdditionalChatContainer.State.NONE
            }
            removeAllViews()
        }
    }

    override fun onAnswer(
        text: String?,
        label: String?,
        uri: SUri?,
        variant: MessageModel.AnswerVariant?,
    ) {
        // Unlike the base onAnswer, there is no validation, no hideInput and no typing emulation;
        // only the text and container are cleared.
        viewModel.sendMessage(uri, text, label)
        with(binding.inputView) {
            clearText()
        }
        binding.inputContainer.removeAllViews()
    }
}
