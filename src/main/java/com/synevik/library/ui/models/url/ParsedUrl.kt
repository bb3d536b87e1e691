package com.synevik.library.ui.models.url

/** What a link in a message points at: a knowledge-base article (with its id) or anything else. */
data class ParsedUrl(
    val url: String,
    val type: Type,
    val title: String?,
    val slug: String?,
    val id: Int?,
) {
    enum class Type { ARTICLE, UNKNOWN }
}
