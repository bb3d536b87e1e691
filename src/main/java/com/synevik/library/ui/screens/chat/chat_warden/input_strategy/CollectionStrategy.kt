/*
 * Asks the user to pick a value for a bot-collected field from a list of answer variants. For
 * BOOLEAN fields a fixed yes/no pair built from string resources replaces the parameters' own
 * variants. The text input is hidden and the variants are expanded inside the input view. An
 * answer to a collected field goes straight to answerBot, after which the input either returns to
 * free text, if the parameters report the flow finished, or waits for the bot's next question with
 * typing emulation. Other answers fall through to InputStrategy.onAnswer.
 */
package com.synevik.library.ui.screens.chat.chat_warden.input_strategy

import android.view.View
import com.synevik.library.R
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.ui.screens.chat.chat_warden.ChatWarden
import com.synevik.library.ui.screens.chat.chat_warden.ChatWardenState
import com.synevik.library.utils.uri.SUri
import com.synevik.library.utils.views.additional_chat_container.AdditionalChatContainer
import com.synevik.library.utils.views.expandablelayout.HcExpandableLayout
import com.synevik.library.utils.views.input.HcInputView

internal class CollectionStrategy(
    warden: ChatWarden,
    state: ChatWardenState,
) : InputStrategy(warden, state) {

    override fun show() {
        super.show()
        val parameters = state.botParameters
        // Returns only after super.show(), so the hint and typing cancellation still apply when
        // there are no parameters.
        if (parameters == null) return

        val options = if (parameters.fieldType == MessageModel.BotParameters.FieldType.BOOLEAN ) {
            listOf(
                MessageModel.AnswerVariant("true", context.getString(R.string.synevik_yes)),
                MessageModel.AnswerVariant("false", context.getString(R.string.synevik_no)),
            )
        } else parameters.answerVariants

        binding.run {
            with(inputContainer) {
                setAttachedToKeyboardEvents(false)
                hideInput()

                // Leaves only the run block: with no variants, the input stays hidden and nothing
                // is shown.
                if (options.isNullOrEmpty()) return@run

                // Writes the chosen list back into the shared parameters object, so
                // showAnswerVariants and later reads of state.botParameters see the yes/no pair.
                parameters.answerVariants = options
                visibility = View.GONE

                inputView.let {
                    // The variants are built in the expand callback, once expansion of the input
                    // view has begun.
                    HcExpandableLayout.expand(it) { it.showAnswerVariants(parameters) }
                }
            } 
        }
    }

    override fun onAnswer(
        text: String?,
        label: String?,
        uri: SUri?,
        variant: MessageModel.AnswerVariant?,
    ) {
        val parameters = state.botParameters
        if (parameters == null) {
            logger.error(TAG, "CollectionStrategy.onAnswer: Parameters are null")
            return
        }
        // This branch skips isTextValid, which only the base onAnswer checks.
        if (parameters.collectedField != null) {
            // BOOLEAN answers send the variant's text and id; other types send the variant plus
            // the typed text as label.
            if (parameters.fieldType == MessageModel.BotParameters.FieldType.BOOLEAN) {
                viewModel.answerBot(
                    parameters = parameters,
                    text = variant?.text,
                    label = variant?.id,
                )
            } else {
                viewModel.answerBot(
                    parameters = parameters,
                    variant = variant,
                    label = text,
                )
            }

            // Checked after answerBot has been called, on the same parameters object.
            val chatFinished = parameters.isFinished()
            binding.run {
                with(inputContainer) {
                    if (chatFinished) {
                        setAttachedToKeyboardEvents(true)
                        removeAllViews()
                        setInputState(HcInputView.InputState.INPUT_ONLY)
                        with(inputView) {
                            clearText()
                        }
                        chatBottom.apply {
                            removeAllViews()
                            state = AdditionalChatContainer.State.NONE
                        }
                        // Returns from onAnswer itself, skipping the typing emulation below.
                        return
                    }

                    hideInput()
                    startEmulateTyping()
                    with(inputView) {
                        clearText()
                    }
                    removeAllViews()
                }
            }
            return
        }

        // Without a collected field, the base handles validation, answering, hiding and typing.
        super.onAnswer(text, label, uri, variant)
    }
}
