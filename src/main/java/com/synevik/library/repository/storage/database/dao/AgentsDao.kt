/*
 * Declares Room reads for agent rows, while insert and delete come from BaseDao.
 */
package com.synevik.library.repository.storage.database.dao

import androidx.room.Dao
import androidx.room.Query
import com.synevik.library.repository.storage.database.models.chat.agents.DAgent

@Dao
internal interface AgentsDao : BaseDao<DAgent> {

    @Query("SELECT * FROM DAgent")
    suspend fun getAllAgents(): List<DAgent>

    /**
     * The id is fixed at 0 in the SQL, so this returns that row or null.
     */
    @Query("SELECT * FROM DAgent WHERE id = 0 LIMIT 1")
    suspend fun getAgentById(): DAgent?
}
