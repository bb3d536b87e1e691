package com.synevik.library.repository.models.mappers.categories

import com.synevik.library.repository.models.remote.kb.NKbCategory
import com.synevik.library.ui.models.knowledge_base.KbCategory
import com.synevik.library.ui.models.knowledge_base.KbLocale
import com.synevik.library.utils.Mapper

/**
 * A category in the locale it was asked in; its item count falls back to the articles it holds.
 */
internal class KbCategoryMapper(
    private val locale: KbLocale,
) : Mapper<NKbCategory, KbCategory> {
    override suspend fun map(model: NKbCategory): KbCategory = KbCategory(
        id = model.id,
        title = model.title,
        description = model.description,
        icon = model.icon,
        itemCount = model.articlesCount.takeIf { it > 0 }
            ?: (model.articles.size + model.sections.sumOf { it.articles.size }),
        path = model.title,
        language = locale.current,
        sections = model.sections,
        articles = model.articles,
    )
}
