/*
 * Forwards a tapped chat from the adapter to the fragment's openChat, which passes it on to the
 * host listener.
 */
package com.synevik.library.ui.screens.chats_list

import com.synevik.library.ui.models.chat.ChatData
import com.synevik.library.ui.screens.chats_list.adapters.ChatsAdapter

/** A tapped chat opens through the fragment. */
internal class ChatsAdapterListener(private val fragment: HcChatsListFragment) : ChatsAdapter.Listener {
    override fun onChatClick(chat: ChatData) {
        fragment.openChat(chat)
    }
}
