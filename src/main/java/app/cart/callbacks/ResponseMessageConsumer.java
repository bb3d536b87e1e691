/*
 * Turns a request outcome into an onCartItemUpdated call on the checkout view, passing the stored
 * requestCode. With caseIndex 0 the argument is cast to String and reported with status 200. Any
 * other value casts it to Throwable and reports 400 with its localized message.
 */
package app.cart.callbacks;

import com.app.foodmandu.mvpArch.feature.cart.cartCheckout.CartCheckoutView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ResponseMessageConsumer implements Function1 {
    public final int caseIndex;
    public final CartCheckoutView view;
    public final int requestCode;

    public ResponseMessageConsumer(CartCheckoutView view, int requestCode, int i) {
        this.caseIndex = i;
        this.view = view;
        this.requestCode = requestCode;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.caseIndex) {
            case 0:
                this.view.onCartItemUpdated(200, (String) obj, this.requestCode);
                return Unit.INSTANCE;
            default:
                Throwable th = (Throwable) obj;
                this.view.onCartItemUpdated(400, th.getLocalizedMessage(), this.requestCode);
                return Unit.INSTANCE;
        }
    }
}
