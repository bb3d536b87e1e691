/*
 * Runs a two-step request for the checkout screen. After showing a loader, it takes the
 * presenter's createSingle source and flat-maps its result through a CartTokenAction. The outcome
 * then goes to CartCheckoutViewCallback instances bound to the view. caseIndex chooses between two
 * fixed wirings. Both paths go through applySchedulers, subscribe one ConsumerSingleObserver and
 * register it with the presenter's CompositeDisposable, so each run issues at most one request.
 */
package app.cart.callbacks;

import app.cart.callback.ConsumerAdapter;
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

public final class ReloadAction implements MvpBasePresenter.ViewAction<MvpView> {
    public final CartCheckoutPresenter presenter;
    /**
     * Only 0 is matched explicitly. Every other value, negatives included, runs the default
     * branch.
     */
    public final int caseIndex;

    public ReloadAction(CartCheckoutPresenter presenter, int caseIndex) {
        this.caseIndex = caseIndex;
        this.presenter = presenter;
    }

    @Override
    public final void run(MvpView it) {
        CartCheckoutView cartCheckoutView = (CartCheckoutView) it;
        switch (this.caseIndex) {
            case 0: {
                cartCheckoutView.showLoader();
                // The local shadows the field with the same reference; the rest of branch 0 reads
                // this local.
                CartCheckoutPresenter presenter = this.presenter;
                SingleCreate create = presenter.createSingle();
                // Branch 0 uses CartTokenAction variant 2 with ConsumerAdapter wrappers, and
                // view callbacks 19 for success and 20 for error.
                CartTokenAction cartTokenSingleFactory = new CartTokenAction(presenter, 2);
                ConsumerAdapter mapper = new ConsumerAdapter(cartTokenSingleFactory, 10);
                // The mapper runs only after createSingle succeeds. An error from either step
                // reaches the error wrapper instead of the success one.
                Single single = ExtensionsKt.applySchedulers(new SingleFlatMap<>(create, mapper));
                // If applySchedulers returns null, the branch subscribes nothing and returns with
                // the loader still shown.
                if (single != null) {
                    CartCheckoutViewCallback successCallback = new CartCheckoutViewCallback(cartCheckoutView, 19);
                    ConsumerAdapter onSuccess = new ConsumerAdapter(successCallback, 11);
                    CartCheckoutViewCallback errorCallback = new CartCheckoutViewCallback(cartCheckoutView, 20);
                    ConsumerAdapter onError = new ConsumerAdapter(errorCallback, 12);
                    ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
                    single.subscribe(observer);
                    CompositeDisposable compositeDisposable = presenter.compositeDisposable;
                    // Registering the observer lets the presenter dispose it with its other
                    // subscriptions. A null container leaves it untracked.
                    if (compositeDisposable != null) {
                        compositeDisposable.add(observer);
                    }
                }
                // The return keeps execution from falling through into default, which would show
                // the loader again and start a second request.
                return;
            }
            default: {
                cartCheckoutView.showLoader();
                SingleCreate create = presenter.createSingle();
                // The default branch uses CartTokenAction variant 1 with CartCallbackAdapter
                // wrappers, and view callbacks 12 for success and 13 for error.
                CartTokenAction cartTokenSingleFactory = new CartTokenAction(presenter, 1);
                CartCallbackAdapter mapper = new CartCallbackAdapter(cartTokenSingleFactory, 10);
                Single single = ExtensionsKt.applySchedulers(new SingleFlatMap<>(create, mapper));
                if (single != null) {
                    CartCheckoutViewCallback successCallback = new CartCheckoutViewCallback(cartCheckoutView, 12);
                    CartCallbackAdapter onSuccess = new CartCallbackAdapter(successCallback, 12);
                    CartCheckoutViewCallback errorCallback = new CartCheckoutViewCallback(cartCheckoutView, 13);
                    CartCallbackAdapter onError = new CartCallbackAdapter(errorCallback, 11);
                    ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
                    single.subscribe(observer);
                    CompositeDisposable compositeDisposable = presenter.compositeDisposable;
                    if (compositeDisposable != null) {
                        compositeDisposable.add(observer);
                    }
                }
                // Ends the default branch. Each branch subscribes at most once per run.
                return;
            }
        }
    }
}
