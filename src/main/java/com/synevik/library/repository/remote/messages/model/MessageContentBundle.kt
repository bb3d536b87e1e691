package com.synevik.library.repository.remote.messages.model

/**
 * content is a star-projected list, so callers must check element types before use.
 */
internal class MessageContentBundle(
    val title: String?,
    val type: String?,
    val sender: String?,
    val content: List<*>
)
