/*
 * Uploads a message's attachments and replaces its file list with descriptions read back from the
 * database. Pending rows, keyed by the uri string, are stored for attachments not yet marked
 * uploaded. All uris are then handed to uploadWarden, and each id it returns is looked up in
 * filesDao to build a File entry. The method always ends by calling super.handle, including when
 * there are no attachments.
 */
package com.synevik.library.repository.remote.messages.chains

import androidx.lifecycle.LifecycleOwner
import com.synevik.library.repository.remote.messages.MessagesSender
import com.synevik.library.repository.remote.messages.UploadWarden
import com.synevik.library.repository.remote.messages.model.MessageOutModel
import com.synevik.library.repository.storage.database.dao.FilesDao
import com.synevik.library.repository.storage.database.models.chat.files.DFile
import com.synevik.library.utils.logger.HcLogger
import kotlinx.coroutines.flow.MutableSharedFlow

internal class UploadFileHandler(
    private val filesDao: FilesDao,
    private val uploadWarden: UploadWarden,
    private val logger: HcLogger
) : BaseMessageHandler() {
    override suspend fun handle(
        message: MessageOutModel,
        eventsFlow: MutableSharedFlow<MessagesSender.SendEvent>,
        lifecycleOwner: LifecycleOwner
    ): Any {
        val files = message.attachmentUris
        if (files.isEmpty()) {
            return super.handle(message, eventsFlow, lifecycleOwner)
        }
        logger.debug("BaseMessageHandler", "upload files. count: ${files.size}")
        // Only files that are not uploaded yet are stored as pending
        val dbFiles = ArrayList<DFile>()
        for (i in files) {
            // A missing row gives null, and null differs from UPLOADED, so unknown uris are also
            // stored as pending.
            val item = filesDao.getById(i.uri.toString())
            if (item?.status != DFile.Status.UPLOADED) {
                val key = i.uri.toString()
                dbFiles.add(DFile(key, i.name ?: "", "", i.size, "", i.mimeType, DFile.Status.PENDING))
            }
        }
        // Pending rows are written before the upload starts.
        filesDao.insertAll(dbFiles)
        // Every uri is passed, including ones already uploaded; a null uuid becomes an empty
        // string.
        val ids = uploadWarden.upload(lifecycleOwner, files, message.uuid.orEmpty())
        val uploadedFiles = ArrayList<MessageOutModel.File>()
        // Null ids and ids with no database row are skipped, so three attachments with one null id
        // yield at most two files.
        for (i in ids.filterNotNull()) {
            val file = filesDao.getById(i)
            file ?: continue
            val fileBuilder = MessageOutModel.File.Builder().apply {
                cdnName = file.cdnName
                extension = file.type
                originalName = file.name
                size = file.size
                resourceType = file.type
            }
            val fileKt = MessageOutModel.File(fileBuilder)
            uploadedFiles.add(fileKt)
        }
        // This overwrites any previous file list; if no id resolves, the message is left with an
        // empty list.
        message.files = uploadedFiles
        return super.handle(message, eventsFlow, lifecycleOwner)
    }
}
