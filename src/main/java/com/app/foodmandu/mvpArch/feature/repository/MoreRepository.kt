package com.app.foodmandu.mvpArch.feature.repository

import app.api.rx.emitError
import app.cart.callback.LocalInfoOnSubscribe
import com.activeandroid.query.Select
import com.app.foodmandu.feature.shared.base.BaseRepository
import com.app.foodmandu.model.AppContacts
import com.app.foodmandu.model.AppInfo
import com.app.foodmandu.mvpArch.database.AppInfoDbManager
import com.app.foodmandu.mvpArch.database.SyneVikDbManager
import io.reactivex.SingleEmitter

/**
 * The More screen's stored app info and contact numbers.
 */
class MoreRepository : BaseRepository() {

    @JvmField
    val appInfoDbManager = AppInfoDbManager()

    @JvmField
    val syneVikDbManager = SyneVikDbManager()

    /** Emits the first stored AppInfo row, or an error when none is stored. */
    fun getAppInfo(emitter: SingleEmitter<AppInfo>) {
        LocalInfoOnSubscribe(this, 1).subscribe(emitter)
    }

    /** Emits the first stored contact row, or an error when none is stored. */
    fun getContacts(emitter: SingleEmitter<AppContacts>) {
        val contacts: AppContacts? = Select().from(AppContacts::class.java).executeSingle()
        if (contacts != null) {
            emitter.onSuccess(contacts)
        } else {
            emitError("", emitter)
        }
    }
}
