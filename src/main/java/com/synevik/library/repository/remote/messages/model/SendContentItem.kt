package com.synevik.library.repository.remote.messages.model

import com.google.gson.annotations.SerializedName

/**
 * One block of an outgoing message's structured content, the same shape the server sends back:
 * block is the block type (text, code, image, video, blockquote, block, knowledge base), type the
 * style letters of a text (b, i, s, u), content the nested blocks, knowledgeBase an article's id.
 */
internal class SendContentItem(
    @SerializedName("type")
    val block: String? = null,
    @SerializedName("text")
    val text: String? = null,
    @SerializedName("style")
    val type: String? = null,
    @SerializedName("content")
    val content: List<SendContentItem>? = null,
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("articleId")
    val knowledgeBase: Int? = null,
    @SerializedName("isInline")
    val inline: Boolean? = null,
) {
    class Builder {
        var block: String? = null
        var text: String? = null
        var type: String? = null
        var content: List<SendContentItem>? = null
        var code: String? = null
        var url: String? = null
        var inline: Boolean? = null

        fun build(): SendContentItem = SendContentItem(block, text, type, content, code, url, inline = inline)
    }
}
