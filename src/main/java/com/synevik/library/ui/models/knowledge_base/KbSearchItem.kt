package com.synevik.library.ui.models.knowledge_base

/** A search result: a category, a section or an article. */
sealed class KbSearchItem {
    data class Category(val category: KbCategory) : KbSearchItem()
    data class Section(val section: KbSection) : KbSearchItem()
    data class Article(val article: KbArticle) : KbSearchItem()
}
