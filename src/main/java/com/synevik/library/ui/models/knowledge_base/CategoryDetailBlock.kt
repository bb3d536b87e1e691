package com.synevik.library.ui.models.knowledge_base

/**
 * A row of a category's page. type: 1 a section header, 2 an article, 3 a section's footer.
 * Rows of one section share its groupId; blockType and articleId say what a tap opens.
 */
data class CategoryDetailBlock(
    val type: Int,
    val groupId: Int,
    val title: String? = null,
    val description: String? = null,
    val articleId: Int = -1,
    val blockType: Int = type,
    val itemCount: Int = 0,
    val isFirst: Boolean = false,
    val isLast: Boolean = false,
    val isSeparator: Boolean = false,
) {
    val size: Int get() = itemCount
}
