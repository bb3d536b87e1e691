package com.synevik.library.ui.models.knowledge_base

import com.synevik.library.repository.models.remote.kb.NKbArticle
import com.synevik.library.repository.models.remote.kb.NKbSection

/** A category of the categories list; path is its address in the knowledge base. */
data class KbCategory(
    val id: Int,
    val title: String? = null,
    val description: String? = null,
    val icon: String? = null,
    val itemCount: Int = 0,
    val path: String? = null,
    val language: String? = null,
    /** The category's page: its sections and the articles outside any section. */
    val sections: List<NKbSection> = emptyList(),
    val articles: List<NKbArticle> = emptyList(),
) {
    val categoryPath: String? get() = path
}
