/*
 * Sends one request built from an item id and quantity and routes its result back to the checkout
 * view. MvpBasePresenter calls run with the attached view. The action casts that view and shows a
 * loader. It then wraps CheckoutConfigSubscribe in SingleCreate and passes it through
 * applySchedulers. Finally it subscribes a ConsumerSingleObserver and registers it with the
 * presenter's CompositeDisposable.
 */
package app.cart.callbacks;

import com.app.foodmandu.mvpArch.feature.cart.cartCheckout.CartCheckoutPresenter;
import com.app.foodmandu.mvpArch.feature.cart.cartCheckout.CartCheckoutView;
import com.app.foodmandu.util.extensions.ExtensionsKt;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

import app.api.rx.CheckoutConfigSubscribe;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleCreate;

public final class ApplyDiscountAction implements MvpBasePresenter.ViewAction<MvpView> {
    public final CartCheckoutPresenter presenter;
    public final int itemId;
    public final int quantity;

    public ApplyDiscountAction(CartCheckoutPresenter presenter, int itemId, int quantity) {
        this.presenter = presenter;
        this.itemId = itemId;
        this.quantity = quantity;
    }

    @Override
    public final void run(MvpView it) {
        // Throws ClassCastException if the attached view is not a CartCheckoutView.
        CartCheckoutView cartCheckoutView = (CartCheckoutView) it;
        // The loader is shown before subscribing. Success goes to CartCheckoutViewCallback variant 9
        // and errors to variant 10.
        cartCheckoutView.showLoader();
        CheckoutConfigSubscribe checkoutConfigSubscribe = new CheckoutConfigSubscribe(this.itemId, this.quantity);
        Single single = ExtensionsKt.applySchedulers(new SingleCreate<>(checkoutConfigSubscribe));
        // When applySchedulers returns null, nothing is subscribed, so run ends right after
        // showLoader.
        if (single != null) {
            CartCheckoutViewCallback successCallback = new CartCheckoutViewCallback(cartCheckoutView, 9);
            CartCallbackAdapter onSuccess = new CartCallbackAdapter(successCallback, 9);
            CartCheckoutViewCallback errorCallback = new CartCheckoutViewCallback(cartCheckoutView, 10);
            CartCallbackAdapter onError = new CartCallbackAdapter(errorCallback, 15);
            ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
            single.subscribe(observer);
            CompositeDisposable compositeDisposable = presenter.compositeDisposable;
            // Adding the observer to the presenter's CompositeDisposable lets it be disposed along
            // with the presenter's other subscriptions. With a null container the subscription is
            // not tracked.
            if (compositeDisposable != null) {
                compositeDisposable.add(observer);
            }
        }
    }

}
