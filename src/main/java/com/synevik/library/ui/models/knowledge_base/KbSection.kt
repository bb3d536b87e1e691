package com.synevik.library.ui.models.knowledge_base

/** A section of a category. */
data class KbSection(
    val id: Int,
    val title: String? = null,
    val categoryId: Int = -1,
    val categoryPath: String? = null,
)
