package com.synevik.library.repository.models.mappers.messages.content

import com.synevik.library.ui.models.messages.MessageModel
import com.synevik.library.utils.constants.buildFileUrl
import com.synevik.library.utils.uri.SUri

/**
 * A file being sent, as the UI shows it: uploaded ones by their CDN URL, the others by their local
 * URI.
 */
internal class OutFileToMessageFileMapper(
    val chatId: Int,
) {
    fun createFile(
        chatId: Int,
        originalName: String?,
        cdnName: String?,
        extension: String?,
        size: Long?,
        uri: SUri?,
    ): MessageModel.File? {
        if (cdnName == null && uri == null) return null
        return MessageModel.File(
            url = buildFileUrl(cdnName),
            name = originalName ?: uri?.originalName,
            extension = extension ?: uri?.extension,
            size = size ?: uri?.size ?: 0L,
            mimeType = uri?.mimeType,
            uri = uri,
        )
    }
}
