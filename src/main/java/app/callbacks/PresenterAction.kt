/*
 * Serves as one callback object for four unrelated callers: a Mosby view action, a
 * SweetAlertDialog click listener, an activity-result callback and a datatransport critical
 * section. Each method casts the untyped fields target, code and extra to whatever its caller
 * supplied, so a mismatched construction fails only when the method runs. Only run reads mode: 0
 * loads order-history detail data, and any other value runs the cart checkout request.
 */
package app.callbacks

import android.content.Intent
import android.os.Message
import android.util.Pair
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.cart.callbacks.CartCallbackAdapter
import app.cart.callbacks.ResponseMessageConsumer
import app.dispatch2.Function1Adapter
import app.dispatch2.MultiActionLambda
import app.dispatch3.DispatchingCallback
import app.messaging.MessageHandler
import com.app.foodmandu.feature.orderHistory.orderHistoryDetail.orderHistoryDetailFragment.OrderHistoryDetailPresenter
import com.app.foodmandu.feature.orderHistory.orderHistoryDetail.orderHistoryDetailFragment.OrderHistoryDetailView
import com.app.foodmandu.model.event.FeedbackSuccessEvent
import com.app.foodmandu.mvpArch.feature.cart.cartCheckout.CartCheckoutPresenter
import com.app.foodmandu.mvpArch.feature.cart.cartCheckout.CartCheckoutView
import com.app.foodmandu.util.extensions.applySchedulers
import com.app.foodmandu.util.libs.sweetAlertDialog.SweetAlertDialog
import com.facebook.CallbackManager
import com.facebook.internal.CallbackManagerImpl
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.operators.single.SingleCreate
import io.reactivex.internal.operators.single.SingleFlatMap
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.EventBus

/**
 * Callback shared by several call sites; [mode] selects what [run] does.
 */
class PresenterAction(private val target: Any?, private val code: Int, private val extra: Any?, private val mode: Int) :
    MvpBasePresenter.ViewAction<MvpView>, SweetAlertDialog.OnSweetClickListener,
    ActivityResultCallback<Any>, SynchronizationGuard.CriticalSection<Any?> {
    /**
     * Builds the same object with code and extra swapped in the parameter list, so call sites can
     * pass them in either order.
     */
    constructor(target: Any?, extra: Any?, code: Int, mode: Int) : this(target, code, extra, mode)

    override fun run(view: MvpView) {
        when(mode) {
            0 -> {
                view as OrderHistoryDetailView
                val presenter = target as OrderHistoryDetailPresenter
                val interactor = presenter.interactor
                val id = code
                interactor.orderRepository.javaClass
                // Only describes the request, with id passed to DispatchingCallback. Nothing runs
                // until subscribe is called below.
                val source = SingleCreate(DispatchingCallback(id, 8)).applySchedulers()
                // ConsumerSingleObserver takes the success consumer first and the error consumer
                // second. Success goes to CallbackDispatcher with the fragment in extra, and
                // errors go to OrderHistoryDetailCallback with the view. A null source creates and
                // subscribes nothing.
                val observer = when (source) {
                    null -> null
                    else -> Function1Adapter(CallbackDispatcher(extra as Fragment, 2), 15)
                            .let { accept -> Function1Adapter(OrderHistoryDetailCallback(view, 0), 16).let { ConsumerSingleObserver(accept, it) } }
                            .also { source.subscribe(it) }
                }
                when (observer) {
                    null -> Unit
                    else -> {
                        // Registered after subscribing, so disposing the presenter's
                        // CompositeDisposable cancels the request. The ?. call skips this when
                        // there is none.
                        presenter.compositeDisposable?.add(observer)
                    }
                }

            }
            else -> {
                view as CartCheckoutView

                view.showLoader()

                val presenter = target as CartCheckoutPresenter
                val checkoutSingle = presenter.newResultSingle()
                val flatMapper = MultiActionLambda(presenter, extra as String, 24)
                // Flat-maps the checkout result into a second Single built by MultiActionLambda
                // from the presenter and the String in extra.
                val source = checkoutSingle
                    .let { SingleFlatMap(it, CartCallbackAdapter(flatMapper, 4)) }
                    .applySchedulers()
                when (source) {
                    null -> Unit
                    else -> {
                        // Both outcomes go to ResponseMessageConsumer with the same code. The last
                        // argument, 0 for success and 1 for error, is the only difference.
                        val observer = ConsumerSingleObserver(
                            CartCallbackAdapter(ResponseMessageConsumer(view, code, 0), 5),
                            CartCallbackAdapter(ResponseMessageConsumer(view, code, 1), 6)
                        )
                        source.subscribe(observer)
                        presenter.compositeDisposable?.add(observer)
                    }
                }
            }
        }
    }

    override fun onActivityResult(result: Any) {
        // Expects an android.util.Pair of result code and Intent, and uses this object's code as
        // the request code. A null target falls back to a new CallbackManagerImpl.
        with(result as Pair<*, *>) {
            ((target as CallbackManager?) ?: CallbackManagerImpl())
                .onActivityResult(code, first as Int, second as Intent?)
        }.also {
            (extra as Ref.ObjectRef<ActivityResultLauncher<*>>).run {
                val launcher = element

                // Unregisters only after the result is forwarded. Setting element to null means a
                // later result finds no launcher and skips unregister.
                if (launcher != null) {
                    synchronized(launcher) {
                        launcher.unregister()

                        element = null
                    }
                }
            }
        }
    }

    override fun onClick(sweetAlertDialog: SweetAlertDialog) {
        // Hands a fresh, empty Message straight to the handler, which runs synchronously before
        // the dialog and activity are touched.
        val message: Message = Message.obtain()
        (target as MessageHandler).handleMessage(message)
        sweetAlertDialog.showCancelButton(false)
        (extra as FragmentActivity).onBackPressed()
        // Posts the event last, after the back press, carrying code.
        EventBus.getDefault().post(FeedbackSuccessEvent(code))
    }

    override fun execute(): Any? {
        (Uploader::class.java.getDeclaredField("workScheduler").apply { isAccessible = true }.get(target as Uploader) as WorkScheduler).schedule(extra as TransportContext, code + 1)
        return null
    }
}
