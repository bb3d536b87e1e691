/*
 * Room entity describing a chat agent, with display details and online, disabled and visibility
 * flags.
 */
package com.synevik.library.repository.storage.database.models.chat.agents

import androidx.room.Entity

@Entity
internal data class DAgent(
    val id: Int,
    val avatar: String,
    val role: String,
    val fullName: String,
    val locale: String,
    val isOnline: Boolean,
    val isDisabled: Boolean,
    val isVisible: Boolean
)
