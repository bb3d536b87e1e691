/*
 * Room entity holding a chat's draft text with a timestamp.
 */
package com.synevik.library.repository.storage.database.models.chat.draft

import androidx.room.Entity

@Entity
internal data class DDraftMessage(
    val chatId: Int,
    val text: String?,
    val timestamp: Long
)
