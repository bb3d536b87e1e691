/*
 * Rates a knowledge-base article. It reads the locally stored rating for the article and sends the
 * new rating, together with that previous value, to the remote repository. It then writes a
 * rating-history row to the local database. Any exception from the lookup, the request or the
 * insert is caught, so the caller gets true only when every step finished and false otherwise.
 */
package com.synevik.library.repository.use_cases

import com.synevik.library.repository.remote.HcRemoteRepository
import com.synevik.library.repository.storage.HcStorageRepository
import com.synevik.library.repository.storage.database.models.kb.rating.DRatingHistory
import com.synevik.library.repository.storage.local.client.CustomerRepository

internal class HcRateArticleUseCase(
    private val storageRepository: HcStorageRepository,
    private val remoteRepository: HcRemoteRepository,
    private val customerRepository: CustomerRepository,
) : UseCase {

    suspend fun rateArticle(
        articleId: Int,
        newRating: Int,
        token: String
    ): Boolean {
        try {
            // A missing stored rating becomes -1, so the remote call always receives a number even
            // when the article has no stored rating.
            var previousRating: Int = storageRepository
                .roomRepository
                .database
                .kbDao()
                .getRatingValue(articleId, storageRepository.lastState, token) ?: -1

            val response = remoteRepository.rateArticle(articleId, newRating, token, previousRating)
            response.data?.previousRating?.let { updatedPreviousRating ->
                previousRating = updatedPreviousRating
            }

            val customerId = customerRepository.userId ?: -1

            // With no existing rating row, the id falls back to 0.
            val ratingId = storageRepository.roomRepository.database.kbDao()
                .findRatingId(articleId, storageRepository.lastState, token) ?: 0
            val ratingHistory: DRatingHistory = DRatingHistory(
                id = ratingId,
                article = articleId,
                type = newRating,
                customer = customerId,
                locale = token
            ).apply {
                this.customer = storageRepository.lastState
            }

            storageRepository
                .roomRepository
                .database
                .kbDao()
                .insertRatingHistory(ratingHistory)

            return true
        } catch (e: Exception) {
            return false
        }
    }
}
