/*
 * Reads or deletes the stored saved-address row and catches SQLite errors in both.
 */
package com.app.foodmandu.mvpArch.database

import android.database.sqlite.SQLiteException
import com.activeandroid.query.Delete
import com.activeandroid.query.Select
import com.app.foodmandu.model.SavedAddressId

object SavedAddressDbManager {
    fun getSavedAddress(): SavedAddressId? {
        return try {
            Select().from(SavedAddressId::class.java).executeSingle()
        } catch (e: SQLiteException) {
            // On a SQLite error the read returns a newly built SavedAddressId instead of null.
            // When no row exists it still returns null.
            SavedAddressId()
        }
    }

    fun deleteSavedAddress() {
        try {
            Delete().from(SavedAddressId::class.java).execute<SavedAddressId>()
        } catch (e: SQLiteException) {
            e.printStackTrace()
        }
    }
}
