/*
 * Fetches a preview of a knowledge base article, in a locale chosen by an SDK config option, and
 * returns it as a KbOutModel.
 */
package com.synevik.library.repository.use_cases

import com.synevik.library.repository.remote.HcRemoteRepository
import com.synevik.library.repository.remote.messages.model.KbOutModel

internal class HcGetArticlePreviewUseCase(
    private val kbLocaleUseCase: HcGetKbLocaleUseCase,
    private val sdkConfigUseCase: HcGetSdkConfigUseCase,
    private val remoteRepository: HcRemoteRepository
) : UseCase {

    suspend fun getArticlePreview(articleId: Int): KbOutModel {
        val useLocalizedPreview = sdkConfigUseCase()
            .options?.isArticlesLocalizedPreviewEnabled == true
        val locale = kbLocaleUseCase.getKbLocale()
        // When localized previews are enabled, the primary locale is used, falling back to current
        // if primary is null. Otherwise the current locale is always used.
        val localeCode = if (useLocalizedPreview) locale.primary ?: locale.current else locale.current
        val preview =
            remoteRepository.api.getKbArticlePreviewAsync(articleId, localeCode)
        // A missing title or body becomes an empty string, and the preview body is stored in the
        // url field.
        return KbOutModel(
            title = preview.title.orEmpty(),
            id = articleId,
            url = preview.body.orEmpty()
        )
    }
}
