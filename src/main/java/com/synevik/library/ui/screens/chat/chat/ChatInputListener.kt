/*
 * Routes the rich edit text's events to the fragment's chat warden: submitted text and attached
 * URIs each go to the matching send call.
 */
package com.synevik.library.ui.screens.chat.chat

import com.synevik.library.utils.uri.SUri
import com.synevik.library.utils.views.edit_text.RichEditText

internal class ChatInputListener(
    private val fragment: HcChatFragment
) : RichEditText.Listener {

    override fun onTextSubmitted(text: String) {
        fragment.chatWarden.send(text = text)
    }

    override fun onUriAttached(uri: SUri) {
        fragment.chatWarden.send(uri = uri)
    }
}
