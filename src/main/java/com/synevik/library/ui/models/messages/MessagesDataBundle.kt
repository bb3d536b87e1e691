package com.synevik.library.ui.models.messages

/** One page of a chat's messages, mapped for the screen. */
data class MessagesDataBundle(val messages: List<MessageModel>)
