package com.synevik.library.repository.models.message

import com.synevik.library.repository.models.remote.messages.NContentItem
import com.synevik.library.ui.models.messages.MessageModel

/**
 * A message's content blocks with the context needed to map them: who wrote it and its bot
 * parameters.
 */
data class MMessageContent(
    val items: List<NContentItem>,
    val from: MessageModel.From?,
    val botParameters: MessageModel.BotParameters?,
)
