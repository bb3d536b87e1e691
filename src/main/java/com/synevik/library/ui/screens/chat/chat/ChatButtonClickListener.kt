/*
 * Handles chat button taps by kind. Kind 0 hides the keyboard, then shows the media picker through
 * ChatDelayedAction kind 1 after 250 ms. Kind 1 sends the typed text and scrolls the list to
 * position 0. Any other kind forwards to the fragment's listener, if one is set.
 */
package com.synevik.library.ui.screens.chat.chat

import android.os.Handler
import android.view.View
import com.synevik.library.utils.extensions.hideKeyboard

internal class ChatButtonClickListener(val fragment: HcChatFragment, val kind: Int): View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                fragment.context?.hideKeyboard(null)
                Handler().postDelayed(ChatDelayedAction(this.fragment, 1), 250)
            }
            1 -> {
                val binding = fragment.binding!!
                val text = binding.inputView.getMessageText()
                fragment.chatWarden.sendMessage(text)
                binding.messagesList.scrollToPosition(0)
            }
            else -> {
                fragment.listener?.onAction()
            }
        }
    }
}
