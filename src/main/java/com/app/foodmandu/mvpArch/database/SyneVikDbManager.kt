package com.app.foodmandu.mvpArch.database

import com.activeandroid.query.Select
import com.app.foodmandu.model.SyneVikCredentials

class SyneVikDbManager {

    companion object {
        /**
         * Every stored SyneVik credentials row; empty when none is stored.
         */
        @JvmStatic
        fun getAllCredentials(): List<SyneVikCredentials>? {
            return Select().from(SyneVikCredentials::class.java).execute()
        }
    }
}
