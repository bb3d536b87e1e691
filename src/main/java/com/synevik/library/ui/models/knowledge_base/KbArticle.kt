package com.synevik.library.ui.models.knowledge_base

/** An article as the article screen shows it; rating is the customer's own vote, if any. */
data class KbArticle(
    val id: Int,
    val title: String? = null,
    val description: String? = null,
    val content: String = "",
    val articleUrl: String? = null,
    val updatedAt: String? = null,
    val locale: KbLocale,
    val languages: List<KbConfigData.Language> = emptyList(),
    val hasTranslation: Boolean = true,
    val categoryId: Int? = null,
    val rating: Int? = null,
    val authorId: Int? = null,
) {
    companion object {
        @JvmStatic
        fun withRating(article: KbArticle, rating: Int?): KbArticle = article.copy(rating = rating)
    }
}
