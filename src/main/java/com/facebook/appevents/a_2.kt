package com.facebook.appevents

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.functions.Consumer

/**
 * The app's merged lambda that the compiled build placed in this package; [kind] selects the case.
 * With a target (kinds 21, 23, 24, 29) it is an RxJava error [Consumer] that hands the value to the
 * target function; kind 28 is the global RxJava error handler; kinds 20 and 22 are the sources of
 * the account and feedback singles.
 */
class a_2(val target: Any?, val kind: Int) : Consumer<Any?>, SingleOnSubscribe<Any> {
    constructor(kind: Int) : this(null, kind)

    override fun accept(value: Any?) {
        when (kind) {
            // Errors that reach no subscriber are only printed, so the process keeps running.
            28 -> (value as Throwable).printStackTrace()
            else -> (target as (Any?) -> Any?).invoke(value)
        }
    }

    override fun subscribe(emitter: SingleEmitter<Any>) {
        // Kinds 20 and 22: what they emit is not known from their callers (kind 20's handlers
        // only take a Completable), so the single fails and the callers' error handlers run.
        emitter.onError(UnsupportedOperationException("a_2 kind $kind"))
    }
}
