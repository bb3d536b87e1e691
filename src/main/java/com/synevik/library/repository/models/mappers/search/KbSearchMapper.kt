/*
 * Maps a knowledge-base search response to a list of article items, wrapping each article mapped
 * for the given locale.
 */
package com.synevik.library.repository.models.mappers.search

import com.synevik.library.repository.models.mappers.kb.articles.KbArticleMapper
import com.synevik.library.repository.models.remote.kb.NKbSearchResponse
import com.synevik.library.ui.models.knowledge_base.KbLocale
import com.synevik.library.ui.models.knowledge_base.KbSearchItem
import com.synevik.library.utils.Mapper

/**
 * The articles a search found, in the server's order.
 */
internal class KbSearchMapper(
    private val locale: KbLocale,
) : Mapper<NKbSearchResponse, ArrayList<KbSearchItem>> {
    override suspend fun map(model: NKbSearchResponse): ArrayList<KbSearchItem> {
        // One article mapper is built per call and reused for every article in the response.
        val articleMapper = KbArticleMapper(locale)
        return model.data.mapTo(ArrayList()) { KbSearchItem.Article(articleMapper.map(it)) }
    }
}
