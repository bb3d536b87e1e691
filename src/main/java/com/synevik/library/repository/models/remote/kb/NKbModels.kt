package com.synevik.library.repository.models.remote.kb

import com.google.gson.annotations.SerializedName
import com.synevik.library.repository.models.time.TimeData

/** The knowledge base's settings: its locales (one primary) and options. */
data class NKbConfig(
    @SerializedName("locales") val locales: List<NKbLocale> = emptyList(),
    @SerializedName("title") val title: String? = null,
    @SerializedName("isArticlesLocalizedPreviewEnabled") val isArticlesLocalizedPreviewEnabled: Boolean = false,
    @SerializedName("isRatingEnabled") val isRatingEnabled: Boolean = true,
)

data class NKbLocale(
    @SerializedName("locale") val locale: String,
    @SerializedName("isPrimary") val isPrimary: Boolean = false,
)

/** A category with its sections and their articles. */
data class NKbCategory(
    @SerializedName("id") val id: Int = -1,
    @SerializedName("title") val title: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("icon") val icon: String? = null,
    @SerializedName("articlesCount") val articlesCount: Int = 0,
    @SerializedName("sections") val sections: List<NKbSection> = emptyList(),
    @SerializedName("articles") val articles: List<NKbArticle> = emptyList(),
)

data class NKbSection(
    @SerializedName("id") val id: Int = -1,
    @SerializedName("title") val title: String? = null,
    @SerializedName("articles") val articles: List<NKbArticle> = emptyList(),
)

/** An article; body is HTML (markdown for previews). */
data class NKbArticle(
    @SerializedName("id") val id: Int = -1,
    @SerializedName("title") val title: String? = null,
    @SerializedName("body") val body: String? = null,
    @SerializedName("url") val url: String? = null,
    @SerializedName("locale") val locale: String? = null,
    @SerializedName("category") val categoryId: Int? = null,
    @SerializedName("updatedAt") val updatedAt: TimeData? = null,
    @SerializedName("viewers") val viewers: Int = 0,
    @SerializedName("author") val authorId: Int? = null,
)

/** Articles that match a search. */
data class NKbSearchResponse(
    @SerializedName("data") val data: List<NKbArticle> = emptyList(),
)

/** The article's rating after a vote; previousRating is the customer's earlier one. */
data class NKbRateResponse(
    @SerializedName("data") val data: Data? = null,
) {
    data class Data(@SerializedName("previousRating") val previousRating: Int? = null)
}

/** The session token of a customer signed in to a restricted knowledge base. */
data class NKbSignInResponse(
    @SerializedName("token") val token: String,
)
