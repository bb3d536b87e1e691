/*
 * Adapts a Kotlin Function1 to the RxJava Consumer interface, so the callbacks built by the
 * subscribe classes can be given to a ConsumerSingleObserver. accept passes the received object
 * straight to the wrapped function and drops its return value. The $kind value differs between
 * construction sites, but every branch of the switch, the default included, makes the same call.
 */
package app.cart.callback;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class ConsumerDispatcher implements Consumer<Object> {
    /**
     * Set per construction site, such as 14 or 15 in the cart requests; since each case and the
     * default do the same thing, any int gives identical behaviour.
     */
    public final int $kind;
    /**
     * Must be non-null: accept calls invoke on it unconditionally, so a null function fails with
     * NullPointerException on the first value or error.
     */
    public final Function1 function;

    public ConsumerDispatcher(Function1 function1, int n) {
        this.$kind = n;
        this.function = function1;
    }

    @Override
    public final void accept(Object object) {
        // A value outside 0 to 28, for example 100, lands in default and still invokes the
        // function, so no kind is rejected.
        switch (this.$kind) {
            default: {
                // Exceptions from the function are not caught here; when ConsumerSingleObserver is
                // the caller they go to RxJavaPlugins.onError, not to the error consumer.
                this.function.invoke(object);
                break;
            }
            case 28: {
                this.function.invoke(object);
                break;
            }
            case 27: {
                this.function.invoke(object);
                break;
            }
            case 26: {
                this.function.invoke(object);
                break;
            }
            case 25: {
                this.function.invoke(object);
                break;
            }
            case 24: {
                this.function.invoke(object);
                break;
            }
            case 23: {
                this.function.invoke(object);
                break;
            }
            case 22: {
                this.function.invoke(object);
                break;
            }
            case 21: {
                this.function.invoke(object);
                break;
            }
            case 20: {
                this.function.invoke(object);
                break;
            }
            case 19: {
                this.function.invoke(object);
                break;
            }
            case 18: {
                this.function.invoke(object);
                break;
            }
            case 17: {
                this.function.invoke(object);
                break;
            }
            case 16: {
                this.function.invoke(object);
                break;
            }
            case 15: {
                this.function.invoke(object);
                break;
            }
            case 14: {
                this.function.invoke(object);
                break;
            }
            case 13: {
                this.function.invoke(object);
                break;
            }
            case 12: {
                this.function.invoke(object);
                break;
            }
            case 11: {
                this.function.invoke(object);
                break;
            }
            case 10: {
                this.function.invoke(object);
                break;
            }
            case 9: {
                this.function.invoke(object);
                break;
            }
            case 8: {
                this.function.invoke(object);
                break;
            }
            case 7: {
                this.function.invoke(object);
                break;
            }
            case 6: {
                this.function.invoke(object);
                break;
            }
            case 5: {
                this.function.invoke(object);
                break;
            }
            case 4: {
                this.function.invoke(object);
                break;
            }
            case 3: {
                this.function.invoke(object);
                break;
            }
            case 2: {
                this.function.invoke(object);
                break;
            }
            case 1: {
                this.function.invoke(object);
                break;
            }
            case 0: {
                // Case 0 comes last and has no break, but leaving the switch here has the same
                // effect as breaking.
                this.function.invoke(object);
            }
        }
    }
}
