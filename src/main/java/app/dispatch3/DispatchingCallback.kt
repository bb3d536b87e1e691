/*
 * Routes calls from RxJava 2 consumers, mappers and Single sources, RxJava 1 actions, MVP view
 * actions and dialog clicks to one wrapped target, with kind choosing how target is cast and
 * invoked. Each interface method switches on kind separately, so a kind number only has meaning
 * for the method that the surrounding library calls. Both fields are fixed at construction, and
 * calls share no state. A wrong pairing of target and kind throws ClassCastException when the
 * callback fires, not when it is built.
 */
package app.dispatch3

import accountui.AccountClickHandler
import accountui.AccountPresenterAction
import app.dispatch2.MultiActionLambda
import app.api.rx.emitError
import app.api.rx.SwitchingCallback
import app.callbacks.CallbackDispatcher
import app.callbacks.MiscCallback
import app.callbacks.ResponseHandler
import app.rx.host.HostViewCallback
import app.notifications.NotificationIconAction
import android.content.Intent
import com.activeandroid.query.Select
import com.app.foodmandu.model.appInfo.DeliverySchedule
import com.app.foodmandu.mvpArch.database.DeliveryScheduleDbManager
import com.app.foodmandu.mvpArch.feature.account.AccountPresenter
import com.app.foodmandu.mvpArch.feature.account.AccountView
import com.app.foodmandu.mvpArch.feature.base.MasterFragmentNew
import com.app.foodmandu.mvpArch.feature.login.LoginActivity
import com.app.foodmandu.util.extensions.applySchedulers
import com.app.foodmandu.util.libs.sweetAlertDialog.SweetAlertDialog
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.SingleSource
import io.reactivex.functions.Consumer
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.operators.single.SingleCreate
import rx.functions.Action1

// One object for several callback interfaces; kind selects what the wrapped target does.
class DispatchingCallback(val target: Any, val kind: Int) :
    Consumer<Any?>,
    io.reactivex.functions.Function<Any, Any>,
    SingleOnSubscribe<Any>,
    Action1<Any?>,
    MvpBasePresenter.ViewAction<MvpView>, SweetAlertDialog.OnSweetClickListener {
    /**
     * Kinds 0, 2, 3, 5 and 6 go to a StoreSearchViewCallback, 9 to 13 to a HostViewCallback, 15,
     * 24 and 25 to their own types, and every unlisted kind to a ResponseHandler; for example,
     * kind 11 with a StoreConfig reaches HostViewCallback.invoke, whose own kind then picks the
     * handling.
     */
    override fun accept(value: Any?) {
        when (kind) {
            0 -> {
                // Because target is a val, this cast also smart-casts it, so target(value) below
                // resolves to that type's invoke.
                target as StoreSearchViewCallback
                target(value)
            }
            2 -> {
                target as StoreSearchViewCallback
                target(value)
            }
            3 -> {
                target as StoreSearchViewCallback
                target(value)
            }
            5 -> {
                target as StoreSearchViewCallback
                target(value)
            }
            6 -> {
                target as StoreSearchViewCallback
                target(value)
            }
            9 -> {
                target as HostViewCallback
                target(value)
            }
            10 -> {
                target as HostViewCallback
                target(value)
            }
            11 -> {
                target as HostViewCallback
                target(value)
            }
            12 -> {
                target as HostViewCallback
                target(value)
            }
            13 -> {
                target as HostViewCallback
                target(value)
            }
            15 -> {
                target as MultiActionLambda
                target(value)
            }
            24 -> {
                target as AccountPresenterAction
                target(value)
            }
            25 -> {
                // Kind 25 is the error path that run builds around MiscCallback(3).
                target as MiscCallback
                target(value)
            }
            else -> {
                target as ResponseHandler
                target(value)
            }
        }
    }

    /**
     * The target's result must be a non-null SingleSource, so any other return value, including
     * null, fails the cast in each branch.
     */
    override fun apply(value: Any): Any {
        return when (kind) {
            1 -> {
                target as MultiActionLambda
                target(value) as SingleSource<*>
            }
            4 -> {
                target as NotificationIconAction
                // Only NotificationIconAction's search kind returns a Single; its kinds 0 and 1
                // return Unit, and its search branch returns null without an interactor, and
                // either result fails this cast.
                target(value) as SingleSource<*>
            }
            14 -> {
                target as CallbackDispatcher
                target(value) as SingleSource<*>
            }
            else -> {
                target as AccountPresenterAction
                target(value) as SingleSource<*>
            }
        }


    }

    /**
     * Kinds 16 to 22 pass the value as Void?, so only null gets through without a
     * ClassCastException; any other kind hands the raw value to a CallbackDispatcher.
     */
    override fun call(value: Any?) {
        when (kind) {
            16 -> {
                target as AccountClickHandler
                target(value as Void?)
            }
            17 -> {
                target as AccountClickHandler
                target(value as Void?)
            }
            18 -> {
                target as AccountClickHandler
                target(value as Void?)
            }
            19 -> {
                target as AccountClickHandler
                target(value as Void?)
            }
            20 -> {
                target as AccountClickHandler
                target(value as Void?)
            }
            21 -> {
                target as AccountClickHandler
                target(value as Void?)
            }
            22 -> {
                target as AccountClickHandler
                target(value as Void?)
            }
            else -> {
                target as CallbackDispatcher
                target(value)
            }
        }
    }

    // Kind 7 deletes all stored delivery schedules; otherwise the schedule whose target id is [target] is looked up.
    @Throws(Exception::class)
    override fun subscribe(emitter: SingleEmitter<Any>) {
        when (kind) {
            7 -> {
                target as DeliveryScheduleDbManager
                try {
                    val deliverySchedules = Select().from(DeliverySchedule::class.java).execute<DeliverySchedule>()
                    // A null or empty result skips the loop and still reports success, so clearing
                    // an empty table is not an error.
                    if (deliverySchedules != null && !deliverySchedules.isEmpty()) {
                        for (deliverySchedule in deliverySchedules) {
                            deliverySchedule.delete()
                        }
                    }
                    emitter.onSuccess("")
                } catch (e: Exception) {
                    // A failure in the select or the deletes is printed and replaced by a new
                    // Throwable, so subscribers never receive the original exception or its
                    // message.
                    e.printStackTrace()
                    emitter.onError(Throwable(""))
                }
            }
            else -> {
                // This lookup has no try block; an exception here, such as the ClassCastException
                // when target is not an Int, is passed to onError by SingleCreate.
                val schedule = com.activeandroid.AppHelpers.selectFrom(DeliverySchedule::class.java).where("productDeliveryTargetId= ?",
                    target as Int).executeSingle<DeliverySchedule>()
                if (schedule == null) {
                    // A missing row is reported as an error instead of a success, since a Single
                    // cannot emit null.
                    emitError("", emitter)
                } else {
                    emitter.onSuccess(schedule)
                }
            }
        }
    }

    override fun onClick(sweetAlertDialog: SweetAlertDialog?) {
        // The dialog is dismissed before the login screen starts; a null dialog throws here and no
        // intent is sent.
        sweetAlertDialog!!.dismissWithAnimation(false)
        target as MasterFragmentNew<*, *>
        val intent = Intent(target.context, LoginActivity::class.java)
        target.startActivity(intent)
    }

    override fun run(view: MvpView) {
        val accountView = view as AccountView
        target as AccountPresenter
        // Throws NullPointerException when the presenter has no interactor, before any request is
        // built.
        target.interactor!!
        val handler = com.facebook.appevents.RxCallback(20)
        // The Single does nothing until it is subscribed at the end of this method.
        val observable = SingleCreate(handler).applySchedulers()
        val successHandler = MiscCallback(2)
        val dispatcher = SwitchingCallback(successHandler, 4)
        val errorCallback = MiscCallback(3)
        // Success goes through SwitchingCallback kind 4 around MiscCallback(2); errors go through
        // this class's accept with kind 25, which invokes MiscCallback(3).
        val errorHandler = DispatchingCallback(errorCallback, 25)
        // If applySchedulers returns null, nothing is subscribed and neither callback runs.
        observable?.subscribe(ConsumerSingleObserver(dispatcher, errorHandler))
    }
}
