package com.synevik.library.repository.models.local

import com.synevik.library.ui.models.messages.MessageModel

/**
 * A piece of message text to parse, with the side that wrote it; hasEmojis lets an emoji-only text
 * become an emoji part.
 */
data class TextBundle(
    val text: String,
    val from: MessageModel.From?,
    val hasEmojis: Boolean = false,
)
