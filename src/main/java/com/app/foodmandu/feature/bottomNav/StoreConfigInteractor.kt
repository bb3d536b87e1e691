/*
 * createRequest builds a Single whose work is done by SwitchingCallback with kind 1, and only when
 * it is subscribed.
 */
package com.app.foodmandu.feature.bottomNav

import app.api.rx.SwitchingCallback
import io.reactivex.internal.operators.single.SingleCreate

/**
 * Reads the stored StoreConfig row.
 */
class StoreConfigInteractor {
    fun createRequest() = SingleCreate<Any>(SwitchingCallback(1))
}
