/*
 * Room entity describing a chat file attachment: local uri, names, size, url, type and a mutable
 * upload status.
 */
package com.synevik.library.repository.storage.database.models.chat.files

import androidx.room.Entity

@Entity
internal data class DFile(
    val uri: String,
    val name: String,
    val cdnName: String,
    val size: Long,
    val url: String,
    val type: String,
    var status: Status
) {
    internal companion object

    /**
     * Upload lifecycle states, each carrying a lowercase string value.
     */
    internal enum class Status(val value: String) {
        PENDING("pending"),
        UPLOADING("uploading"),
        UPLOADED("uploaded"),
        ERROR("error");

        internal companion object
    }
}
