/*
 * Builds a GET request for checkout configuration from a cart ID and an address ID each time the
 * Single is subscribed, and passes the emitter to a response handler. subscribe never signals the
 * emitter itself, so success or error can only come from that handler.
 */
package app.api.rx;

import com.app.foodmandu.apiInterface.RequestParams;
import com.app.foodmandu.feature.shared.repository.CheckoutConfigResponseHandler;
import com.app.foodmandu.network.FoodManduRestClient;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

public final class CheckoutConfigSubscribe implements SingleOnSubscribe {
    public final int shoppingCartId;
    public final int selectedAddressId;

    /**
     * Each new subscriber triggers its own request with the same two IDs, because subscribe runs
     * once per subscription.
     */
    public CheckoutConfigSubscribe(int shoppingCartId, int selectedAddressId) {
        this.shoppingCartId = shoppingCartId;
        this.selectedAddressId = selectedAddressId;
    }

    @Override
    public final void subscribe(SingleEmitter singleEmitter) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("shoppingCartID", shoppingCartId);
        requestParams.put("selectedAddressID", selectedAddressId);

        FoodManduRestClient.getWithParams(
                null,
                new CheckoutConfigResponseHandler(singleEmitter),
                requestParams,
                "checkout/checkoutconfig"
        );
    }
}
