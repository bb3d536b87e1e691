/*
 * Maps a server file into the UI file model, filling the name, extension and size from fallbacks
 * when the server omits them.
 */
package com.synevik.library.repository.models.mappers.messages.content

import com.synevik.library.repository.models.remote.messages.NFile
import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.utils.Mapper
import com.synevik.library.utils.constants.buildFileUrl

/**
 * A server file as the UI shows it; a file with neither a URL nor a CDN name is dropped.
 */
internal class NFileToMessageFileMapper(
    private val messageText: String? = null,
) : Mapper<NFile, MessageModel.File?> {

    fun toMessageFile(file: NFile): MessageModel.File? {
        // buildFileUrl returning null also drops the file.
        val url = file.url ?: buildFileUrl(file.cdnName) ?: return null
        // Falls back to the CDN name's last path segment, then to the constructor's message text.
        // The extension is taken after the last dot, so "report.pdf" gives "pdf", a name without a
        // dot gives null, and a missing size becomes 0.
        val name = file.originalName ?: file.cdnName?.substringAfterLast('/') ?: messageText
        return MessageModel.File(
            url = url,
            name = name,
            extension = file.extension ?: name?.substringAfterLast('.', "")?.takeIf { it.isNotEmpty() },
            size = file.size ?: 0L,
            mimeType = file.resourceType,
        )
    }

    /**
     * Delegates to toMessageFile, so both entry points give the same result.
     */
    override suspend fun map(model: NFile): MessageModel.File? = toMessageFile(model)
}
