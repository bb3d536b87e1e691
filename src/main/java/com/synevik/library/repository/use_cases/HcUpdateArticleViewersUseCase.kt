package com.synevik.library.repository.use_cases

import com.synevik.library.repository.remote.HcRemoteRepository
import com.synevik.library.repository.storage.HcStorageRepository
import com.synevik.library.repository.storage.database.models.kb.viewers.DViewingHistory
import com.synevik.library.repository.storage.local.client.CustomerRepository

/**
 * Counts a view of an article once per customer and locale: the first view is sent and
 * remembered, later ones are not sent again.
 */
internal class HcUpdateArticleViewersUseCase(
    private val storageRepository: HcStorageRepository,
    private val remoteRepository: HcRemoteRepository,
    private val customerRepository: CustomerRepository,
) : UseCase {

    suspend operator fun invoke(articleId: Int, locale: String) {
        val kbDao = storageRepository.roomRepository.database.kbDao()
        val customer = storageRepository.lastState
        if (kbDao.findViewingId(articleId, customer, locale) != null) return
        try {
            remoteRepository.kbApi.updateArticleViewersAsync(
                articleId,
                mapOf("customer" to (customerRepository.userId ?: -1), "locale" to locale)
            )
            kbDao.insertViewingHistory(DViewingHistory(article = articleId, customer = customer, locale = locale))
        } catch (e: Exception) {
            // A view that could not be counted is tried again on the next view.
        }
    }
}
