/*
 * Asks the server's URL API to parse a link. It pairs the original url with the response so
 * NParseUrlResultMapper can build a ParsedUrl; errors reach the caller unchanged.
 */
package com.synevik.library.repository.use_cases

import com.synevik.library.repository.models.mappers.url.NParseUrlResultMapper
import com.synevik.library.repository.remote.HcRemoteRepository
import com.synevik.library.ui.models.url.ParsedUrl

internal class HcParseUrlUseCase(
    val remoteRepository: HcRemoteRepository,
) : UseCase {

    suspend fun parseUrl(url: String): ParsedUrl {
        val mapper = NParseUrlResultMapper()
        return remoteRepository.urlApi.parseUrlAsync(url)
            .let { Pair(url, it) }
            .let { mapper.map(it) }
    }
}
