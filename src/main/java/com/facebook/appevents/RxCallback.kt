package com.facebook.appevents

import com.app.foodmandu.model.RateFeedBack
import io.reactivex.Completable
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.functions.Consumer

/**
 * The app's merged lambda that the compiled build placed in this package; [kind] selects the case.
 * With a target (kinds 21, 23, 24, 29) it is an RxJava error [Consumer] that hands the value to the
 * target function; kind 28 is the global RxJava error handler; kind 20 is the account single's source
 * (a Completable, which its handlers take and drop), kind 22 the feedback screen's stored rating.
 */
class RxCallback(val target: Any?, val kind: Int) : Consumer<Any?>, SingleOnSubscribe<Any> {
    constructor(kind: Int) : this(null, kind)

    override fun accept(value: Any?) {
        when (kind) {
            // Errors that reach no subscriber are only printed, so the process keeps running.
            28 -> (value as Throwable).printStackTrace()
            else -> (target as (Any?) -> Any?).invoke(value)
        }
    }

    override fun subscribe(emitter: SingleEmitter<Any>) {
        when (kind) {
            20 -> emitter.onSuccess(Completable.complete())
            // With no stored rating an empty one is sent, and the feedback screen shows its default title.
            else -> emitter.onSuccess(RateFeedBack.get())
        }
    }
}
