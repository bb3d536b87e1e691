/*
 * Starts one of two shopping-cart requests when a Single is subscribed: kind 0 fetches the cart
 * for cartId, and any other kind fetches its filter options. Each branch gets a Single from the
 * repository's api, passes it through applySchedulers, and fails the emitter with an
 * IllegalStateException if that yields null. Otherwise it subscribes a ConsumerSingleObserver that
 * forwards the response to a ShoppingCartCallback and errors to an ErrorForwarder, both holding
 * the caller's emitter. The observer joins the shared CompositeDisposable when one is given.
 */
package app.cart.callback;

import com.app.foodmandu.apiInterface.FoodmanduApiInterface;
import com.app.foodmandu.mvpArch.feature.repository.ShoppingCartRepository;
import com.app.foodmandu.util.extensions.ExtensionsKt;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.observers.ConsumerSingleObserver;

public final class ShoppingCartFetchOnSubscribe implements SingleOnSubscribe<Object> {
    /**
     * 0 selects getShoppingCart; every other value takes the default branch and getFilterOption.
     */
    public final int $kind;
    public final ShoppingCartRepository repository;
    /**
     * The same string is the only argument of both getShoppingCart and getFilterOption.
     */
    public final String cartId;
    public final CompositeDisposable disposables;

    public ShoppingCartFetchOnSubscribe(ShoppingCartRepository shoppingCartRepository, String cartId, CompositeDisposable compositeDisposable, int n) {
        this.$kind = n;
        this.repository = shoppingCartRepository;
        this.cartId = cartId;
        this.disposables = compositeDisposable;
    }

    @Override
    public final void subscribe(SingleEmitter singleEmitter) {
        switch (this.$kind) {
            default: {
                Single filterOption = null;
                FoodmanduApiInterface apiInterface = this.repository.api;
                // With no api, prepareSingle receives null. When it returns null, the emitter is
                // signalled with an error.
                if (apiInterface != null) {
                    filterOption = apiInterface.getFilterOption(this.cartId);
                }
                Single single = ExtensionsKt.applySchedulers(filterOption);
                if (single == null) { singleEmitter.onError(new IllegalStateException("No api instance")); break; }
                ShoppingCartCallback callback = new ShoppingCartCallback(singleEmitter, this.repository, 3);
                ConsumerDispatcher onSuccess = new ConsumerDispatcher(callback, 21);
                ErrorForwarder errorForwarder = new ErrorForwarder(singleEmitter, 29);
                ConsumerDispatcher onError = new ConsumerDispatcher(errorForwarder, 22);
                // ConsumerSingleObserver calls just one of the two consumers, once; both
                // ConsumerDispatchers simply invoke their wrapped function with the value or the
                // Throwable.
                ConsumerSingleObserver observer = new ConsumerSingleObserver(onSuccess, onError);
                single.subscribe(observer);
                // Without a composite the request still runs, but nothing retains the observer for
                // disposal; a composite that is already disposed disposes it on add.
                if (this.disposables != null) {
                    this.disposables.add(observer);
                    break;
                }
                break;
            }
            case 0: {
                Single shoppingCart = null;
                FoodmanduApiInterface apiInterface = this.repository.api;
                if (apiInterface != null) {
                    shoppingCart = apiInterface.getShoppingCart(this.cartId);
                }
                Single single = ExtensionsKt.applySchedulers(shoppingCart);
                if (single == null) { singleEmitter.onError(new IllegalStateException("No api instance")); break; }
                // Repository comes before emitter here, the reverse of the default branch, so a
                // different ShoppingCartCallback constructor is chosen.
                ShoppingCartCallback callback = new ShoppingCartCallback(this.repository, singleEmitter, 1);
                ConsumerDispatcher onSuccess = new ConsumerDispatcher(callback, 18);
                ErrorForwarder errorForwarder = new ErrorForwarder(singleEmitter, 28);
                ConsumerDispatcher onError = new ConsumerDispatcher(errorForwarder, 19);
                ConsumerSingleObserver observer = new ConsumerSingleObserver(onSuccess, onError);
                single.subscribe(observer);
                if (this.disposables != null) {
                    this.disposables.add(observer);
                    break;
                }
            }
        }
    }
}
