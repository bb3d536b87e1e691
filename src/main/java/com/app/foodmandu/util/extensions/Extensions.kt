package com.app.foodmandu.util.extensions

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Runs the request on the io scheduler and delivers its result on the main thread; a null Single stays
 * null, so nothing is subscribed.
 */
fun <T> Single<T>?.applySchedulers(): Single<T>? =
    this?.subscribeOn(Schedulers.io())?.observeOn(AndroidSchedulers.mainThread())
