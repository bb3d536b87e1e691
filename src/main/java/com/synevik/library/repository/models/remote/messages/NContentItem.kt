package com.synevik.library.repository.models.remote.messages

import com.google.gson.annotations.SerializedName

/**
 * One block of a message's structured content: text (with style letters), code, an image, a
 * quote or block of nested items, a link or a knowledge-base article.
 */
class NContentItem {
    @SerializedName("type") var type: String? = null
    @SerializedName("text") var text: String? = null
    @SerializedName("style") var style: String? = null
    @SerializedName("code") var code: String? = null
    @SerializedName("isInline") var isInline: Boolean? = null
    @SerializedName("url") var url: String? = null
    @SerializedName("imageUrl") var imageUrl: String? = null
    @SerializedName("width") var width: String? = null
    @SerializedName("height") var height: String? = null
    @SerializedName("articleId") var articleId: String? = null
    @SerializedName("content") var content: List<NContentItem>? = null
}
