/*
 * Turns any no-argument callback into a Function0 that runs it and yields Unit, discarding
 * whatever the callback itself returns.
 */
package com.app.foodmandu.mvpArch.feature.more;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Wraps a callback; every kind simply invokes it and returns Unit.
public final class CallbackInvoker implements Function0 {
    public final int kind;
    public final Function0 callback;

    /**
     * The kind is only kept to pick a switch branch, and every branch including default acts
     * alike, so any int value gives the same result.
     */
    public CallbackInvoker(Function0 function0, int i) {
        this.kind = i;
        this.callback = function0;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 1:
                this.callback.invoke();
                return Unit.INSTANCE;
            case 2:
                this.callback.invoke();
                return Unit.INSTANCE;
            default:
                this.callback.invoke();
                return Unit.INSTANCE;
        }
    }
}
