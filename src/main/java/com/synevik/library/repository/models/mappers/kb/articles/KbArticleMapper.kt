/*
 * Converts a server article into the UI article, filling defaults where the server leaves fields
 * out.
 */
package com.synevik.library.repository.models.mappers.kb.articles

import com.synevik.library.repository.models.remote.kb.NKbArticle
import com.synevik.library.ui.models.knowledge_base.KbArticle
import com.synevik.library.ui.models.knowledge_base.KbLocale
import com.synevik.library.utils.Mapper
import java.text.DateFormat
import java.util.Date

/**
 * An article in the locale it came in (the one asked for when the server names none).
 */
internal class KbArticleMapper(
    private val locale: KbLocale,
) : Mapper<NKbArticle, KbArticle> {
    /**
     * A missing body gives empty content and hasTranslation false. A missing or non-positive
     * timestamp leaves updatedAt null; otherwise it is read as epoch milliseconds and formatted as
     * a medium date.
     */
    override suspend fun map(model: NKbArticle): KbArticle = KbArticle(
        id = model.id,
        title = model.title,
        content = model.body.orEmpty(),
        articleUrl = model.url,
        updatedAt = model.updatedAt?.timestamp?.takeIf { it > 0 }
            ?.let { DateFormat.getDateInstance(DateFormat.MEDIUM).format(Date(it)) },
        locale = KbLocale(locale.primary, model.locale ?: locale.current),
        hasTranslation = model.body != null,
        categoryId = model.categoryId,
        authorId = model.authorId,
    )
}
