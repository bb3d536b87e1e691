/*
 * Store display settings kept as one ActiveAndroid table row, also Serializable; the companion
 * clears that table or reads back its first row.
 */
package com.app.foodmandu.model

import com.activeandroid.Model
import com.activeandroid.annotation.Column
import com.activeandroid.annotation.Table
import com.activeandroid.query.Delete
import com.activeandroid.query.Select
import java.io.Serializable

@Table(name = "StoreConfig")
class StoreConfig(
    @Column
    var showStoreMenu: Boolean? = false,
    @Column
    var image: String? = "",
    @Column
    var subTitle: String? = "",
    @Column
    var outOfService: Boolean? = false,
    @Column
    var storeId: String? = "",
    @Column
    var title: String? = "",
    @Column
    var buttonText: String? = "",

    @Column
    var vendorId: Int? = 0
) : Model(), Serializable {

    companion object {
        /**
         * Removes every StoreConfig row in one query, after which get() returns a blank default
         * instance until a row is saved again.
         */
        fun deleteAll() {
            Delete()
                .from(StoreConfig::class.java)
                .execute<Model>()
        }

        /**
         * Returns the first stored row, or a blank unsaved one when none is stored yet.
         */
        fun get(): StoreConfig {
            // executeSingle yields null on an empty table; the fallback then has showStoreMenu and
            // outOfService false, vendorId 0 and empty strings.
            return Select()
                .from(StoreConfig::class.java)
                .executeSingle<StoreConfig>() ?: StoreConfig()
        }
    }

}
