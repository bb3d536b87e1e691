package com.synevik.library.ui.screens.chat.chat_warden

/**
 * What holds the chat's input: a bot asking a question (the input answers it) or a closed chat
 * (no input). No lock means the customer writes freely.
 */
sealed class HcChatLock {
    object Bot : HcChatLock() {
        override fun toString(): String = "Bot"
    }

    object Closed : HcChatLock() {
        override fun toString(): String = "Closed"
    }
}
