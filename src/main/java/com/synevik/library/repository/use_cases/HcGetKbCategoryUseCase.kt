/*
 * Fetches a single knowledge base category by id in the current locale and maps it with a
 * KbCategoryMapper built for that locale.
 */
package com.synevik.library.repository.use_cases

import com.synevik.library.repository.models.mappers.categories.KbCategoryMapper
import com.synevik.library.repository.remote.HcRemoteRepository
import com.synevik.library.ui.models.knowledge_base.KbCategory

internal class HcGetKbCategoryUseCase(
    private val remoteRepository: HcRemoteRepository,
    private val kbLocaleUseCase: HcGetKbLocaleUseCase
) : UseCase {

    suspend fun getKbCategory(categoryId: Int): KbCategory {
        val locale = kbLocaleUseCase.getKbLocale()
        // Unlike the category list, errors here are not passed through mapException and reach the
        // caller unchanged.
        val category = remoteRepository.getKbCategory(categoryId, locale.current)
        return KbCategoryMapper(locale).map(category)
    }
}
