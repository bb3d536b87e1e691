/*
 * Searches the knowledge base: gets the current KB locale, sends the query under that locale's
 * code, and maps the response with a mapper built for the same locale. Request failures are
 * rethrown after mapException converts them.
 */
package com.synevik.library.repository.use_cases

import com.synevik.library.repository.models.mappers.search.KbSearchMapper
import com.synevik.library.repository.remote.HcRemoteRepository
import com.synevik.library.utils.extensions.mapException

import java.io.Serializable

internal class HcSearchKbUseCase(
    private val remoteRepository: HcRemoteRepository,
    private val getKbLocaleUseCase: HcGetKbLocaleUseCase,
) : UseCase {

    suspend fun searchKb(query: String): Serializable {
        val locale = getKbLocaleUseCase()

        val response = try {
            remoteRepository
                .api
                .searchKbArticlesAsync(locale.code, hashMapOf("query" to query))
        } catch (exc: Exception) {
            throw exc.mapException()
        }

        return KbSearchMapper(locale).map(response)
    }
}
