package app.callbacks2

import app.dispatch2.MultiActionLambda
import app.callbacks.CallbackDispatcher
import app.callbacks.MiscCallback
import app.cart.canceltip.CancelTipResultHandler
import app.callbacks3.ViewUpdater
import app.cart.callbacks.CartCheckoutViewCallback
import app.cart.callbacks.CartConfirmSingleFactory
import app.cart.callbacks.ErrorToastConsumer
import app.profile.deleteaccount.DeleteAccountCallback
import com.app.foodmandu.R
import com.app.foodmandu.feature.bottomNav.home.HomeFragment
import com.app.foodmandu.feature.http.GuestLoginHttpService
import com.app.foodmandu.model.event.LoginEvent
import com.app.foodmandu.mvpArch.feature.updateProfile.UpdateProfilePresenter
import com.app.foodmandu.mvpArch.feature.updateProfile.UpdateProfileView
import com.app.foodmandu.mvpArch.feature.updateProfile.deleteAccount.DeleteAccountFragment
import com.app.foodmandu.util.GlobalUtils
import com.app.foodmandu.util.Util
import com.app.foodmandu.util.extensions.applySchedulers
import com.app.foodmandu.util.libs.sweetAlertDialog.SweetAlertDialog
import com.app.foodmandu.util.routes.Routes
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView
import io.reactivex.SingleSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.operators.single.SingleFlatMap
import org.greenrobot.eventbus.EventBus

/**
 * Adapts a function-like [target] to the Rx, Mosby and dialog callback interfaces;
 * [kind] selects which target type is expected.
 */
class CallbackAdapter(
    val target: Any,
    val kind: Int,
) : MvpBasePresenter.ViewAction<MvpView>, Function<Any, SingleSource<*>>, Consumer<Any>, SweetAlertDialog.OnSweetClickListener {

    /**
     * Used as a Rx Function, so the target's result is cast to SingleSource for a flatMap. Kinds 1
     * and 16 cast the target to MultiActionLambda; 4, 12 and 17 cast it to CallbackDispatcher; 21,
     * 24 and any other kind cast it to CartConfirmSingleFactory. A target of the wrong type throws
     * ClassCastException. For example, run builds kind 4 around a CallbackDispatcher, which takes
     * the branch below.
     */
    override fun apply(value: Any): SingleSource<*> = when (kind) {
        1 -> (target as MultiActionLambda).invoke(value) as SingleSource<*>
        4 -> (target as CallbackDispatcher).invoke(value) as SingleSource<*>
        12 -> (target as CallbackDispatcher).invoke(value) as SingleSource<*>
        16 -> (target as MultiActionLambda).invoke(value) as SingleSource<*>
        17 -> (target as CallbackDispatcher).invoke(value) as SingleSource<*>
        21 -> (target as CartConfirmSingleFactory).invoke(value) as SingleSource<*>
        24 -> (target as CartConfirmSingleFactory).invoke(value) as SingleSource<*>
        else -> (target as CartConfirmSingleFactory).invoke(value) as SingleSource<*>
    }

    /**
     * Each kind maps to one target type, and any kind not listed falls through to
     * CartCheckoutViewCallback. Whatever invoke returns is discarded.
     */
    override fun accept(value: Any) {
        when (kind) {
            2 -> (target as UpdateProfileCallback).invoke(value)
            3 -> (target as UpdateProfileCallback).invoke(value)
            // Kinds 5 and 6 are the success and error consumers that run builds around
            // UpdateProfileCallback codes 2 and 3.
            5 -> (target as UpdateProfileCallback).invoke(value)
            6 -> (target as UpdateProfileCallback).invoke(value)
            7 -> (target as CancelTipResultHandler).invoke(value)
            8 -> (target as CancelTipResultHandler).invoke(value)
            10 -> (target as DeleteAccountCallback).invoke(value)
            11 -> (target as DeleteAccountCallback).invoke(value)
            13 -> (target as DeleteAccountCallback).invoke(value)
            14 -> (target as DeleteAccountCallback).invoke(value)
            15 -> (target as MiscCallback).invoke(value)
            18 -> (target as ViewUpdater).invoke(value)
            19 -> (target as CallbackDispatcher).invoke(value)
            20 -> (target as CartCheckoutViewCallback).invoke(value)
            22 -> (target as CartCheckoutViewCallback).invoke(value)
            23 -> (target as ErrorToastConsumer).invoke(value)
            25 -> (target as CartCheckoutViewCallback).invoke(value)
            26 -> (target as ErrorToastConsumer).invoke(value)
            28 -> (target as CartCheckoutViewCallback).invoke(value)
            else -> (target as CartCheckoutViewCallback).invoke(value)
        }
    }

    // Account deleted: log out, sign in as guest and go back to the home screen.
    override fun onClick(sDialog: SweetAlertDialog?) {
        // The logged-in flag is cleared and LoginEvent is posted before the guest login request
        // starts.
        GlobalUtils.loggedIn = false
        Util.logout()
        EventBus.getDefault().post(LoginEvent())
        val service = GuestLoginHttpService()
        // Only works when target is a DeleteAccountFragment; any other target throws
        // ClassCastException here.
        val listener = target as DeleteAccountFragment
        val context = listener.context
        // Flips the current flag value instead of setting it outright.
        service.showProgress = !service.showProgress
        service.context = context
        service.login()
        service.listener = listener
        Routes.replaceFragment(
            R.id.fragment_container,
            listener.requireContext(),
            HomeFragment(),
            true
        )
        // A null dialog throws here, after navigation to HomeFragment has already been requested.
        sDialog!!.dismissWithAnimation(false)
    }

    /**
     * Casts the view to UpdateProfileView and the target to UpdateProfilePresenter, shows the
     * loader, then subscribes to the presenter's result.
     */
    override fun run(view: MvpView) {
        val profileView = view as UpdateProfileView
        profileView.showLoader()

        val presenter = target as UpdateProfilePresenter
        // The presenter's Single is flat-mapped through a kind-4 adapter, whose apply passes each
        // value to CallbackDispatcher(presenter, 7). The resulting Single goes to a
        // ConsumerSingleObserver. On success it calls the kind-5 adapter, which invokes
        // UpdateProfileCallback(profileView, 2). On error it calls the kind-6 adapter, which
        // invokes UpdateProfileCallback(profileView, 3).
        SingleFlatMap<Any, Any>(presenter.newResultSingle(), CallbackAdapter(CallbackDispatcher(presenter, 7), 4))
            .applySchedulers()
            ?.let { single ->
                val observer = ConsumerSingleObserver<Any>(
                    CallbackAdapter(UpdateProfileCallback(profileView, 2), 5),
                    CallbackAdapter(UpdateProfileCallback(profileView, 3), 6),
                )
                // If applySchedulers returns null, this block is skipped and nothing subscribes.
                single.subscribe(observer)
                // ConsumerSingleObserver is itself a Disposable, so it goes into the presenter's
                // composite. If compositeDisposable is null, the observer is not registered
                // anywhere.
                presenter.compositeDisposable?.add(observer)
            }
    }
}
