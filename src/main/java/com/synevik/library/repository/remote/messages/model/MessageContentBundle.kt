package com.synevik.library.repository.remote.messages.model

/**
 * An outgoing message's body in three text forms and as structured content blocks.
 */
internal class MessageContentBundle(
    val plainText: String?,
    val markdown: String?,
    val html: String?,
    val content: List<SendContentItem>
)
