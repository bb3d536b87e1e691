/*
 * Handles two kinds of click. Kind 0 expects target to be the branding view and opens a fixed web
 * page. Any other kind expects the chat binding, resets the down button's counter to 0 and scrolls
 * the messages list to position 0.
 */
package com.synevik.library.ui.screens.chat.chat

import android.view.View
import com.synevik.library.databinding.FragmentHcChatBinding
import com.synevik.library.utils.extensions.openUrl
import com.synevik.library.utils.views.HCBrandingView

class ChatViewClickListener(val target: Any, val kind: Int): View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                // Only a fully opaque view reacts, so a tap on a faded branding view does nothing.
                if (v.alpha == 1f) {
                    val ctx = (target as HCBrandingView).context
                    ctx.openUrl("https://synevik.com/?utm_source=hc-android-sdk&utm_medium=referral&utm_campaign=chat-link")
                }
            }
            else -> {
                val binding = target as FragmentHcChatBinding
                binding.fabDown.setNumber(0)
                binding.messagesList.scrollToPosition(0)
            }
        }
    }
}
