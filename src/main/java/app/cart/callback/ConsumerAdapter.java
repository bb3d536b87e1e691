package app.cart.callback;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

/**
 * Hands an Rx value to the wrapped Kotlin function: as a consumer (success or error) or as the
 * flat-map step that returns the next Single. kind only tells the wrapping sites apart.
 */
public final class ConsumerAdapter implements Consumer, Function {
    public final Function1 function;
    public final int kind;

    public ConsumerAdapter(Function1 function, int kind) {
        this.function = function;
        this.kind = kind;
    }

    @Override
    public final void accept(Object obj) {
        function.invoke(obj);
    }

    @Override
    public final Object apply(Object obj) {
        return function.invoke(obj);
    }
}
