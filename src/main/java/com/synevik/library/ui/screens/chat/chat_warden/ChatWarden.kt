package com.synevik.library.ui.screens.chat.chat_warden

import androidx.lifecycle.LifecycleOwner
import com.synevik.library.databinding.FragmentHcChatBinding
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.ui.screens.chat.chat.HcChatViewModel
import com.synevik.library.ui.screens.chat.chat_warden.input_strategy.AiStrategy
import com.synevik.library.ui.screens.chat.chat_warden.input_strategy.CollectionStrategy
import com.synevik.library.ui.screens.chat.chat_warden.input_strategy.DateStrategy
import com.synevik.library.ui.screens.chat.chat_warden.input_strategy.DefaultInputStrategy
import com.synevik.library.ui.screens.chat.chat_warden.input_strategy.InputStrategy
import com.synevik.library.ui.screens.chat.chat_warden.input_strategy.RatingStrategy
import com.synevik.library.utils.logger.HcLogger
import com.synevik.library.utils.uri.SUri
import com.synevik.library.utils.views.additional_chat_container.AdditionalChatContainer
import com.synevik.library.utils.views.additional_chat_container.UnderKeyboardAdditionalChatContainer
import com.synevik.library.utils.views.input.HcInputView
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * Decides what the chat's input looks like and where what the customer enters goes: free input,
 * a bot question (options, a date or number picker, AI reply), a rating request, or a closed
 * chat. Each state change picks the matching input strategy and shows it.
 */
internal class ChatWarden(
    val lifecycleOwner: LifecycleOwner,
    val binding: FragmentHcChatBinding,
    val viewModel: HcChatViewModel,
    val chatView: Listener,
    val logger: HcLogger,
) {
    interface Listener {
        fun showError()
        fun showWarning(message: String?)
    }

    val state = MutableStateFlow(ChatWardenState())
    val stateFlow: MutableStateFlow<ChatWardenState> get() = state

    /** The bot "types" while its next question is on the way; the strategies show it. */
    val typingFlow = MutableStateFlow(false)
    var typingJob: Job? = null

    private var strategy: InputStrategy? = null

    val inputListener = object : HcInputView.Listener {
        override fun onAnswerSelected(answer: MessageModel.AnswerVariant) {
            currentStrategy().onAnswer(null, answer.text, null, answer)
        }
    }

    /** A star picked in the rating bar rates the chat and takes the rating request away. */
    val additionalContainerListener = object : AdditionalChatContainer.Listener {
        override fun onRatingSelected(rating: Int) {
            viewModel.rateChat(rating)
            setRatingRequest(3, false, false)
        }
    }

    /** The newest message stays in sight when the keyboard opens. */
    val underKeyboardListener = object : UnderKeyboardAdditionalChatContainer.Listener {
        override fun onKeyboardVisibilityChanged(visible: Boolean) {
            if (visible) binding.messagesList.scrollToPosition(0)
        }
    }

    val teamOnline: Boolean
        get() = state.value.isTeamOnline

    fun getLock(): HcChatLock? = state.value.lock

    fun lock(): HcChatLock? = getLock()

    fun currentLock(): HcChatLock? = getLock()

    fun setLock(lock: HcChatLock?) {
        if (state.value.lock == lock) return
        logger.debug(TAG, "lock: $lock")
        state.update { it.copy(lock = lock) }
        // A bot's lock changes the input once its question is there, so the input keeps its text (a draft) until then.
        if (lock !is HcChatLock.Bot || state.value.botParameters != null) render()
    }

    fun requestLock(lock: HcChatLock?) = setLock(lock)

    fun setTeamOnline(isOnline: Boolean) {
        state.update { it.copy(isTeamOnline = isOnline) }
    }

    /** A closed chat accepts only the closed input states. */
    fun setInputState(inputState: HcInputView.InputState) {
        val isClosedState = inputState == HcInputView.InputState.CLOSED ||
                inputState == HcInputView.InputState.CLOSED_WITH_NEW_CHAT_BUTTON
        if (getLock() is HcChatLock.Closed && !isClosedState) return
        binding.inputView.setState(inputState)
    }

    fun showBotParameters(parameters: MessageModel.BotParameters?, agent: Int?) {
        state.update { it.copy(botParameters = parameters, botAgent = agent) }
        render()
    }

    fun setRatingRequest(ratingType: Int, isVisible: Boolean, isInverted: Boolean) {
        state.update {
            it.copy(rating = if (isVisible) ChatWardenState.Rating(true, ratingType, isInverted) else null)
        }
        render()
    }

    fun setAdditionalContainerState(containerState: AdditionalChatContainer.State) {
        binding.chatBottom.state = containerState
    }

    /** What the customer typed or attached goes to the strategy on show: an answer or a message. */
    fun send(text: String? = null, uri: SUri? = null) {
        currentStrategy().onAnswer(text, text, uri, null)
    }

    fun sendMessage(text: String? = null, file: SUri? = null) = send(text, file)

    fun showTyping(isTyping: Boolean) {
        if (isTyping) setInputState(HcInputView.InputState.HIDDEN)
    }

    private fun currentStrategy(): InputStrategy = strategy ?: render()

    /** Chooses the input for the current state and shows it. */
    private fun render(): InputStrategy {
        strategy?.cancelTyping()
        val current = state.value
        val parameters = current.botParameters
        val next = when {
            current.rating != null -> RatingStrategy(this, current)
            current.lock is HcChatLock.Bot && parameters != null -> when (parameters.fieldType) {
                MessageModel.BotParameters.FieldType.AI_COMMUNICATION -> AiStrategy(this, current)
                MessageModel.BotParameters.FieldType.STRING,
                MessageModel.BotParameters.FieldType.URL,
                MessageModel.BotParameters.FieldType.INT,
                MessageModel.BotParameters.FieldType.FLOAT,
                MessageModel.BotParameters.FieldType.DATE -> DateStrategy(this, current)
                else -> CollectionStrategy(this, current)
            }
            else -> DefaultInputStrategy(this, current)
        }
        strategy = next
        if (current.lock is HcChatLock.Closed && current.rating == null) {
            binding.inputView.setState(HcInputView.InputState.CLOSED)
        } else {
            next.show()
        }
        return next
    }

    private companion object {
        const val TAG = "ChatWarden"
    }
}
