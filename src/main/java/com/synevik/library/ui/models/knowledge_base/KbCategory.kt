package com.synevik.library.ui.models.knowledge_base

/** A category of the categories list; path is its address in the knowledge base. */
data class KbCategory(
    val id: Int,
    val title: String? = null,
    val description: String? = null,
    val icon: String? = null,
    val itemCount: Int = 0,
    val path: String? = null,
    val language: String? = null,
) {
    val categoryPath: String? get() = path
}
