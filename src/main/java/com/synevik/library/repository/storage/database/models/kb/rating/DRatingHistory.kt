/*
 * Room entity recording a customer's rating type for an article and locale.
 */
package com.synevik.library.repository.storage.database.models.kb.rating

import androidx.room.Entity

@Entity
internal data class DRatingHistory(
    val id: Int,
    val article: Int,
    val type: Int,
    var customer: Int,
    val locale: String
)
