/*
 * Shows a rating panel in place of text input. show() closes the input, hides the keyboard and
 * input container, and picks one of four panel states from the rating type and inversion flag.
 * cancelTyping also hides the panel.
 */
package com.synevik.library.ui.screens.chat.chat_warden.input_strategy

import android.view.View
import com.synevik.library.ui.screens.chat.chat_warden.ChatWarden
import com.synevik.library.ui.screens.chat.chat_warden.ChatWardenState
import com.synevik.library.utils.extensions.hideKeyboard
import com.synevik.library.utils.views.additional_chat_container.AdditionalChatContainer
import com.synevik.library.utils.views.input.HcInputView

internal class RatingStrategy(
    warden: ChatWarden,
    state: ChatWardenState,
) : InputStrategy(warden, state) {

    override fun show() {
        super.show()

        val rating = state.rating
        if (rating == null) {
            logger.debug(TAG, "Rating is null")
            return
        }

        // CLOSED is accepted by setInputState even when the chat lock is Closed.
        setInputState(HcInputView.InputState.CLOSED)

        hideKeyboard(context, null)
        binding.inputContainer.visibility = View.GONE

        // ratingType 3 selects a three-star panel; any other value, such as 5 or 0, selects a
        // five-star panel.
        val isRatingThreeStars = rating.ratingType == 3
        val isRatingInverted = rating.isInverted
        val chatContainerState = if (isRatingThreeStars) {
            if (isRatingInverted) AdditionalChatContainer.State.RATING_3_INVERTED
            else AdditionalChatContainer.State.RATING_3
        } else {
            if (isRatingInverted) AdditionalChatContainer.State.RATING_5_INVERTED
            else AdditionalChatContainer.State.RATING_5
        }

        warden.setAdditionalContainerState(chatContainerState)
    }

    override fun cancelTyping() {
        super.cancelTyping()
        // Hides the rating panel as well as cancelling typing, so it does not stay on screen once
        // the mode is abandoned.
        warden.setAdditionalContainerState(AdditionalChatContainer.State.HIDDEN)
    }
}
