/*
 * Room entity recording a customer's article view per locale; id defaults to 0.
 */
package com.synevik.library.repository.storage.database.models.kb.viewers

import androidx.room.Entity

@Entity
internal data class DViewingHistory(
    val id: Int = 0,
    var article: Int,
    var customer: Int,
    var locale: String
)
