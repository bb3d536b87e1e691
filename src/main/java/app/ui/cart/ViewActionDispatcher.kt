/*
 * Wraps a callback target so it can be passed where RxJava 2, RxJava 1, Play services task or
 * Mosby view-action interfaces are expected. In each method, caseIndex chooses the type that
 * target is cast to before the call is forwarded, and a mismatched target and index throws
 * ClassCastException. run builds the splash chain: a presenter Single is flat-mapped through
 * SplashTokenFunction, and its result or error reaches SplashScreenCallback, with each step
 * wrapped in another dispatcher.
 */
package app.ui.cart

import com.app.foodmandu.feature.cart.checkoutSuccess.OnRecommendationClicked
import com.app.foodmandu.mvpArch.feature.splashScreen.SplashScreenPresenter
import com.app.foodmandu.mvpArch.feature.splashScreen.SplashScreenView
import com.app.foodmandu.util.extensions.applySchedulers
import com.google.android.gms.tasks.OnSuccessListener
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView
import io.reactivex.SingleSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.operators.single.SingleFlatMap
import rx.functions.Action1
import app.callbacks6.ShoppingCartCallback
import app.callbacks6.ShoppingCartDialogCallback
import app.callbacks7.SplashScreenCallback
import app.callbacks7.SplashTokenFunction
import app.signup.SignUpAction
import app.signup.SignUpResultCallback
import app.feature.misc.ScreenActionFunction

class ViewActionDispatcher(val target: Any, val caseIndex: Int) : Consumer<Any?>, Function<Any, SingleSource<*>>,
    OnRecommendationClicked,
    Action1<Any?>,
    OnSuccessListener<Any?>, MvpBasePresenter.ViewAction<MvpView> {

    override fun accept(p0: Any?) {
        // Index 0 goes to ShoppingCartViewCallback, 9, 10, 12 and 13 to ShoppingCartCallback, 18
        // and 19 to SignUpResultCallback, and 21 to ScreenActionFunction. Every other index goes
        // to SplashScreenCallback.
        when (caseIndex) {
            0 -> (target as ShoppingCartViewCallback).invoke(p0)
            9 -> (target as ShoppingCartCallback).invoke(p0)
            10 -> (target as ShoppingCartCallback).invoke(p0)
            12 -> (target as ShoppingCartCallback).invoke(p0)
            13 -> (target as ShoppingCartCallback).invoke(p0)
            18 -> (target as SignUpResultCallback).invoke(p0)
            19 -> (target as SignUpResultCallback).invoke(p0)
            21 -> (target as ScreenActionFunction).invoke(p0)
            22 -> (target as SplashScreenCallback).invoke(p0)
            23 -> (target as SplashScreenCallback).invoke(p0)
            24 -> (target as SplashScreenCallback).invoke(p0)
            27 -> (target as SplashScreenCallback).invoke(p0)
            else -> (target as SplashScreenCallback).invoke(p0)
        }
    }

    override fun apply(p0: Any): SingleSource<*> {
        return when (caseIndex) {
            // Indexes 1, 11, 14 and 17 use ScreenActionFunction, and all others use
            // SplashTokenFunction, which needs p0 to be a String. The returned value must itself
            // be a SingleSource.
            1 -> (target as ScreenActionFunction).invoke(p0) as SingleSource<*>
            11 -> (target as ScreenActionFunction).invoke(p0) as SingleSource<*>
            14 -> (target as ScreenActionFunction).invoke(p0) as SingleSource<*>
            17 -> (target as ScreenActionFunction).invoke(p0) as SingleSource<*>
            26 -> (target as SplashTokenFunction).invoke(p0 as String) as SingleSource<*>
            else -> (target as SplashTokenFunction).invoke(p0 as String) as SingleSource<*>
        }
    }

    /**
     * caseIndex is ignored here; target is always cast to a one-argument function.
     */
    override fun onSuccess(result: Any?) {
        when (caseIndex) {
            else -> {
                (target as Function1<Any?, Any?>).invoke(result)
            }
        }
    }

    override fun call(item: Any?) {
        when (caseIndex) {
            // Indexes 3 to 8 reach ShoppingCartDialogCallback. The item is cast to Void?, which
            // only null satisfies, so a non-null item throws. Index 15 and all other indexes go to
            // SignUpAction.
            3 -> (target as ShoppingCartDialogCallback).invoke(item as Void?)
            4 -> (target as ShoppingCartDialogCallback).invoke(item as Void?)
            5 -> (target as ShoppingCartDialogCallback).invoke(item as Void?)
            6 -> (target as ShoppingCartDialogCallback).invoke(item as Void?)
            7 -> (target as ShoppingCartDialogCallback).invoke(item as Void?)
            8 -> (target as ShoppingCartDialogCallback).invoke(item as Void?)
            15 -> (target as SignUpAction).invoke(item)
            else -> (target as SignUpAction).invoke(item)
        }
    }

    /**
     * Ignores caseIndex: the view must be a SplashScreenView and target must be a
     * SplashScreenPresenter.
     */
    override fun run(p0: MvpView) {
        val view = p0 as SplashScreenView
        val presenter = target as SplashScreenPresenter

        val create = presenter.newResultSingle()
        // Index 26 makes apply pass each value from newResultSingle to SplashTokenFunction as a
        // String.
        val flatMapper = ViewActionDispatcher(SplashTokenFunction(presenter, 0), 26)
        val single = SingleFlatMap(create, flatMapper).applySchedulers()
        if (single != null) {
            // Index 27 reaches SplashScreenCallback case 3 through accept on success. Index 28
            // falls to accept's default branch and reaches case 4 on error.
            val onSuccess = ViewActionDispatcher(SplashScreenCallback(view, 3), 27)
            val onError = ViewActionDispatcher(SplashScreenCallback(view, 4), 28)
            val observer = ConsumerSingleObserver<Any?>(onSuccess, onError)
            single.subscribe(observer)
            // Adding the observer to compositeDisposable lets the subscription be disposed with
            // it. If compositeDisposable is null, the subscription stays untracked.
            presenter.compositeDisposable?.add(observer)
        }
    }

}
