/*
 * Routes RxJava, Mosby and Play Services callbacks into handler objects by casting target to the
 * type its kind selects and forwarding the argument. apply acts as a flatMap function that returns
 * the handler's Single, and accept acts as a consumer; onSuccess and onFinish ignore kind. run
 * wires a restaurant detail chain: it flat-maps the presenter's result Single through a kind-19
 * dispatcher and subscribes kind-20 and kind-21 dispatchers for success and error. A kind that
 * does not match target's real type throws ClassCastException on the first call.
 */
package app.cart.callback

import com.app.foodmandu.model.listener.FinishListener
import com.app.foodmandu.mvpArch.feature.restaurantDetail.RestaurantDetailActivityK
import com.app.foodmandu.mvpArch.feature.restaurantDetail.RestaurantDetailPresenter
import com.app.foodmandu.mvpArch.feature.restaurantDetail.RestaurantDetailView
import com.app.foodmandu.mvpArch.feature.storeDetail.storeDetailFragment.StoreDetailFragmentDispatcher
import com.app.foodmandu.util.extensions.applySchedulers
import com.google.android.gms.tasks.OnSuccessListener
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView
import app.callbacks.ResponseHandler
import app.callbacks5.SwitchCallback
import app.dispatch2.RequestResultDispatcher
import app.detail.actions.RestaurantLoadAction
import app.detail.actions.RestaurantSearchFunction
import app.restaurant.dispatch.RestaurantDetailCallback
import app.restaurant.dispatch.VendorDetailSource
import io.reactivex.SingleSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.operators.single.SingleFlatMap
import retrofit2.Response

/**
 * Adapts one of several callbacks to the RxJava, Mosby and Play Services listener
 * interfaces; [kind] selects which type [target] has.
 */
class CallbackDispatcher(
    val target: Any,
    val kind: Int
) : Consumer<Any>,
    FinishListener,
    OnSuccessListener<Any>,
    MvpBasePresenter.ViewAction<MvpView>,
    Function<Any, SingleSource<Any>> {

    /**
     * Only kinds 16, 19, 22 and 25 pick a dedicated cast, and any other kind treats target as a
     * StoreDetailFragmentDispatcher. A handler result that is not a SingleSource throws
     * ClassCastException at the final cast.
     */
    @Suppress("UNCHECKED_CAST")
    override fun apply(p0: Any): SingleSource<Any> {
        return when (kind) {
            16 -> (target as ResponseHandler).invoke(p0)
            19 -> (target as SwitchCallback).invoke(p0)
            22 -> (target as RestaurantSearchFunction).invoke(p0)
            // For kind 25 the input must be a String; VendorDetailSource turns it into a
            // SingleCreate.
            25 -> (target as VendorDetailSource).invoke(p0 as String)
            else -> (target as StoreDetailFragmentDispatcher).invoke(p0)
        } as SingleSource<Any>
    }

    /**
     * Requires target to be a RestaurantDetailActivityK, and asks its presenter to load the
     * activity's restaurant at its stored coordinates.
     */
    override fun onFinish() {
        val activity = target as RestaurantDetailActivityK
        activity.presenter.load(
            RestaurantLoadAction(
                activity.presenter,
                activity.restaurantId,
                activity.latitude,
                activity.longitude,
                2
            )
        )
    }

    override fun onSuccess(p0: Any?) {
        (target as StoreDetailFragmentDispatcher).invoke(p0)
    }

    override fun accept(p0: Any?) {
        when (kind) {
            17 -> (target as RequestResultDispatcher).invoke(p0)
            10, 8 -> (target as VoucherVaultResponseHandler).invoke(p0)
            // These kinds hold a plain one-argument Kotlin function, and its return value is
            // discarded.
            5, 11, 9, 7, 3, 1 -> (target as (Any?) -> Any?).invoke(p0)
            4, 2 -> (target as UserInfoResponseHandler).invoke(p0 as Response<*>)
            6, 0 -> (target as StoreDetailFragmentDispatcher).invoke(p0)
            else -> (target as RestaurantDetailCallback).invoke(p0)
        }
    }

    /**
     * Both consumers reach RestaurantDetailCallback kinds 1 and 2, which each call
     * onRequestFinished and hideProgress. The view leaves its progress state whether the Single
     * succeeds or fails.
     */
    override fun run(p0: MvpView) {
        val view = p0 as RestaurantDetailView
        val presenter = target as RestaurantDetailPresenter
        val single = SingleFlatMap<Any, Any>(
            presenter.newResultSingle(),
            CallbackDispatcher(
                kind = 19,
                target = SwitchCallback(presenter, 21)
            )
        ).applySchedulers()
        if (single != null) {
            val observer = ConsumerSingleObserver<Any>(
                CallbackDispatcher(
                    kind = 20,
                    target = RestaurantDetailCallback(view, 1)
                ),
                CallbackDispatcher(
                    kind = 21,
                    target = RestaurantDetailCallback(view, 2)
                )
            )
            single.subscribe(observer)
            // Registering the observer lets the presenter dispose it with its other subscriptions;
            // a null compositeDisposable leaves it untracked.
            presenter.compositeDisposable?.add(observer)
        }
    }

}
