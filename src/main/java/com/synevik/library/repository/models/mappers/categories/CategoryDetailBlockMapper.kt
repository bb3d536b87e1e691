/*
 * Flattens a knowledge-base category into rows, each tagged with a kind constant, a group id and
 * its group's size.
 */
package com.synevik.library.repository.models.mappers.categories

import com.synevik.library.repository.models.remote.kb.NKbArticle
import com.synevik.library.ui.models.knowledge_base.CategoryDetailBlock
import com.synevik.library.ui.models.knowledge_base.KbCategory
import com.synevik.library.utils.Mapper

/**
 * A category's page as rows: the articles outside any section first, then each section as a
 * header, its articles and a footer. An empty section gives no rows.
 */
internal class CategoryDetailBlockMapper : Mapper<KbCategory, List<CategoryDetailBlock>> {
    override suspend fun map(model: KbCategory): List<CategoryDetailBlock> {
        val blocks = mutableListOf<CategoryDetailBlock>()
        // Loose articles use the category's own id as groupId, while section rows use the
        // section's id.
        blocks += articleBlocks(model.id, model.articles)
        // A section with three articles gives five rows: a header and a footer, each with
        // itemCount 3, and three article rows between them.
        model.sections.filter { it.articles.isNotEmpty() }.forEach { section ->
            blocks += CategoryDetailBlock(HEADER, section.id, section.title, itemCount = section.articles.size)
            blocks += articleBlocks(section.id, section.articles)
            blocks += CategoryDetailBlock(FOOTER, section.id, itemCount = section.articles.size)
        }
        return blocks
    }

    /**
     * With one article, isFirst and isLast are both true; an empty list yields no rows.
     */
    private fun articleBlocks(groupId: Int, articles: List<NKbArticle>) = articles.mapIndexed { i, article ->
        CategoryDetailBlock(
            type = ARTICLE,
            groupId = groupId,
            title = article.title,
            articleId = article.id,
            itemCount = articles.size,
            isFirst = i == 0,
            isLast = i == articles.lastIndex,
        )
    }

    /**
     * Row kinds stored in each block's type field.
     */
    private companion object {
        const val HEADER = 1
        const val ARTICLE = 2
        const val FOOTER = 3
    }
}
