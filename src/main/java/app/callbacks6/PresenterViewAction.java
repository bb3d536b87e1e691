/*
 * Starts a network-backed request for an MVP view when the presenter hands the view to this
 * action, and kind chooses the request. Kinds 0 and 1 show a loader, then flat-map the presenter's
 * newResultSingle into a ScreenActionFunction built from the argument, apply schedulers, and
 * subscribe a success and error consumer pair that updates the view. Any other kind chooses an
 * OAuth-style grant type from a token string and wraps an ApiRequest on the splash repository in
 * SingleCreate. Whenever a subscription is made, its observer is added to the presenter's
 * CompositeDisposable if that is non-null, so clearing the composite cancels the pending request.
 */
package app.callbacks6;

import app.callbacks7.SplashScreenCallback;
import app.cart.callback.ApiRequest;
import app.feature.misc.ScreenActionFunction;
import app.rx.RxLambdaAdapter;
import app.signup.SignUpResultCallback;

import com.app.foodmandu.model.Signup;
import com.app.foodmandu.model.response.shoppingCarts.FoodCart;
import com.app.foodmandu.mvpArch.feature.repository.SplashScreenRepository;
import com.app.foodmandu.mvpArch.feature.shoppingCartDialog.ShoppingCartDialogPresenter;
import com.app.foodmandu.mvpArch.feature.shoppingCartDialog.ShoppingCartDialogView;
import com.app.foodmandu.mvpArch.feature.signUp.SignUpPresenter;
import com.app.foodmandu.mvpArch.feature.signUp.SignUpView;
import com.app.foodmandu.mvpArch.feature.splashScreen.SplashScreenInteractor;
import com.app.foodmandu.mvpArch.feature.splashScreen.SplashScreenPresenter;
import com.app.foodmandu.mvpArch.feature.splashScreen.SplashScreenView;
import com.app.foodmandu.util.extensions.ExtensionsKt;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.internal.operators.single.SingleFlatMap;

// kind 0: cart update, kind 1: sign up, otherwise: splash token request.
public final class PresenterViewAction implements MvpBasePresenter.ViewAction<MvpView> {
    /**
     * The splash branch reads target and argument in swapped roles compared with kinds 0 and 1.
     */
    public final int kind;
    /**
     * Holds the presenter for kinds 0 and 1, and for other kinds holds the token String, which may
     * be null.
     */
    public final Object target;
    /**
     * Holds a FoodCart for kind 0, a Signup for kind 1, and the SplashScreenPresenter for other
     * kinds.
     */
    public final Object argument;

    public PresenterViewAction(Object target, Object argument, int i) {
        this.kind = i;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run(MvpView mvpView) {
        switch (this.kind) {
            case 0:
                // The view cast must match kind, otherwise run throws ClassCastException before
                // any request starts.
                ShoppingCartDialogView shoppingCartDialogView = (ShoppingCartDialogView) mvpView;
                shoppingCartDialogView.showLoader();
                ShoppingCartDialogPresenter shoppingCartDialogPresenter = (ShoppingCartDialogPresenter) this.target;
                Single bind = ExtensionsKt.applySchedulers(new SingleFlatMap(shoppingCartDialogPresenter.newResultSingle(), new RxLambdaAdapter(new ScreenActionFunction(shoppingCartDialogPresenter, (FoodCart) this.argument, 7), 14)));
                // The subscription and its tracking happen only when applySchedulers returns a
                // Single.
                if (bind != null) {
                    // ConsumerSingleObserver takes the success consumer first and the error
                    // consumer second, so ShoppingCartCallback kind 0 handles the updated cart and
                    // kind 1 handles the Throwable.
                    ConsumerSingleObserver observer = new ConsumerSingleObserver(new RxLambdaAdapter(new ShoppingCartCallback(shoppingCartDialogView, 0), 9), new RxLambdaAdapter(new ShoppingCartCallback(shoppingCartDialogView, 1), 10));
                    bind.subscribe(observer);
                    // The observer is added after subscribe, and when the composite is null the
                    // subscription is not tracked at all.
                    CompositeDisposable compositeDisposable = shoppingCartDialogPresenter.compositeDisposable;
                    if (compositeDisposable != null) {
                        compositeDisposable.add(observer);
                    }
                }
                return;
            case 1:
                SignUpView signUpView = (SignUpView) mvpView;
                signUpView.showLoader();
                SignUpPresenter signUpPresenter = (SignUpPresenter) this.target;
                // Same chain as the cart branch, except the Signup argument feeds the
                // ScreenActionFunction.
                Single bind2 = ExtensionsKt.applySchedulers(new SingleFlatMap(signUpPresenter.newResultSingle(), new RxLambdaAdapter(new ScreenActionFunction(signUpPresenter, (Signup) this.argument, 8), 17)));
                if (bind2 != null) {
                    // SignUpResultCallback kind 0 handles success and kind 1 handles the error.
                    ConsumerSingleObserver observer2 = new ConsumerSingleObserver(new RxLambdaAdapter(new SignUpResultCallback(signUpView, 0), 18), new RxLambdaAdapter(new SignUpResultCallback(signUpView, 1), 19));
                    bind2.subscribe(observer2);
                    CompositeDisposable compositeDisposable2 = signUpPresenter.compositeDisposable;
                    if (compositeDisposable2 != null) {
                        compositeDisposable2.add(observer2);
                    }
                }
                return;
            default:
                SplashScreenView splashScreenView = (SplashScreenView) mvpView;
                String str = (String) this.target;
                // Grant type is "password" when the token is null or empty and "refresh_token"
                // otherwise; for example null or "" gives "password", and "abc" gives
                // "refresh_token".
                String str2 = "password";
                if (str != null && str.length() != 0) {
                    str2 = "refresh_token";
                }
                SplashScreenPresenter splashScreenPresenter = (SplashScreenPresenter) this.argument;
                final SplashScreenInteractor splashScreenInteractor = splashScreenPresenter.getInteractor();
                CompositeDisposable compositeDisposable3 = splashScreenPresenter.compositeDisposable;
                final SplashScreenRepository splashScreenRepository = splashScreenInteractor.getRepository();
                // SingleCreate runs the ApiRequest once per subscription, and the ApiRequest is
                // given the composite so it can track its own inner work.
                Single bind3 = ExtensionsKt.applySchedulers(new SingleCreate(new ApiRequest(splashScreenRepository, str2, str, compositeDisposable3, 1)));
                if (bind3 != null) {
                    // The two SplashScreenCallback consumers are passed as the success handler and
                    // the error handler respectively.
                    ConsumerSingleObserver observer3 = new ConsumerSingleObserver(new RxLambdaAdapter(new SplashScreenCallback(splashScreenView, 1), 23), new RxLambdaAdapter(new SplashScreenCallback(splashScreenView, 2), 24));
                    bind3.subscribe(observer3);
                    CompositeDisposable compositeDisposable4 = splashScreenPresenter.compositeDisposable;
                    if (compositeDisposable4 != null) {
                        compositeDisposable4.add(observer3);
                    }
                }
                return;
        }
    }
}
