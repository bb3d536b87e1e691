package com.synevik.library.repository.models.mappers.url

import com.synevik.library.repository.models.remote.responses.NParseUrlResponse
import com.synevik.library.ui.models.url.ParsedUrl
import com.synevik.library.utils.Mapper

/**
 * A link and what the server found behind it; only "article" is told apart.
 */
internal class NParseUrlResultMapper : Mapper<Pair<String, NParseUrlResponse>, ParsedUrl> {
    override suspend fun map(model: Pair<String, NParseUrlResponse>): ParsedUrl {
        val (url, result) = model
        val type = if (result.type == "article") ParsedUrl.Type.ARTICLE else ParsedUrl.Type.UNKNOWN
        return ParsedUrl(url, type, result.title, result.slug, result.id)
    }
}
