/*
 * Starts a chained request for the checkout screen. After showing a loader, it takes the
 * presenter's createSingle source and flat-maps its result through ConfirmCartAction. That action
 * is built from the discount, email, name, quantity, note and token held here. The combined Single
 * goes through applySchedulers. Success goes to CartTotalsCallback, which also gets the name, and
 * errors go to CartCheckoutViewCallback variant 14. The observer is registered with the
 * presenter's CompositeDisposable when that container exists.
 */
package app.cart.callbacks;

import com.app.foodmandu.mvpArch.feature.cart.cartCheckout.CartCheckoutPresenter;
import com.app.foodmandu.mvpArch.feature.cart.cartCheckout.CartCheckoutView;
import com.app.foodmandu.util.extensions.ExtensionsKt;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.internal.operators.single.SingleFlatMap;

public final class PlaceOrderAction implements MvpBasePresenter.ViewAction<MvpView> {
    public final CartCheckoutPresenter presenter;
    public final float discount;
    public final String email;
    public final String name;
    public final String note;
    public final int quantity;
    public final String token;

    /**
     * Parameter f is stored as discount. The constructor takes quantity before note, so callers
     * must keep that argument order.
     */
    public PlaceOrderAction(CartCheckoutPresenter presenter, float f, String email,
                            String name, int quantity, String note, String token) {
        this.presenter = presenter;
        this.discount = f;
        this.email = email;
        this.name = name;
        this.quantity = quantity;
        this.note = note;
        this.token = token;
    }

    @Override
    public final void run(MvpView it) {
        CartCheckoutView cartCheckoutView = (CartCheckoutView) it;
        cartCheckoutView.showLoader();
        SingleCreate create = presenter.createSingle();
        ConfirmCartAction confirmCartSingleFactory = new ConfirmCartAction(presenter, this.discount, this.email, this.name, this.quantity, this.note, this.token);
        CartCallbackAdapter mapper = new CartCallbackAdapter(confirmCartSingleFactory, 25);
        // SingleFlatMap subscribes to the createSingle source first and calls the mapper only once
        // that source succeeds. An error from the source skips ConfirmCartAction and goes straight
        // to onError.
        Single single = ExtensionsKt.applySchedulers(new SingleFlatMap<>(create, mapper));
        // A null from applySchedulers means nothing is subscribed, and run ends after showLoader.
        if (single != null) {
            CartTotalsCallback successCallback = new CartTotalsCallback(cartCheckoutView, this.name, 0);
            CartCallbackAdapter onSuccess = new CartCallbackAdapter(successCallback, 26);
            CartCheckoutViewCallback errorCallback = new CartCheckoutViewCallback(cartCheckoutView, 14);
            CartCallbackAdapter onError = new CartCallbackAdapter(errorCallback, 27);
            ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
            single.subscribe(observer);
            CompositeDisposable compositeDisposable = presenter.compositeDisposable;
            // Registration lets the presenter dispose this subscription together with its others;
            // when the container is null, the subscription is not tracked.
            if (compositeDisposable != null) {
                compositeDisposable.add(observer);
            }
        }
    }
}
