/*
 * Keeps the cancel-tip dialog title in an ActiveAndroid table; get reads one row back and
 * deleteAll empties the table.
 */
package com.app.foodmandu.model

import com.activeandroid.Model
import com.activeandroid.annotation.Column
import com.activeandroid.annotation.Table
import com.activeandroid.query.Delete
import com.activeandroid.query.Select

/**
 * The title of the cancel-tip dialog, from the app info (one row).
 */
@Table(name = "CancelTipReason")
class CancelTipReason : Model() {
    @Column
    var title: String? = null

    companion object {

        fun get(): CancelTipReason? {
            // executeSingle returns the first row the query finds, or null when the table is
            // empty.
            return Select().from(CancelTipReason::class.java).executeSingle()
        }

        fun deleteAll() {
            Delete().from(CancelTipReason::class.java).execute<Model>()
        }
    }
}
