package com.app.foodmandu.util.extensions

import android.view.View
import com.app.foodmandu.model.listener.OnClickListener
import com.jakewharton.rxbinding.view.RxView
import java.util.concurrent.TimeUnit

/**
 * Only the first click in each 1000 ms window reaches the listener; a null view does nothing.
 */
fun View?.setThrottledClickListener(listener: OnClickListener) {
    this?.let {
        RxView.clicks(it)
            .throttleFirst(1000, TimeUnit.MILLISECONDS)
            .subscribe { listener.onClicked() }
    }
}

/**
 * Like setThrottledClickListener, for a lambda: only the first click in each 1000 ms window runs it.
 */
fun View?.setSafeClickListener(action: () -> Unit) {
    this?.let {
        RxView.clicks(it)
            .throttleFirst(1000, TimeUnit.MILLISECONDS)
            .subscribe { action() }
    }
}
