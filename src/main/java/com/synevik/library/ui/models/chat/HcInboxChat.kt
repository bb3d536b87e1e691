package com.synevik.library.ui.models.chat

/** A chat of the chats list. */
typealias HcInboxChat = ChatData
