/*
 * Loads one knowledge base article and attaches the rating the user stored for it. The locale
 * comes from HcGetKbLocaleUseCase unless the caller overrides it. The remote article is mapped
 * with that locale, and the rating is then looked up in the local Room database.
 */
package com.synevik.library.repository.use_cases

import com.synevik.library.repository.models.mappers.kb.articles.KbArticleMapper
import com.synevik.library.repository.remote.HcRemoteRepository
import com.synevik.library.repository.storage.HcStorageRepository
import com.synevik.library.ui.models.knowledge_base.KbArticle
import com.synevik.library.ui.models.knowledge_base.KbLocale
import com.synevik.library.utils.extensions.mapException

internal class HcGetKbArticleUseCase(
    private val remoteRepository: HcRemoteRepository,
    private val storageRepository: HcStorageRepository,
    private val kbLocaleUseCase: HcGetKbLocaleUseCase
) : UseCase {

    suspend fun getKbArticle(articleId: Int, overridedLocale: String?): KbArticle {
        return try {
            val locale = kbLocaleUseCase.getKbLocale().let {
                // An override replaces only the current locale and keeps the primary one.
                if (overridedLocale != null) KbLocale(it.primary, overridedLocale) else it
            }
            val remoteArticle = remoteRepository.getKbArticle(articleId, locale.current)
            val article = KbArticleMapper(locale).map(remoteArticle)
            // The rating lookup is keyed on the article id, the storage's lastState and the mapped
            // article's current locale. If no record is found, a null rating type is passed to
            // withRating.
            val userResponse = storageRepository.roomRepository.database.kbDao().findRatingHistory(articleId, storageRepository.lastState, article.locale.current)
            KbArticle.withRating(article, userResponse?.type)
        } catch (e: Exception) {
            // Failures from any step, remote fetch, mapping or database lookup, are rethrown
            // through mapException.
            throw e.mapException()
        }
    }
}
