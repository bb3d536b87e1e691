/*
 * Forwards each typing text the TypingHandler reports, null included, to the toolbar in the
 * fragment's binding.
 */
package com.synevik.library.ui.screens.chat.chat

import android.text.SpannableString
import com.synevik.library.utils.text.TypingHandler

internal class TypingStatusListener(
    private val fragment: HcChatFragment,
) : TypingHandler.Listener {

    override fun onTypingTextChanged(text: SpannableString?) = with(fragment.binding!!) {
        toolbar.setTypingText(text)
    }
}
