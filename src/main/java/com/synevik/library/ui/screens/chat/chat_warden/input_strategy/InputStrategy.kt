/*
 * Base for every chat input mode, built around one ChatWarden and one ChatWardenState and reading
 * binding, context, logger and viewModel from the warden once at construction. Subclasses override
 * show() and must call super first; super cancels any running typing job and sets the input hint.
 * The warden's typingJob is shared state: show, cancelTyping and startEmulateTyping each cancel
 * the stored job before replacing or clearing it. setInputState guards input changes while the
 * chat lock is Closed. The default onAnswer requires bot parameters, validates typed text, answers
 * the bot, then hides input and starts typing emulation.
 */
package com.synevik.library.ui.screens.chat.chat_warden.input_strategy

import androidx.annotation.CallSuper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.synevik.library.R
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.ui.screens.chat.chat_warden.ChatWarden
import com.synevik.library.ui.screens.chat.chat_warden.ChatWardenState
import com.synevik.library.ui.screens.chat.chat_warden.HcChatLock
import com.synevik.library.utils.uri.SUri
import com.synevik.library.utils.views.input.HcInputView
import kotlinx.coroutines.launch

internal abstract class InputStrategy(
    val warden: ChatWarden,
    val state: ChatWardenState,
) {
    /**
     * Captured once, so each strategy works against the binding the warden had when it was
     * created.
     */
    val binding = warden.binding
    val context = binding.root.context
    val logger = warden.logger
    val viewModel = warden.viewModel

    init {
        logger.debug(TAG, "BotStrategy: ${javaClass.name}")
    }

    fun hideInput() {
        logger.debug(TAG, "hide input")
        binding.inputView.resetState()
    }

    @CallSuper
    open fun show() {
        // Stops the typing indicator of a previous answer from collecting after the input mode
        // changes.
        warden.typingJob?.cancel()
        warden.typingJob = null

        val hint = state.botParameters?.placeholder
        // A null, empty or whitespace-only placeholder such as "  " falls back to the default hint
        // resource.
        if (hint.isNullOrBlank()) {
            binding.inputView.hint = context.getString(R.string.synevik_message_hint)
        } else {
            binding.inputView.hint = hint
        }
    }

    @CallSuper
    open fun cancelTyping() {
        warden.typingJob?.cancel()
        warden.typingJob = null
    }

    fun startEmulateTyping() = warden.run {
        typingJob?.cancel()
        // The job lives in the owner's lifecycleScope; repeatOnLifecycle restarts collection each
        // time the owner reaches STARTED and stops it when it drops below STARTED.
        typingJob = lifecycleOwner.lifecycleScope.launch {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                typingFlow.collect { showTyping(it) }
            }
        }
    }

    fun setInputState(inputState: HcInputView.InputState) {
        // Example: with a Closed lock, a request for INPUT_ONLY is logged and ignored, while
        // CLOSED or CLOSED_WITH_NEW_CHAT_BUTTON still applies.
        val isChatClosed = warden.getLock() is HcChatLock.Closed
        val isClosedState = inputState == HcInputView.InputState.CLOSED
                || inputState == HcInputView.InputState.CLOSED_WITH_NEW_CHAT_BUTTON

        if (isChatClosed && !isClosedState) {
            logger.debug(TAG, "Chat is closed. We cant change the input state: $inputState")
            return
        }

        logger.debug(TAG, "Input state: ${inputState.name}")
        binding.inputView.setState(inputState)
    }

    open fun onAnswer(
        text: String?,
        label: String?,
        uri: SUri?,
        variant: MessageModel.AnswerVariant?,
    ) {
        val parameters = state.botParameters

        if (parameters == null) {
            logger.error(TAG, "BotStrategy.onAnswer: Parameters are null")
            return
        }

        // Validation runs only on non-null text; answers carrying only a variant skip it.
        if (text != null && !isTextValid(text = text)) {
            // The warning text comes from getValidationError, which subclasses override together
            // with isTextValid.
            warden.chatView.showWarning(getValidationError())
            return
        }

        // For BOOLEAN fields the variant's text and id are sent and typed text is ignored; other
        // types send the variant plus the typed text as label.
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
                label = text
            )
        }

        hideInput()
        startEmulateTyping()
        with(binding.inputView) {
            clearText()
        }
        binding.inputContainer.removeAllViews()
    }

    /**
     * By default any text passes, so the warning path is never reached unless a subclass overrides
     * this.
     */
    open fun isTextValid(text: String): Boolean = true

    open fun getValidationError(): String? = null

    companion object {
        const val TAG = "ChatWarden"
    }
}
