/*
 * Fetches every knowledge base category for the current locale and maps the list with a
 * KbCategoryMapper built for that locale.
 */
package com.synevik.library.repository.use_cases

import com.synevik.library.repository.models.mappers.categories.KbCategoryMapper
import com.synevik.library.repository.remote.HcRemoteRepository
import com.synevik.library.ui.models.knowledge_base.KbCategory
import com.synevik.library.utils.extensions.mapException

internal class HcGetKbCategoriesUseCase(
    private val remoteRepository: HcRemoteRepository,
    private val kbLocaleUseCase: HcGetKbLocaleUseCase
) : UseCase {

    suspend fun getKbCategories(): List<KbCategory> {
        val locale = kbLocaleUseCase.getKbLocale()
        val remoteCategories = try {
            remoteRepository.getKbCategories(locale.current)
        } catch (e: Exception) {
            // Only the remote call goes through mapException, so errors raised while mapping reach
            // the caller as thrown.
            throw e.mapException()
        }
        return KbCategoryMapper(locale).listMap(remoteCategories)
    }
}
