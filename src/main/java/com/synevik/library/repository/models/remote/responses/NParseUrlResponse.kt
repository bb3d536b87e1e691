package com.synevik.library.repository.models.remote.responses

import com.google.gson.annotations.SerializedName

/**
 * What a link in a message points at: a knowledge-base article (type "article", with its id and
 * slug) or anything else.
 */
data class NParseUrlResponse(
    @SerializedName("type") val type: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("slug") val slug: String? = null,
    @SerializedName("id") val id: Int? = null,
)
