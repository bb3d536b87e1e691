package app.callback

import app.dispatch2.RequestDispatcher
import app.handlers.FeedbackCallback
import app.restaurant.dispatch.ActivityListenerWrapper
import com.app.foodmandu.mvpArch.feature.customLocation.cartDeliveryToAddress.CartDeliverToFragment
import com.app.foodmandu.mvpArch.feature.feedback.SendFeedbackPresenter
import com.app.foodmandu.mvpArch.feature.feedback.SendFeedbackView
import com.app.foodmandu.util.extensions.applySchedulers
import com.facebook.appevents.RxCallback
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.operators.single.SingleCreate
import rx.functions.Action1

// code selects which wrapped target handles the call
class ForwardingCallback(private val target: Any, private val code: Int)
    : MvpBasePresenter.ViewAction<SendFeedbackView>,
        GoogleMap.OnMapClickListener,
        Action1<Any>,
        Consumer<Any>, Function<Any, Any> {

    /**
     * The String argument is ignored and code is fixed at 23. run never reads code.
     */
    constructor(presenter: SendFeedbackPresenter, unused: String?) : this(presenter, 23)

    /**
     * Ignores code, so target must be a CartDeliverToFragment. The map click stands for a click on
     * the select-location text; a null binding makes it a no-op.
     */
    override fun onMapClick(p0: LatLng) {
        (target as CartDeliverToFragment).binding?.selectLocationText?.performClick()
    }

    /**
     * Both branches call target as a one-argument function, and any other target type throws
     * ClassCastException.
     */
    override fun call(t: Any?) {
        when(code){
            7 ,8, 9, 10 ,11 ,12 ->(target as (Any?) -> Any?)
                    .invoke(t)
            else -> (target as (Any?) -> Any?)
                    .invoke(t)
        }
    }

    /**
     * Unlisted codes fall back to FeedbackCallback. A target of the wrong type for its code throws
     * ClassCastException.
     */
    override fun accept(it: Any) {
        when(code){
            15, 16, 18,19, 21,22->
                (target as (Any?) -> Any?).invoke(it)
            1, 2 ->{
                (target as (Any?) -> Any?).invoke(it)
            }
            5->{
                (target as (Any?) -> Any?).invoke(it)
            }
            6, 12, 13->{
                (target as (Any?) -> Any?).invoke(it)
            }
            24, 25, 27->{
                (target as FeedbackCallback).invoke(it)
            }
            else -> (target as FeedbackCallback).invoke(it)
        }
    }

    override fun run(view: SendFeedbackView ) {
        val presenter = target as SendFeedbackPresenter
        val single: Single<Any>? = SingleCreate<Any>(RxCallback(22)).applySchedulers()
        // When ensureSingle yields null, nothing is subscribed.
        if (single != null) {
            // Success goes to FeedbackCallback code 6 and error to code 7, both on this view.
            val observer = ConsumerSingleObserver<Any>(
                    ActivityListenerWrapper(FeedbackCallback(view, 6), 2),
                    ActivityListenerWrapper(FeedbackCallback(view, 7), 3)
            )
            single.subscribe(observer)
            // Registering lets the presenter dispose the subscription. A null compositeDisposable
            // leaves it untracked.
            presenter.compositeDisposable?.add(observer)
        }
    }

    override fun apply(it: Any): Any {
        // Code 14 and every other code call target as a one-argument function. The
        // result must be a SingleSource.
        return when(code){
            14->(target as (Any?) -> Any?).invoke(it) as SingleSource<*>
            else ->(target as (Any?) -> Any?).invoke(it) as SingleSource<*>
        }
    }
}
