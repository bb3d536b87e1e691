/*
 * Keeps the customer's viewing and rating history of knowledge-base articles, looked up by
 * article, customer and locale together. The find queries return a matching row's id, or null when
 * there is none; getRatingValue reads the stored rating back through findRatingHistory.
 */
package com.synevik.library.repository.storage.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.synevik.library.repository.storage.database.models.kb.rating.DRatingHistory
import com.synevik.library.repository.storage.database.models.kb.viewers.DViewingHistory

/**
 * Which knowledge-base articles the customer has viewed and how they rated them, per locale.
 */
@Dao
internal interface KbDao {

    /**
     * With REPLACE, an insert whose key matches a stored row overwrites that row instead of
     * failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertViewingHistory(history: DViewingHistory)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertRatingHistory(history: DRatingHistory)

    /**
     * LIMIT 1 returns a single id even if several rows match; null means no row exists for this
     * article, customer and locale.
     */
    @Query("SELECT id FROM DViewingHistory WHERE article = :article AND customer = :customer AND locale = :locale  LIMIT 1")
    suspend fun findViewingId(article: Int, customer: Int, locale: String): Int?

    @Query("SELECT id FROM DRatingHistory WHERE article = :article AND customer = :customer AND locale = :locale LIMIT 1")
    suspend fun findRatingId(article: Int, customer: Int, locale: String): Int?

    @Query("SELECT * FROM DRatingHistory WHERE article = :article AND customer = :customer AND locale = :locale LIMIT 1")
    suspend fun findRatingHistory(article: Int, customer: Int, locale: String): DRatingHistory?

    /** The customer's rating of the article, null when they haven't rated it. */
    suspend fun getRatingValue(article: Int, customer: Int, locale: String): Int? =
        findRatingHistory(article, customer, locale)?.type
}
