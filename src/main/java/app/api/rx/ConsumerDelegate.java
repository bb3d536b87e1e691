/*
 * Adapts a Kotlin Function1 to an RxJava Consumer. accept casts the stored function to the
 * callback class that variant selects, calls its invoke with the value, and drops whatever invoke
 * returns. The delegate's variant only picks the cast, and the wrapped callback keeps its own
 * variant, so the two numbers need not match: HomeRequestSubscribe builds a HomeResponseHandler
 * with 1 and wraps it with 4. If variant does not match the function's real class, the error is a
 * ClassCastException at accept time, not at construction.
 */
package app.api.rx;

import app.dispatch2.MultiActionLambda;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;
import retrofit2.Response;

public final class ConsumerDelegate implements Consumer {
    /**
     * Held as the general Function1 type; accept decides its real class from variant.
     */
    public final Function1 function;
    /**
     * Variants 0, 2, 5, 6, 7, 9, 11, 13, 15, 17, 18, 20, 22, 24, 26 and 28 expect an
     * EmitterSignalCallback; 1 expects a DeleteAccountResponseHandler; 3, 4 and 8 a
     * HomeResponseHandler; 10 a MultiActionLambda; 12, 14 and 16 an OrderResponseHandler; 19, 21,
     * 23, 25, 27 and every other value a RestaurantResponseHandler.
     */
    public final int variant;

    public ConsumerDelegate(Function1 function, int i) {
        this.variant = i;
        this.function = function;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.variant) {
            case 0:
                ((EmitterSignalCallback) this.function).invoke(obj);
                return;
            case 1:
                ((DeleteAccountResponseHandler) this.function).invoke(obj);
                return;
            case 2:
                ((EmitterSignalCallback) this.function).invoke(obj);
                return;
            case 3:
                ((HomeResponseHandler) this.function).invoke(obj);
                return;
            case 4:
                ((HomeResponseHandler) this.function).invoke(obj);
                return;
            case 5:
                ((EmitterSignalCallback) this.function).invoke(obj);
                return;
            case 6:
                ((EmitterSignalCallback) this.function).invoke(obj);
                return;
            case 7:
                ((EmitterSignalCallback) this.function).invoke(obj);
                return;
            case 8:
                ((HomeResponseHandler) this.function).invoke(obj);
                return;
            case 9:
                ((EmitterSignalCallback) this.function).invoke(obj);
                return;
            case 10:
                ((MultiActionLambda) this.function).invoke(obj);
                return;
            case 11:
                ((EmitterSignalCallback) this.function).invoke(obj);
                return;
            case 12:
                ((OrderResponseHandler) this.function).invoke(obj);
                return;
            case 13:
                ((EmitterSignalCallback) this.function).invoke(obj);
                return;
            case 14:
                ((OrderResponseHandler) this.function).invoke(obj);
                return;
            case 15:
                ((EmitterSignalCallback) this.function).invoke(obj);
                return;
            case 16:
                ((OrderResponseHandler) this.function).invoke(obj);
                return;
            case 17:
                ((EmitterSignalCallback) this.function).invoke(obj);
                return;
            case 18:
                ((EmitterSignalCallback) this.function).invoke(obj);
                return;
            // This cast checks only that the value is a Response. Its type argument is erased and
            // never checked, so the body type is not verified here.
            case 19:
                ((RestaurantResponseHandler) this.function).invoke((Response<Object>) obj);
                return;
            case 20:
                ((EmitterSignalCallback) this.function).invoke(obj);
                return;
            case 21:
                ((RestaurantResponseHandler) this.function).invoke((Response<Object>) obj);
                return;
            case 22:
                ((EmitterSignalCallback) this.function).invoke(obj);
                return;
            case 23:
                ((RestaurantResponseHandler) this.function).invoke((Response<Object>) obj);
                return;
            case 24:
                ((EmitterSignalCallback) this.function).invoke(obj);
                return;
            case 25:
                ((RestaurantResponseHandler) this.function).invoke((Response<Object>) obj);
                return;
            case 26:
                ((EmitterSignalCallback) this.function).invoke(obj);
                return;
            case 27:
                ((RestaurantResponseHandler) this.function).invoke((Response<Object>) obj);
                return;
            case 28:
                ((EmitterSignalCallback) this.function).invoke(obj);
                return;
            // Any variant outside 0 to 28, negatives included, lands here.
            default:
                ((RestaurantResponseHandler) this.function).invoke((Response<Object>) obj);
                return;
        }
    }
}
