/*
 * Hides the progress indicator when a single-value RxJava source ends, on success or on error; the
 * emitted string is ignored.
 */
package com.app.foodmandu.feature.migratedModule;

import com.app.foodmandu.util.Util;

import io.reactivex.observers.DisposableSingleObserver;

class DismissProgressObserver extends DisposableSingleObserver<String> {
    @Override
    public void onSuccess(String shopStatus) {
        Util.dismissProgress();
    }

    @Override
    public void onError(Throwable e) {
        Util.dismissProgress();
    }
}
