/*
 * Starts a shopping-cart network request when a Single is subscribed: $kind 0 deletes a cart item,
 * and any other value fetches cart detail. Each branch asks the repository's api for a Single and
 * passes it through applySchedulers. It then subscribes a ConsumerSingleObserver whose success
 * consumer runs a ShoppingCartCallback and whose error consumer runs an ErrorForwarder, both
 * holding the caller's emitter. The observer is added to the shared CompositeDisposable when one
 * is given, so disposing that composite cancels the request.
 */
package app.cart.callback;

import com.app.foodmandu.apiInterface.FoodmanduApiInterface;
import com.app.foodmandu.model.ShoppingCart;
import com.app.foodmandu.mvpArch.feature.repository.ShoppingCartRepository;
import com.app.foodmandu.util.extensions.ExtensionsKt;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.observers.ConsumerSingleObserver;

import java.util.List;

import retrofit2.Response;

public final class CartItemOnSubscribe implements SingleOnSubscribe<Object> {
    /**
     * 0 sends the delete request; every other value falls to the default branch and requests cart
     * detail.
     */
    public final int $kind;
    public final ShoppingCartRepository repository;
    public final String cartId;
    /**
     * Boxed Integer passed unchanged as the second argument of both getCartDetail and
     * deleteCartItem.
     */
    public final Integer itemId;
    /**
     * Optional; when null the observer is still subscribed, but nothing holds it for later
     * disposal.
     */
    public final CompositeDisposable disposables;

    public CartItemOnSubscribe(ShoppingCartRepository shoppingCartRepository, String cartId, Integer n, CompositeDisposable compositeDisposable, int n2) {
        this.$kind = n2;
        this.repository = shoppingCartRepository;
        this.cartId = cartId;
        this.itemId = n;
        this.disposables = compositeDisposable;
    }

    @Override
    public final void subscribe(SingleEmitter singleEmitter) {
        switch (this.$kind) {
            default: {
                Single cartDetail = null;
                FoodmanduApiInterface apiInterface = this.repository.api;
                // With no api the request Single stays null and is handed to applySchedulers as
                // null; the null check on the result then decides whether anything is subscribed.
                if (apiInterface != null) {
                    cartDetail = apiInterface.getCartDetail(cartId, itemId);
                }
                Single single = ExtensionsKt.applySchedulers(cartDetail);
                if (single == null) break;
                ShoppingCartCallback callback = new ShoppingCartCallback(singleEmitter, this.repository, 6);
                // ConsumerDispatcher only forwards the emitted value to callback.invoke, whatever
                // its kind number.
                ConsumerDispatcher onSuccess = new ConsumerDispatcher(callback, 14);
                ErrorForwarder errorForwarder = new ErrorForwarder(singleEmitter, 26);
                ConsumerDispatcher onError = new ConsumerDispatcher(errorForwarder, 15);
                // ConsumerSingleObserver calls onSuccess with the Single's value or onError with
                // its Throwable, once and only one of them.
                ConsumerSingleObserver observer = new ConsumerSingleObserver(onSuccess, onError);
                single.subscribe(observer);
                if (this.disposables != null) {
                    this.disposables.add(observer);
                    break;
                }
                break;
            }
            case 0: {
                Single<Response<List<ShoppingCart>>> deleteResult = null;
                FoodmanduApiInterface apiInterface = this.repository.api;
                if (apiInterface != null) {
                    // The literal "DELETE" is sent as the third argument alongside the cart and
                    // item ids.
                    deleteResult = apiInterface.deleteCartItem(this.cartId, itemId, "DELETE");
                }
                Single single = ExtensionsKt.applySchedulers(deleteResult);
                if (single == null) break;
                ShoppingCartCallback callback = new ShoppingCartCallback(singleEmitter, this.repository, 2);
                ConsumerDispatcher onSuccess = new ConsumerDispatcher(callback, 20);
                // As in the detail branch, the error consumer receives singleEmitter.
                ErrorForwarder errorForwarder = new ErrorForwarder(singleEmitter, 26);
                ConsumerDispatcher onError = new ConsumerDispatcher(errorForwarder, 15);
                ConsumerSingleObserver observer = new ConsumerSingleObserver(onSuccess, onError);
                single.subscribe(observer);
                // Adding to a CompositeDisposable that is already disposed disposes the observer
                // at once, which cancels the delete.
                if (this.disposables != null) {
                    this.disposables.add(observer);
                    break;
                }
            }
        }
    }
}
