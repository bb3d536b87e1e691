package com.app.foodmandu.mvpArch.database

import com.activeandroid.query.Select
import com.app.foodmandu.model.SyneVikCredentials

/**
 * Reads the stored support-chat credentials (see SyneVikCredentials); a failed query is printed
 * and gives null.
 */
class SyneVikDbManager {

    companion object {
        @JvmStatic
        fun getAllCredentials(): List<SyneVikCredentials>? = try {
            Select().from(SyneVikCredentials::class.java).execute()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
