/*
 * Applies each ChatViewState to HcChatFragment. It sets the input mode and keyboard type through
 * chatWarden, enables toolbar buttons and logs an analytics event when a chat is created, closes
 * the chat when it becomes unavailable or deleted, shows toasts for file errors, and opens the
 * pre-chat form with a departments flag. Most branches read chatWarden's lock() and
 * stateFlow.value at the moment of emission, so the result depends on the warden's state when the
 * value arrives, not on data carried in the event. Loading and unlisted error types change
 * nothing.
 */
package com.synevik.library.ui.screens.chat.chat

import android.text.InputType
import androidx.core.os.bundleOf
import com.synevik.library.R
import com.synevik.library.core.SyneVik
import com.synevik.library.ui.models.messages.MessageModel.BotParameters.FieldType
import com.synevik.library.ui.screens.chat.additional_views.pre_chat_form.HcPreChatFragment
import com.synevik.library.ui.screens.chat.chat_warden.HcChatLock
import com.synevik.library.ui.screens.chat.states.ChatViewState
import com.synevik.library.utils.extensions.FileSizeException
import com.synevik.library.utils.extensions.OpenFileException
import com.synevik.library.utils.extensions.replaceFragment
import com.synevik.library.utils.extensions.trackEvent
import com.synevik.library.utils.views.input.HcInputView
import kotlinx.coroutines.flow.FlowCollector

internal class ChatStateCollector(private val fragment: HcChatFragment) : FlowCollector<ChatViewState> {

    override suspend fun emit(value: ChatViewState) {
        when (value) {
            ChatViewState.Loading -> Unit
            ChatViewState.NewBroadcastChat -> {
                with(fragment.chatWarden) {
                    val chatLock = lock()

                    // Input mode is set only when the chat has no lock; a locked chat keeps the
                    // input state it already has, while the keyboard type below is still updated.
                    if (chatLock == null) {
                        if (stateFlow.value.isAttachmentsEnabled) {
                            setInputState(HcInputView.InputState.INPUT_WITH_ATTACHMENTS)
                        } else {
                            setInputState(HcInputView.InputState.INPUT_ONLY)
                        }
                    }

                    val parameters = stateFlow.value.botParameters
                    // Keyboard type follows the bot's current field; with no bot parameters,
                    // fieldType is null and the else branch gives a multi-line text keyboard with
                    // sentence capitals. For example, a DECIMAL field yields TYPE_CLASS_NUMBER
                    // combined with TYPE_NUMBER_FLAG_DECIMAL, which allows a decimal point.
                    val inputType = when (parameters?.fieldType) {
                        FieldType.NUMBER -> InputType.TYPE_CLASS_NUMBER

                        FieldType.DECIMAL -> InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL

                        // Free text fields bound to customer data get a matching keyboard
                        FieldType.TEXT -> when (parameters?.fieldName()) {
                            "customer.email" -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS

                            "customer.phone" -> InputType.TYPE_CLASS_PHONE

                            else -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or
                                    InputType.TYPE_TEXT_FLAG_MULTI_LINE
                        }

                        FieldType.EMAIL -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS

                        else -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or
                                InputType.TYPE_TEXT_FLAG_MULTI_LINE
                    }
                    binding.inputView.setInputType(inputType)
                }
            }
            ChatViewState.NewChat -> {
                // Team availability comes from the stored config at the moment a new chat appears,
                // and the input starts without attachments.
                fragment.chatWarden.setTeamOnline(fragment.viewModel.settingsRepo.getConfig().isOnline)
                fragment.chatWarden.setInputState(HcInputView.InputState.INPUT_ONLY)
            }
            is ChatViewState.ChatCreated -> {
                fragment.context.trackEvent(
                    event = SyneVik.Event.CHAT_CREATED,
                    params = mapOf("chat_id" to value.chatId.toString())
                )
                // Once a chat exists, the toolbar's home and more buttons become usable.
                fragment.binding.toolbar.setHomeButtonVisible(true)
                fragment.binding.toolbar.setMoreButtonEnabled(true)
                with(fragment.chatWarden) {
                    // A bot-locked chat either shows the pending bot prompt with the bot agent or,
                    // when no parameters are pending, resets the input view.
                    if (lock() is HcChatLock.Bot) {
                        val parameters = stateFlow.value.botParameters
                        val agent = stateFlow.value.botAgent
                        if (parameters != null) {
                            showBotParameters(parameters, agent)
                        } else {
                            logger.debug("ChatWarden", "hide input")
                            binding.inputView.resetState()
                        }
                    } else {
                        // An unlocked chat reopens the input, with attachments only when the
                        // warden's state allows them.
                        if (stateFlow.value.isAttachmentsEnabled) {
                            setInputState(HcInputView.InputState.INPUT_WITH_ATTACHMENTS)
                        } else {
                            setInputState(HcInputView.InputState.INPUT_ONLY)
                        }
                    }
                }
            }
            is ChatViewState.ChatUnavailable -> fragment.closeChat()
            is ChatViewState.ChatDeleted -> fragment.closeChat()
            is ChatViewState.Error -> {
                // Only OpenFileException and FileSizeException produce a toast; every other
                // exception is dropped silently here.
                when (value.exception) {
                    is OpenFileException -> fragment.showToast(R.string.error_on_message_sending)
                    is FileSizeException -> fragment.showToast(R.string.too_large_file_size)
                    else -> {}
                }
            }
            is ChatViewState.TeamOnline -> fragment.chatWarden.setTeamOnline(true)
            is ChatViewState.TeamOffline -> fragment.chatWarden.setTeamOnline(false)
            is ChatViewState.DepartmentsFormRequest -> {
                fragment.disableInput()
                fragment.childFragmentManager.replaceFragment(
                    R.id.hcDisablingView,
                    HcPreChatFragment().apply {
                        // The departments argument sets this instance apart from the argument-less
                        // pre-chat form opened by ChatActionsCollector.
                        arguments = bundleOf("departments" to true)
                    },
                    "HCPreChatFragment",
                    R.anim.fade_in,
                    R.anim.fade_out
                )
            }
        }
    }
}
