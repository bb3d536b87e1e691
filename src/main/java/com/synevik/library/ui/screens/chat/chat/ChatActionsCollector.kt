/*
 * Turns each ChatActionsViewState emitted on a flow into a call on HcChatFragment or its
 * chatWarden. It shows or hides the rating request, the waiting form and bot parameter prompts,
 * and swaps the pre-chat form into the disabling container. It holds no state of its own; every
 * effect goes straight to the fragment.
 */
package com.synevik.library.ui.screens.chat.chat

import com.synevik.library.R
import com.synevik.library.ui.screens.chat.additional_views.pre_chat_form.HcPreChatFragment
import com.synevik.library.ui.screens.chat.states.ChatActionsViewState
import com.synevik.library.utils.extensions.replaceFragment
import kotlinx.coroutines.flow.FlowCollector

internal class ChatActionsCollector(private val fragment: HcChatFragment) : FlowCollector<ChatActionsViewState> {

    override suspend fun emit(value: ChatActionsViewState) {
        when (value) {
            is ChatActionsViewState.RatingRequestGone -> fragment.chatWarden.setRatingRequest(3, false, false)
            is ChatActionsViewState.RatingRequestVisible -> {
                fragment.chatWarden.setRatingRequest(value.rating, true, value.ratingEnabled)
            }
            is ChatActionsViewState.PreChatFormRequest -> {
                // Input is disabled before the pre-chat form is placed in hcDisablingView, under
                // the same tag the departments form uses in ChatStateCollector.
                fragment.disableInput()
                fragment.childFragmentManager.replaceFragment(
                    containerId = R.id.hcDisablingView,
                    fragment = HcPreChatFragment(),
                    tag = "HCPreChatFragment",
                    enterAnim = R.anim.pop_fade_in,
                    exitAnim = R.anim.fade_out
                )
            }
            is ChatActionsViewState.WaitingFormRequestGone -> fragment.setWelcomeFormVisible(false)
            is ChatActionsViewState.WaitingFormRequestVisible -> fragment.setWelcomeFormVisible(true)
            ChatActionsViewState.ChatBotAnswerRequestGone -> Unit
            is ChatActionsViewState.ChatBotAnswerRequestVisible -> {
                fragment.chatWarden.showBotParameters(value.parameters, value.segmentId)
            }
            is ChatActionsViewState.Error -> Unit
            ChatActionsViewState.None -> Unit
        }
    }
}
