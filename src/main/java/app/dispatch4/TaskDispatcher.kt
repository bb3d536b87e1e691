/*
 * Bundles many unrelated callback roles into one class whose constructor stores two untyped values
 * and an integer kind. Each method casts those values to the types its role needs, so a wrong
 * pairing fails only when the method runs, with a ClassCastException. onShake, onComplete,
 * attachCompleter, create and subscribe ignore the kind, while execute, run and onClick branch on
 * it. Nearly every run branch follows one path: it asks the presenter for newResultSingle,
 * flat-maps that into a request built from the second value, passes the chain through
 * applySchedulers, and subscribes a success and an error consumer bound to the view. The fields
 * are read-only, so an instance keeps no state between calls.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.dispatch4

import app.callbacks5.SwitchCallback
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.location.Location
import android.net.Uri
import android.os.Trace
import androidx.concurrent.futures.AbstractResolvableFuture
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.DirectExecutor
import app.ui.cart.ShoppingCartViewCallback
import app.ui.cart.ViewActionDispatcher
import com.app.foodmandu.feature.bottomNav.MainActivity
import com.app.foodmandu.feature.bottomNav.MainActivityPresenter
import com.app.foodmandu.feature.bottomNav.MainActivityView
import com.app.foodmandu.feature.bottomNav.home.HomePresenter
import com.app.foodmandu.feature.bottomNav.home.HomeView
import com.app.foodmandu.model.listener.OnViewClickListener
import com.app.foodmandu.model.request.LogAction
import com.app.foodmandu.model.response.shoppingCarts.FavouriteItem
import com.app.foodmandu.mvpArch.feature.manageDeliveryAddress.ManageDeliveryAddressPresenter
import com.app.foodmandu.mvpArch.feature.manageDeliveryAddress.ManageDeliveryAddressView
import com.app.foodmandu.mvpArch.feature.notification.NotificationPresenter
import com.app.foodmandu.mvpArch.feature.notification.NotificationView
import com.app.foodmandu.mvpArch.feature.notification.allNotification.AllNotificationPresenter
import com.app.foodmandu.mvpArch.feature.notification.allNotification.AllNotificationView
import com.app.foodmandu.mvpArch.feature.notification.generalNotification.GeneralNotificationPresenter
import com.app.foodmandu.mvpArch.feature.notification.generalNotification.GeneralNotificationView
import com.app.foodmandu.mvpArch.feature.notification.offersNotification.OffersNotificationPresenter
import com.app.foodmandu.mvpArch.feature.notification.offersNotification.OffersNotificationView
import com.app.foodmandu.mvpArch.feature.notification.orderNotification.OrderNotificationPresenter
import com.app.foodmandu.mvpArch.feature.notification.orderNotification.OrderNotificationView
import com.app.foodmandu.mvpArch.feature.repository.DirectionMapRepository
import com.app.foodmandu.mvpArch.feature.restaurantDetail.RestaurantDetailActivityK
import com.app.foodmandu.mvpArch.feature.restaurantDetail.RestaurantDetailPresenter
import com.app.foodmandu.mvpArch.feature.restaurantDetail.RestaurantDetailView
import com.app.foodmandu.mvpArch.feature.shared.model.RegisterToken
import com.app.foodmandu.mvpArch.feature.shoppingCart.ShoppingCartPresenter
import com.app.foodmandu.mvpArch.feature.shoppingCart.ShoppingCartView
import com.app.foodmandu.mvpArch.feature.shoppingCartDialog.ShoppingCartDialogPresenter
import com.app.foodmandu.mvpArch.feature.shoppingCartDialog.ShoppingCartDialogView
import com.app.foodmandu.mvpArch.feature.storeDetail.storeDetailFragment.StoreDetailFragmentDispatcher
import com.app.foodmandu.mvpArch.feature.storeDetail.storeDetailFragment.PresenterSingleMapper
import com.app.foodmandu.mvpArch.feature.storeDetail.storeDetailFragment.StoreDetailRevampViewCallback
import com.app.foodmandu.mvpArch.feature.storeDetail.storeDetailFragment.StoreDetailRevampFragmentPresenter
import com.app.foodmandu.mvpArch.feature.storeDetail.storeDetailFragment.StoreDetailFragmentView
import com.app.foodmandu.mvpArch.feature.storeDetail.storeDetailFragment.StoreDetailRevampFragmentView
import com.app.foodmandu.mvpArch.feature.storeDetail.storeDetailFragment.StoreDetailViewCallback
import com.app.foodmandu.mvpArch.feature.universalSearch.universalSearch.UniversalSearchResponseHandler
import com.app.foodmandu.mvpArch.feature.universalSearch.universalSearch.UniversalSearchActivity
import com.app.foodmandu.mvpArch.feature.universalSearch.universalSearch.UniversalSearchPresenter
import com.app.foodmandu.mvpArch.feature.universalSearch.universalSearch.UniversalSearchView
import com.app.foodmandu.util.DialogUtils
import com.app.foodmandu.util.extensions.applySchedulers
import com.facebook.FacebookSdk
import com.facebook.appevents.codeless.CodelessManager
import com.facebook.appevents.codeless.ViewIndexingTrigger
import com.facebook.appevents.internal.FileDownloadTask
import com.facebook.appevents.ml.Model
import com.facebook.appevents.ml.ModelManager
import com.facebook.internal.FetchedAppSettings
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView
import app.callbacks.MiscCallback
import app.callbacks.ResponseHandler
import callbacks.DispatchingCallback
import callbacks.ManageDeliveryAddressViewCallback
import app.callbacks6.ShoppingCartCallback
import app.home.callbacks.ActionForwarder
import app.home.callbacks.HomeViewCallback
import app.cart.callback.ErrorForwarder
import app.cart.callback.ModuleLambda
import app.cart.callback.DirectionMapResponseHandler
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.operators.single.SingleFlatMap
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicBoolean
import app.bottomnav.EmojiTextFunction
import app.bottomnav.MainActivityPresenterFunction
import app.bottomnav.MainActivityViewCallback
import loginui.IndexedConsumer
import app.callbacks4.CallbackDispatcher
import app.feature.misc.ScreenActionFunction
import app.restaurant.dispatch.ActivityListenerWrapper
import app.restaurant.dispatch.RestaurantDetailCallback

/**
 * Shared callback object; [_kind] selects which behaviour a call performs
 * and what [_primary] and [_secondary] hold.
 */
class TaskDispatcher(
    val _primary: Any?,
    val _secondary: Any?,
    val _kind: Int
) : FileDownloadTask.Callback, MvpBasePresenter.ViewAction<MvpView>,
    CallbackToFutureAdapter.Resolver<Any?>, OnViewClickListener, ViewIndexingTrigger.OnShakeListener,
    SynchronizationGuard.CriticalSection<Any?>,
    SingleOnSubscribe<Any?>, ComponentFactory<Any?> {

    /**
     * This constructor fixes _kind to 7. attachCompleter() ignores _kind. If run, execute or onClick were called
     * on such an instance, each would fall through to its else branch.
     */
    constructor(_primary: ExecutorService, _secondary: Function0<*>) : this(
        _primary, _secondary, 7
    )

    /**
     * Called as a ViewIndexingTrigger shake listener. _primary is read as the app's
     * FetchedAppSettings and _secondary as the String handed to checkCodelessSession. The kind
     * plays no part here.
     */
    override fun onShake() {
        val enableCodelessIndexing: Boolean
        // The cast accepts null, so a null _secondary reaches checkCodelessSession unchanged.
        val str = _secondary as String?
        if (CrashShieldHandler.isObjectCrashing(CodelessManager::class.java)) {
            // The crash-shield check runs before any cast of _primary, so a class already marked
            // as crashing does no work at all.
            return
        }
        // A null settings object is allowed and counts as "codeless events disabled".
        val fetchedAppSettings = _primary as FetchedAppSettings?
        try {
            // This equals fetchedAppSettings?.codelessEventsEnabled == true. For example, null
            // settings give false, and settings whose flag is false also give false.
            enableCodelessIndexing =
                if (fetchedAppSettings == null || !fetchedAppSettings.codelessEventsEnabled) false else true
            // Both conditions are read on every shake, so changing either one at runtime takes
            // effect on the next shake without rebuilding this listener.
            val setupEnabled = FacebookSdk.getCodelessSetupEnabled()
            // Both the app setting and FacebookSdk.getCodelessSetupEnabled() must be true. If either is false, the
            // method returns without queuing anything.
            if (!enableCodelessIndexing || !setupEnabled) return
            // The manager object is captured once so that the crash-shield check, the executor
            // task and the inner catch all refer to the same instance.
            val codelessManager = CodelessManager
            if (CrashShieldHandler.isObjectCrashing(codelessManager)) {
                return
            }
            try {
                // Only one session check may run at a time.
                if (CodelessManager.isCheckingSession) {
                    return
                }
                // The flag is set before the task is handed to FacebookSdk.getExecutor(), so a second call
                // arriving in the meantime returns at the check above. Nothing in this method sets
                // it back to false.
                CodelessManager.isCheckingSession = true
                // The session check runs on the SDK executor, not on the thread that reported the
                // shake, so onShake returns right after queuing it.
                FacebookSdk.getExecutor().execute(Runnable { codelessManager.checkCodelessSession(str) })
            } catch (e: Throwable) {
                // Failures inside this block are passed to CrashShieldHandler.handleThrowable with the manager
                // instance. The outer catch passes failures from the rest of the method with the
                // class instead. Neither catch rethrows.
                CrashShieldHandler.handleThrowable(e, codelessManager)
            }
        } catch (error: Throwable) {
            // Reporting through handleThrowable instead of rethrowing keeps the shake listener
            // from propagating failures to the code that reported the shake.
            CrashShieldHandler.handleThrowable(error, CodelessManager::class.java)
        }
    }

    /**
     * Receives the file produced by a FileDownloadTask. It completes a ModelManager task by
     * storing the model and rule file and then running its follow-up action.
     */
    override fun onComplete(f: File) {
        // _primary must be the ModelManager.TaskHandler and _secondary its Model or null. Both the
        // model and the rule file are assigned before onPostExecute is invoked, so code run by it
        // reads the new values. If it is null, nothing runs.
        val taskHandler = _primary as ModelManager.TaskHandler
        // This overwrites any model already on the handler, including with null when _secondary is
        // null.
        taskHandler.model = _secondary as Model?
        taskHandler.ruleFile = f
        taskHandler.onPostExecute?.run()
    }

    /**
     * Runs the Function0 in _secondary on the ExecutorService in _primary and uses its result to
     * complete the future that CallbackToFutureAdapter created. This method returns before the
     * block runs.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any {
        // The flag records cancellation. It is atomic because the cancellation listener and the
        // executor task can run on different threads.
        val atomicBoolean = AtomicBoolean(false)
        val listener = Runnable { atomicBoolean.set(true) }
        val executor = DirectExecutor.INSTANCE
        // DirectExecutor runs the listener on whichever thread cancels the future, so the flag is
        // set at the moment of cancellation and not queued behind other work.
        completer.addCancellationListener(listener, executor)
        // The cast happens here, on the calling thread, so a wrong _secondary type fails inside
        // attachCompleter before anything is submitted.
        val block = _secondary as Function0<*>
        // A cancelled future skips the block; otherwise its result, or what it throws, completes
        // the future.
        val task = Runnable {
            if (!atomicBoolean.get()) {
                try {
                    completer.set(block())
                } catch (t: Throwable) {
                    completer.setException(t)
                }
            }
        }
        (_primary as ExecutorService).execute(task)
        // The value returned by a Resolver serves only as a label in the future's toString, so
        // Unit carries no meaning for callers.
        return Unit
    }

    /**
     * Wraps a Firebase component factory so that creating the component shows up as a named
     * section in an Android systrace. _primary is the section name and _secondary is the wrapped
     * Component.
     */
    override fun create(container: ComponentContainer): Any? {
        val str = _primary as String
        val component = _secondary as Component<*>
        try {
            // Android's Trace requires section names of at most 127 characters and throws
            // otherwise, so _primary has to stay within that length.
            Trace.beginSection(str)
            // Whatever the component's factory returns is passed back unchanged, so this wrapper only adds
            // tracing.
            return component.factory.create(container)
        } finally {
            // endSection runs in finally so the section opened above is closed even when the
            // factory throws. This keeps begin and end paired on this thread.
            Trace.endSection()
        }
    }

    /**
     * Called as a SynchronizationGuard critical section. _primary must be an Uploader, and the
     * kind chooses which store is updated. Both branches return null because the result carries
     * nothing.
     */
    @Suppress("UNCHECKED_CAST")
    override fun execute(): Any? {
        when (_kind) {
            17 -> {
                (_primary as Uploader).eventStore.recordSuccess(_secondary as Iterable<PersistedEvent>?)
                return null
            }

            else -> {
                // Every kind except 17 lands here. _secondary must be a HashMap from log-source
                // name to a count of dropped events.
                val uploader = _primary as Uploader
                // The entries are handled one at a time. If a value is not an Int, the cast throws
                // partway through, and the entries already recorded stay recorded.
                for (entry in (_secondary as HashMap<*, *>).entries) {
                    // Each count is widened to Long and recorded with the same drop reason. For
                    // example, an entry "src" → 3 records 3 dropped events for "src".
                    uploader.clientHealthMetricsStore.recordLogEventDropped(
                        (entry.value as Int).toLong(),
                        LogEventDropped.Reason.INVALID_PAYLOD,
                        entry.key as String?
                    )
                }
                // The loop sends nothing when the map is empty, and the method still returns null.
                return null
            }
        }
    }

    /**
     * Performs a presenter's deferred ViewAction against the attached view. The kind fixes both
     * the view type the MvpView is cast to and what _primary and _secondary hold. In most branches
     * _primary is the presenter and _secondary is the request argument.
     */
    override fun run(view: MvpView) {
        // Each branch casts the view on its first line, so a kind paired with the wrong view type
        // fails before any request is built.
        when (_kind) {
            1 -> {
                // Kinds 1, 9, 11, 12 and the else branch show progress before the request is
                // built. Kinds 10 and 21 wait until the network check passes. The other kinds
                // never call it here.
                val manageDeliveryAddressView = view as ManageDeliveryAddressView
                // showLoader is called before the request is built, so the loader is already
                // visible if the request then fails or applySchedulers yields nothing.
                manageDeliveryAddressView.showLoader()
                val presenter = _primary as ManageDeliveryAddressPresenter
                val newResultSingle = presenter.newResultSingle()
                // The result of newResultSingle is flat-mapped through a mapper that also holds
                // the presenter and the String from _secondary. The request Single that the mapper
                // returns is what the observer below receives.
                val singleFlatMap = SingleFlatMap(
                    newResultSingle,
                    IndexedConsumer(
                        CallbackDispatcher(
                            presenter,
                            _secondary as String,
                            19
                        ), 25
                    )
                )
                // applySchedulers may return null. In that case nothing is subscribed and neither
                // consumer runs.
                val single = singleFlatMap.applySchedulers()
                if (single != null) {
                    // With ConsumerSingleObserver, the first consumer gets the success value and
                    // the second gets the error. Exactly one of them runs for each subscription.
                    val consumerSingleObserver = ConsumerSingleObserver(
                        IndexedConsumer(
                            ManageDeliveryAddressViewCallback(
                                manageDeliveryAddressView,
                                1
                            ), 26
                        ),
                        IndexedConsumer(ManageDeliveryAddressViewCallback(manageDeliveryAddressView, 2), 27)
                    )
                    // ConsumerSingleObserver is itself a Disposable. Once it is added to the
                    // presenter's CompositeDisposable, clearing or disposing that container
                    // cancels this request, and neither consumer runs.
                    single.subscribe(consumerSingleObserver)
                    // The observer is added to the presenter's compositeDisposable only after subscribe
                    // has been called, and only when that disposable is non-null.
                    val compositeDisposable = presenter.compositeDisposable
                    if (compositeDisposable != null) {
                        compositeDisposable.add(consumerSingleObserver)
                    }
                }
            }

            // Kinds 2, 24 and 26 pass a new observer to subscribe without adding it to any
            // CompositeDisposable.
            2 -> {
                // _secondary is the LogAction that the mapper sends. Both result consumers are
                // built without the view, so the outcome here never reaches the screen.
                val notificationView = view as NotificationView
                val notificationPresenter = _primary as NotificationPresenter
                val newResultSingle = notificationPresenter.newResultSingle()
                val singleFlatMap = SingleFlatMap(
                    newResultSingle,
                    DispatchingCallback(
                        CallbackDispatcher(
                            notificationPresenter,
                            _secondary as LogAction,
                            22
                        ), 11
                    )
                )
                val single = singleFlatMap.applySchedulers()
                // Because the observer is not kept, this request can't be cancelled from the
                // presenter and runs to completion even after the view detaches.
                if (single != null) single.subscribe(
                    ConsumerSingleObserver(
                        DispatchingCallback(MiscCallback(12), 6),
                        DispatchingCallback(MiscCallback(13), 7)
                    )
                )
            }

            // Kinds 3, 4, 5 and 8 share one shape. _secondary is a Context handed, together with
            // the presenter and the view, to the success handler, and errors go to a consumer
            // bound to the view alone.
            3 -> {
                val allNotificationView = view as AllNotificationView
                val allNotificationPresenter = _primary as AllNotificationPresenter
                val newResultSingle = allNotificationPresenter.newResultSingle()
                val singleFlatMap = SingleFlatMap(
                    newResultSingle,
                    DispatchingCallback(
                        app.callbacks.CallbackDispatcher(
                            allNotificationPresenter,
                            24
                        ), 17
                    )
                )
                // The flat-map step for this kind is built from the presenter only, so _secondary
                // is used just by the success handler.
                val single = singleFlatMap.applySchedulers()
                if (single != null) {
                    val consumerSingleObserver = ConsumerSingleObserver(
                        DispatchingCallback(
                            ResponseHandler(
                                _secondary as Context,
                                8,
                                allNotificationPresenter,
                                allNotificationView
                            ), 12
                        ),
                        DispatchingCallback(
                            app.callbacks.CallbackDispatcher(
                                allNotificationView,
                                23
                            ), 13
                        )
                    )
                    single.subscribe(consumerSingleObserver)
                    val compositeDisposable = allNotificationPresenter.compositeDisposable
                    if (compositeDisposable != null) {
                        compositeDisposable.add(consumerSingleObserver)
                    }
                }
            }

            // This branch differs from kind 3 only in the notification view and presenter types it
            // casts to and in the handler variants it chooses.
            4 -> {
                val generalNotificationView = view as GeneralNotificationView
                val generalNotificationPresenter = _primary as GeneralNotificationPresenter
                val newResultSingle = generalNotificationPresenter.newResultSingle()
                val singleFlatMap = SingleFlatMap(
                    newResultSingle,
                    DispatchingCallback(
                        app.callbacks.CallbackDispatcher(
                            generalNotificationPresenter,
                            27
                        ), 23
                    )
                )
                val single = singleFlatMap.applySchedulers()
                if (single != null) {
                    val consumerSingleObserver = ConsumerSingleObserver(
                        DispatchingCallback(
                            ResponseHandler(
                                _secondary as Context,
                                10,
                                generalNotificationPresenter,
                                generalNotificationView
                            ), 18
                        ),
                        DispatchingCallback(
                            app.callbacks.CallbackDispatcher(
                                generalNotificationView,
                                26
                            ), 19
                        )
                    )
                    single.subscribe(consumerSingleObserver)
                    val compositeDisposable = generalNotificationPresenter.compositeDisposable
                    if (compositeDisposable != null) {
                        compositeDisposable.add(consumerSingleObserver)
                    }
                }
            }

            // The mapper here is built from the offers presenter alone, in the same way as kind
            // 3's mapper.
            5 -> {
                val offersNotificationView = view as OffersNotificationView
                val offersNotificationPresenter = _primary as OffersNotificationPresenter
                val newResultSingle = offersNotificationPresenter.newResultSingle()
                val singleFlatMap = SingleFlatMap(
                    newResultSingle,
                    DispatchingCallback(
                        SwitchCallback(offersNotificationPresenter, 0),
                        29
                    )
                )
                val single = singleFlatMap.applySchedulers()
                if (single != null) {
                    val consumerSingleObserver = ConsumerSingleObserver(
                        DispatchingCallback(
                            ResponseHandler(
                                _secondary as Context,
                                12,
                                offersNotificationPresenter,
                                offersNotificationView
                            ), 24
                        ),
                        DispatchingCallback(
                            app.callbacks.CallbackDispatcher(offersNotificationView, 29),
                            25
                        )
                    )
                    single.subscribe(consumerSingleObserver)
                    val compositeDisposable =
                        offersNotificationPresenter.compositeDisposable
                    if (compositeDisposable != null) {
                        compositeDisposable.add(consumerSingleObserver)
                    }
                }
            }

            // Kind 8 wraps its consumers with IndexedConsumer, whereas kinds 3 to 5 use
            // DispatchingCallback. The data flow is otherwise the same.
            8 -> {
                val orderNotificationView = view as OrderNotificationView
                val orderNotificationPresenter = _primary as OrderNotificationPresenter
                val newResultSingle = orderNotificationPresenter.newResultSingle()
                val singleFlatMap = SingleFlatMap(
                    newResultSingle,
                    IndexedConsumer(
                        SwitchCallback(orderNotificationPresenter, 3),
                        5
                    )
                )
                val single = singleFlatMap.applySchedulers()
                if (single != null) {
                    val consumerSingleObserver = ConsumerSingleObserver(
                        IndexedConsumer(
                            ResponseHandler(
                                _secondary as Context,
                                14,
                                orderNotificationPresenter,
                                orderNotificationView
                            ), 0
                        ),
                        IndexedConsumer(
                            SwitchCallback(orderNotificationView, 2),
                            1
                        )
                    )
                    single.subscribe(consumerSingleObserver)
                    val compositeDisposable =
                        orderNotificationPresenter.compositeDisposable
                    if (compositeDisposable != null) {
                        compositeDisposable.add(consumerSingleObserver)
                    }
                }
            }

            // Kinds 9 and 11 both drive a StoreDetailRevampFragmentPresenter. Kind 9 casts the
            // view to StoreDetailFragmentView, and kind 11 casts it to
            // StoreDetailRevampFragmentView, so each kind must be queued only while the matching
            // view is attached.
            9 -> {
                val storeDetailFragmentView = view as StoreDetailFragmentView
                storeDetailFragmentView.showProgress()
                val presenter = _primary as StoreDetailRevampFragmentPresenter
                val newResultSingle = presenter.newResultSingle()
                val singleFlatMap = SingleFlatMap(
                    newResultSingle,
                    IndexedConsumer(
                        PresenterSingleMapper(presenter, 0),
                        5
                    )
                )
                val single = singleFlatMap.applySchedulers()
                if (single != null) {
                    val consumerSingleObserver = ConsumerSingleObserver(
                        IndexedConsumer(
                            StoreDetailViewCallback(storeDetailFragmentView, 7),
                            6
                        ),
                        IndexedConsumer(StoreDetailViewCallback(storeDetailFragmentView, 2), 7)
                    )
                    single.subscribe(consumerSingleObserver)
                    val compositeDisposable = presenter.compositeDisposable
                    if (compositeDisposable != null) {
                        compositeDisposable.add(consumerSingleObserver)
                    }
                }
            }

            // _secondary is the String passed to the mapper.
            10 -> {
                val storeDetailFragmentView = view as StoreDetailFragmentView
                // When the network is unavailable, this branch ends silently. No progress, request
                // or error callback follows, so any offline message has to come from elsewhere.
                if (storeDetailFragmentView.isNetworkAvailable()) {
                    val presenter = _primary as StoreDetailRevampFragmentPresenter
                    val newResultSingle = presenter.newResultSingle()
                    val singleFlatMap = SingleFlatMap(
                        newResultSingle,
                        IndexedConsumer(
                            StoreDetailFragmentDispatcher(presenter, _secondary as String, 0),
                            2
                        )
                    )
                    val single = singleFlatMap.applySchedulers()
                    if (single != null) {
                        val consumerSingleObserver = ConsumerSingleObserver(
                            IndexedConsumer(
                                StoreDetailViewCallback(storeDetailFragmentView, 0),
                                3
                            ),
                            IndexedConsumer(
                                StoreDetailViewCallback(storeDetailFragmentView, 1),
                                4
                            )
                        )
                        single.subscribe(consumerSingleObserver)
                        val compositeDisposable =
                            presenter.compositeDisposable
                        if (compositeDisposable != null) {
                            compositeDisposable.add(consumerSingleObserver)
                        }
                    }
                }
            }

            // The mapper for this kind uses only the presenter, so _secondary is not read.
            11 -> {
                val storeDetailRevampFragmentView = view as StoreDetailRevampFragmentView
                storeDetailRevampFragmentView.showProgress()
                val storeDetailRevampFragmentPresenter =
                    _primary as StoreDetailRevampFragmentPresenter
                val newResultSingle = storeDetailRevampFragmentPresenter.newResultSingle()
                val singleFlatMap = SingleFlatMap(
                    newResultSingle,
                    IndexedConsumer(
                        PresenterSingleMapper(
                            storeDetailRevampFragmentPresenter,
                            1
                        ), 21
                    )
                )
                val single = singleFlatMap.applySchedulers()
                if (single != null) {
                    val consumerSingleObserver = ConsumerSingleObserver(
                        IndexedConsumer(
                            StoreDetailRevampViewCallback(
                                storeDetailRevampFragmentView,
                                9
                            ), 22
                        ),
                        IndexedConsumer(
                            StoreDetailRevampViewCallback(storeDetailRevampFragmentView, 0),
                            23
                        )
                    )
                    single.subscribe(consumerSingleObserver)
                    val compositeDisposable =
                        storeDetailRevampFragmentPresenter.compositeDisposable
                    if (compositeDisposable != null) {
                        compositeDisposable.add(consumerSingleObserver)
                    }
                }
            }

            // The search request is built from the presenter alone. The success and error handlers
            // both hold the same view, and each picks its behaviour by its own integer.
            12 -> {
                val universalSearchView = view as UniversalSearchView
                universalSearchView.showProgress()
                val universalSearchPresenter = _primary as UniversalSearchPresenter
                val newResultSingle = universalSearchPresenter.newResultSingle()
                val singleFlatMap = SingleFlatMap(
                    newResultSingle,
                    IndexedConsumer(
                        SwitchCallback(universalSearchPresenter, 14),
                        26
                    )
                )
                val single = singleFlatMap.applySchedulers()
                if (single != null) {
                    val consumerSingleObserver = ConsumerSingleObserver(
                        IndexedConsumer(
                            UniversalSearchResponseHandler(universalSearchView, 0), 27
                        ),
                        IndexedConsumer(
                            UniversalSearchResponseHandler(universalSearchView, 2),
                            28
                        )
                    )
                    single.subscribe(consumerSingleObserver)
                    val compositeDisposable =
                        universalSearchPresenter.compositeDisposable
                    if (compositeDisposable != null) {
                        compositeDisposable.add(consumerSingleObserver)
                    }
                }
            }

            // The progress indicator appears only after the network check passes, so an offline
            // device sees no progress at all.
            21 -> {
                val restaurantDetailView = view as RestaurantDetailView
                if (restaurantDetailView.isNetworkAvailable()) {
                    restaurantDetailView.showProgress()
                    val restaurantDetailPresenter = _primary as RestaurantDetailPresenter
                    val newResultSingle = restaurantDetailPresenter.newResultSingle()
                    val singleFlatMap = SingleFlatMap(
                        newResultSingle,
                        IndexedConsumer(
                            StoreDetailFragmentDispatcher(
                                restaurantDetailPresenter,
                                _secondary as String,
                                22
                            ), 28
                        )
                    )
                    val single = singleFlatMap.applySchedulers()
                    if (single != null) {
                        val consumerSingleObserver = ConsumerSingleObserver(
                            IndexedConsumer(
                                RestaurantDetailCallback(restaurantDetailView, 7),
                                29
                            ),
                            ActivityListenerWrapper(
                                RestaurantDetailCallback(restaurantDetailView, 8),
                                0
                            )
                        )
                        single.subscribe(consumerSingleObserver)
                        val compositeDisposable =
                            restaurantDetailPresenter.compositeDisposable
                        if (compositeDisposable != null) {
                            compositeDisposable.add(consumerSingleObserver)
                        }
                    }
                }
            }

            // _secondary must be the MainActivity itself, because it is passed where kinds 3 to 8
            // pass a Context.
            23 -> {
                val mainActivityView = view as MainActivityView
                val mainActivityPresenter = _primary as MainActivityPresenter
                val newResultSingle = mainActivityPresenter.newResultSingle()
                // The explicit cast gives SingleFlatMap the Function type it expects.
                // ActivityListenerWrapper's declared type does not supply those generic arguments
                // itself.
                val singleFlatMap = SingleFlatMap(
                    newResultSingle,
                    ActivityListenerWrapper(
                        MainActivityPresenterFunction(mainActivityPresenter, 0),
                        16
                    ) as io.reactivex.functions.Function<Any?, io.reactivex.SingleSource<Any?>>
                )
                val single = singleFlatMap.applySchedulers()
                if (single != null) {
                    val consumerSingleObserver = ConsumerSingleObserver(
                        ActivityListenerWrapper(
                            ResponseHandler(
                                _secondary as MainActivity,
                                25,
                                mainActivityPresenter,
                                mainActivityView
                            ), 17
                        ),
                        ActivityListenerWrapper(
                            MainActivityViewCallback(mainActivityView, 0),
                            18
                        )
                    )
                    single.subscribe(consumerSingleObserver)
                    val compositeDisposable =
                        mainActivityPresenter.compositeDisposable
                    if (compositeDisposable != null) {
                        compositeDisposable.add(consumerSingleObserver)
                    }
                }
            }

            // _secondary is the LogAction sent by the request. As in kind 2, neither consumer is
            // given the view, and the observer is not kept for disposal.
            24 -> {
                val mainActivityView = view as MainActivityView
                val mainActivityPresenter = _primary as MainActivityPresenter
                val newResultSingle = mainActivityPresenter.newResultSingle()
                val singleFlatMap = SingleFlatMap(
                    newResultSingle,
                    IndexedConsumer(
                        StoreDetailFragmentDispatcher(
                            mainActivityPresenter,
                            _secondary as LogAction,
                            29
                        ), 27
                    )
                )
                val single = singleFlatMap.applySchedulers()
                if (single != null) single.subscribe(
                    ConsumerSingleObserver(
                        ActivityListenerWrapper(ModuleLambda(29), 28),
                        ActivityListenerWrapper(EmojiTextFunction(0), 29)
                    )
                )
            }

            // Here the roles are reversed: _primary holds the token String and _secondary holds
            // the presenter. Code that queues kind 25 must pass them in that order.
            25 -> {
                val mainActivityView = view as MainActivityView
                // The platform field of the registration is fixed to "android", and only the token
                // comes from the caller.
                val registerToken = RegisterToken(_primary as String, "android")
                val mainActivityPresenter = _secondary as MainActivityPresenter
                val newResultSingle = mainActivityPresenter.newResultSingle()
                val singleFlatMap = SingleFlatMap(
                    newResultSingle,
                    IndexedConsumer(
                        StoreDetailFragmentDispatcher(
                            mainActivityPresenter,
                            registerToken,
                            28
                        ), 22
                    )
                )
                val single = singleFlatMap.applySchedulers()
                if (single != null) {
                    val consumerSingleObserver = ConsumerSingleObserver(
                        com.facebook.appevents.RxCallback(ModuleLambda(27), 29),
                        ActivityListenerWrapper(ModuleLambda(28), 23)
                    )
                    single.subscribe(consumerSingleObserver)
                    val compositeDisposable =
                        mainActivityPresenter.compositeDisposable
                    if (compositeDisposable != null) {
                        compositeDisposable.add(consumerSingleObserver)
                    }
                }
            }

            // _secondary is a LogAction. This branch follows the same fire-and-forget pattern as
            // kinds 2 and 24, with the results handled without the view.
            26 -> {
                val homeView = view as HomeView
                val homePresenter = _primary as HomePresenter
                val newResultSingle = homePresenter.newResultSingle()
                val singleFlatMap = SingleFlatMap(
                    newResultSingle,
                    ActionForwarder(
                        ScreenActionFunction(
                            homePresenter,
                            _secondary as LogAction,
                            4
                        ), 13
                    )
                )
                val single = singleFlatMap.applySchedulers()
                if (single != null) single.subscribe(
                    ConsumerSingleObserver(
                        ActionForwarder(EmojiTextFunction(4), 14),
                        ActionForwarder(EmojiTextFunction(5), 15)
                    )
                )
            }

            // _secondary must be a Location, which the mapper uses to build the request. Only the
            // success consumer is bound to the home view.
            27 -> {
                val homeView = view as HomeView
                val homePresenter = _primary as HomePresenter
                val newResultSingle = homePresenter.newResultSingle()
                val singleFlatMap = SingleFlatMap(
                    newResultSingle,
                    ActionForwarder(
                        ScreenActionFunction(
                            homePresenter,
                            _secondary as Location,
                            3
                        ), 6
                    )
                )
                val single = singleFlatMap.applySchedulers()
                if (single != null) {
                    val consumerSingleObserver = ConsumerSingleObserver(
                        ActionForwarder(
                            HomeViewCallback(
                                homeView,
                                1
                            ), 7
                        ),
                        ActionForwarder(EmojiTextFunction(2), 8)
                    )
                    single.subscribe(consumerSingleObserver)
                    val compositeDisposable = homePresenter.compositeDisposable
                    if (compositeDisposable != null) {
                        compositeDisposable.add(consumerSingleObserver)
                    }
                }
            }

            // _secondary is a String passed to the cart mapper. The success and error consumers
            // both hold the cart view and differ only by their integer.
            28 -> {
                val shoppingCartView = view as ShoppingCartView
                val shoppingCartPresenter = _primary as ShoppingCartPresenter
                val newResultSingle = shoppingCartPresenter.newResultSingle()
                val singleFlatMap = SingleFlatMap(
                    newResultSingle,
                    ViewActionDispatcher(
                        ScreenActionFunction(
                            shoppingCartPresenter,
                            _secondary as String,
                            5
                        ), 1
                    )
                )
                val single = singleFlatMap.applySchedulers()
                if (single != null) {
                    val consumerSingleObserver = ConsumerSingleObserver(
                        ActionForwarder(
                            ShoppingCartViewCallback(
                                shoppingCartView,
                                0
                            ), 26
                        ),
                        ActionForwarder(
                            ShoppingCartViewCallback(
                                shoppingCartView,
                                1
                            ), 27
                        )
                    )
                    single.subscribe(consumerSingleObserver)
                    val compositeDisposable =
                        shoppingCartPresenter.compositeDisposable
                    if (compositeDisposable != null) {
                        compositeDisposable.add(consumerSingleObserver)
                    }
                }
            }

            else -> {
                // Any kind without its own branch lands here, which makes it the shopping-cart
                // dialog flow. _secondary must then be a FavouriteItem.
                val shoppingCartDialogView = view as ShoppingCartDialogView
                shoppingCartDialogView.showProgress()
                val shoppingCartDialogPresenter = _primary as ShoppingCartDialogPresenter
                val newResultSingle = shoppingCartDialogPresenter.newResultSingle()
                val singleFlatMap = SingleFlatMap(
                    newResultSingle,
                    ViewActionDispatcher(
                        ScreenActionFunction(
                            shoppingCartDialogPresenter,
                            _secondary as FavouriteItem,
                            6
                        ), 11
                    )
                )
                val single = singleFlatMap.applySchedulers()
                if (single != null) {
                    val consumerSingleObserver = ConsumerSingleObserver(
                        ViewActionDispatcher(ShoppingCartCallback(shoppingCartDialogView, 2), 12),
                        ViewActionDispatcher(ShoppingCartCallback(shoppingCartDialogView, 3), 13)
                    )
                    single.subscribe(consumerSingleObserver)
                    val compositeDisposable =
                        shoppingCartDialogPresenter.compositeDisposable
                    if (compositeDisposable != null) {
                        compositeDisposable.add(consumerSingleObserver)
                    }
                }
            }
        }
    }

    /**
     * Serves as the source of a Single built with Single.create. Subscribing to that Single
     * fetches the city list and forwards the outcome to the emitter through the two handlers.
     */
    override fun subscribe(singleObserver: SingleEmitter<Any?>) {
        // _primary must be a DirectionMapRepository. If apiInterface is null, getCityList is not
        // called. If applySchedulers then returns null, the emitter receives neither success nor
        // error from this method.
        val directionMapRepository = _primary as DirectionMapRepository
        // The repository's api may be null, which is why the call below uses a safe call.
        val apiInterface = directionMapRepository.api
        // applySchedulers is called on a possibly null Single, so its result is checked before
        // anything subscribes.
        val cityList = apiInterface?.getCityList().applySchedulers()
        if (cityList != null) {
            val consumerSingleObserver = ConsumerSingleObserver(
                IndexedConsumer(
                    DirectionMapResponseHandler(
                        singleObserver,
                        directionMapRepository,
                        0
                    ), 12
                ), IndexedConsumer(
                    ErrorForwarder(
                        singleObserver, 11
                    ), 13
                )
            )
            // _secondary is an optional CompositeDisposable. When it is present, disposing it
            // cancels the city-list fetch. When it is null, the fetch runs untracked.
            cityList.subscribe(consumerSingleObserver)
            (_secondary as CompositeDisposable?)?.add(consumerSingleObserver)
        }
    }

    /**
     * Handles a click on an item at a position. The kind decides whether the click is forwarded to
     * another listener, dials a number from a list, or asks for confirmation before calling.
     */
    override fun onClick(position: Int) {
        val singleFrom = _primary
        val shoppingCartDialogPresenter = _secondary
        when (_kind) {
            // The wrapped listener runs before the dialog is dismissed, so it still sees the
            // dialog as showing. If the listener throws, the dialog stays open.
            13 -> {
                (singleFrom as OnViewClickListener).onClick(position)
                (shoppingCartDialogPresenter as Dialog).dismiss()
            }

            // Here _primary is the Context and _secondary is the list of numbers. The list element
            // at position must be a String or null.
            14 -> {
                // ACTION_DIAL only opens the dialer with the number filled in, so no call
                // permission is needed. For example, the list ["12345"] at position 0 gives the
                // data URI "tel:12345".
                val intent = Intent(Intent.ACTION_DIAL).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setData(
                    Uri.parse(
                        "tel:" + (shoppingCartDialogPresenter as ArrayList<*>)[position] as String?
                    )
                )
                (singleFrom as Context).startActivity(intent)
            }

            else -> {
                // In this branch the roles swap compared with kind 14: _primary is the list and
                // _secondary is the activity. A position outside the list throws
                // IndexOutOfBoundsException before any dialog is shown.
                val str = (singleFrom as ArrayList<*>)[position] as String?
                val restaurantDetailActivityK = shoppingCartDialogPresenter as RestaurantDetailActivityK
                // Unlike kind 14, nothing is dialed here directly. The number and the activity are
                // handed to the confirmation dialog helper instead.
                DialogUtils.showCallConfirmationDialog(
                    restaurantDetailActivityK,
                    str
                )
            }
        }
    }
}
