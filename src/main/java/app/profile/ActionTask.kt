/*
 * Bundles four callback roles in one class, and what owner, first and second hold depends on which
 * interface method runs and, for run and subscribe, on type. As a jsoup NodeVisitor it adds
 * matching elements to an Elements list, and as a datatransport critical section it stores an
 * event and then schedules work for its context. As a Mosby view action it builds an Rx request
 * chain for a presenter and routes success and error back to the view. As a SingleOnSubscribe it
 * calls a repository API and settles the emitter. The run default branch creates a second instance
 * with type 3, so one task's subscribe feeds the other's chain, and callers must pass the exact
 * types each branch casts to or a ClassCastException is thrown.
 */
package app.profile

import androidx.fragment.app.FragmentActivity
import app.cart.callback.CallbackDispatcher
import app.cart.callback.ConsumerDispatcher
import app.cart.callback.ErrorForwarder
import app.cart.callback.ErrorHandler
import app.cart.callback.HomePageLayoutResponseHandler
import app.cart.callback.LoginResponseHandler
import app.cart.callback.TaskDispatcher
import app.cart.callback.UserInfoResponseHandler
import app.callbacks.ResponseHandler
import com.app.foodmandu.feature.base.BaseMvpActivity
import com.app.foodmandu.feature.bottomNav.home.HomePresenter
import com.app.foodmandu.feature.bottomNav.home.HomeView
import com.app.foodmandu.feature.http.HomeCategoriesHttpService
import com.app.foodmandu.model.SocialLogin
import com.app.foodmandu.model.login.SocialLoginRequest
import com.app.foodmandu.model.response.userinfo.UserInfoResponse
import com.app.foodmandu.mvpArch.feature.repository.AppInfoRepository
import com.app.foodmandu.mvpArch.feature.repository.HomePageLayoutRepository
import com.app.foodmandu.mvpArch.feature.repository.LoginRepository
import com.app.foodmandu.mvpArch.feature.repository.OrderHistoryFilterRepository
import com.app.foodmandu.mvpArch.feature.repository.UpdateProfileRepository
import com.app.foodmandu.mvpArch.feature.restaurantDetail.RestaurantDetailPresenter
import com.app.foodmandu.mvpArch.feature.restaurantDetail.RestaurantDetailView
import com.app.foodmandu.mvpArch.feature.splashScreen.SplashScreenPresenter
import com.app.foodmandu.mvpArch.feature.splashScreen.SplashScreenView
import com.app.foodmandu.mvpArch.feature.storeDetail.storeDetailFragment.StoreDetailFragmentDispatcher
import com.app.foodmandu.network.CallbackAdapter
import com.app.foodmandu.util.extensions.applySchedulers
import com.app.foodmandu.util.extensions.toJsonRequestBody
import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView
import app.dispatch2.RequestResultDispatcher
import app.home.callbacks.ActionForwarder
import app.home.callbacks.HomePresenterAction
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.operators.single.SingleCreate
import io.reactivex.internal.operators.single.SingleFlatMap
import kotlin.jvm.internal.Ref
import app.restaurant.dispatch.ActivityListenerWrapper
import org.jsoup.nodes.Element
import org.jsoup.nodes.Node
import org.jsoup.select.Elements
import org.jsoup.select.Evaluator
import org.jsoup.select.NodeVisitor
import app.restaurant.dispatch.RestaurantDetailCallback
import retrofit2.Response
import app.api.rx.EmitterErrorHandler
import app.feature.misc.ScreenActionFunction
import app.callbacks7.SplashScreenCallback
import app.callbacks7.SplashTokenFunction
import app.ui.cart.ViewActionDispatcher

/**
 * Runs one of several tasks selected by [type]; [owner], [first] and [second] hold the values the task works on.
 */
class  ActionTask(owner:Any?, type:Int, first:Any?, second:Any?) : SynchronizationGuard.CriticalSection<Any?>,
    SingleOnSubscribe<Any>, MvpBasePresenter.ViewAction<MvpView>, NodeVisitor {
    /**
     * Chooses the branch in run and subscribe; head and execute never read it.
     */
    val type: Int
    /**
     * Holds the Evaluator in head, the DefaultScheduler in execute and a presenter in run. In
     * subscribe it holds a repository, except branch 3, where it holds the SocialLoginRequest.
     */
    val owner: Any?
    val first: Any?
    val second: Any?

    init {
        this.owner  = owner
        this.type   = type
        this.first  = first
        this.second = second
    }

    // Collects every element that matches the evaluator against the root element.
    override fun head(node: Node, depth: Int) {
        // Only Element nodes can be matched; text and other node kinds are passed over without a
        // test.
        if (node is Element) {
            val el = node as Element
            // matches receives the root as well as the candidate, so evaluators that judge an
            // element relative to the search root can use it; matches are appended in traversal
            // order.
            if ((this.owner as Evaluator).matches(this.first as Element, el)) {
                (this.second as Elements).add(el)
            }
        }
    }

    /**
     * Runs as a SynchronizationGuard critical section with owner as the DefaultScheduler, first as
     * the TransportContext and second as the EventInternal; null is returned because the guard
     * needs a value and there is no result to report.
     */
    override fun execute(): Any? {
        val scheduler = this.owner as DefaultScheduler
        // Reads a private field by reflection; getDeclaredField throws NoSuchFieldException if
        // DefaultScheduler has no field of that name, and the lookup is repeated on each call.
        val eventStore: EventStore = DefaultScheduler::class.java.getDeclaredField("eventStore").apply { isAccessible = true }.get(scheduler) as EventStore
        val event = this.second as EventInternal
        val transportContext = this.first as TransportContext
        // The event is persisted before the work is scheduled, so scheduled work that reads the
        // store for this context can find it.
        eventStore.persist(transportContext, event)
        (DefaultScheduler::class.java.getDeclaredField("workScheduler").apply { isAccessible = true }.get(scheduler) as WorkScheduler).schedule(transportContext, 1)
        return null
    }

    /**
     * Type 6 serves restaurant detail, 8 home, and 9 plus every other value the splash screen;
     * view is cast to the matching view type, except in branch 9, which never reads it.
     */
    override fun run(view: MvpView) {
        when(this.type) {
            6 -> {
                val restaurantDetailView = view as RestaurantDetailView
                // A Ref.ObjectRef is passed to RequestResultDispatcher so that it shares one
                // mutable holder with this scope, starting from an empty string.
                val ref = Ref.ObjectRef<String>()
                ref.element = ""
                // For a logged-out user nothing is requested and no loader is shown, so the action
                // does nothing.
                if (restaurantDetailView.isUserLoggedIn()) {
                    restaurantDetailView.showLoader()

                    val p = this.owner as RestaurantDetailPresenter
                    // The chain starts from the presenter's own Single and flat-maps into the
                    // request built from first and second, both cast to String.
                    val create = p.newResultSingle()
                    val watcher = RequestResultDispatcher(ref, p, this.first as String, this.second as String, 10)
                    val flatMapper = ActionForwarder(watcher, 25)
                    val nonNull = SingleFlatMap<Any?, Any?>(create, flatMapper).applySchedulers()
                    // applySchedulers may return null; then no subscription is made.
                    if (nonNull != null) {
                        val successCallback = RestaurantDetailCallback(restaurantDetailView, 9)
                        val successConsumer = ActionForwarder(successCallback, 23)

                        val errorCallback = RestaurantDetailCallback(restaurantDetailView, 10)
                        val errorConsumer = CallbackDispatcher(errorCallback, 15)

                        // ConsumerSingleObserver sends the success value to its first consumer and
                        // the error to its second; it is also a Disposable, which lets it join the
                        // presenter's composite.
                        val consumerSingleObserver = ConsumerSingleObserver<Any?>(successConsumer, errorConsumer)
                        nonNull.subscribe(consumerSingleObserver)
                        // With no composite the ?. call skips tracking; the request still runs but
                        // cannot be disposed through the presenter.
                        p.compositeDisposable?.add(consumerSingleObserver)
                    }
                }
            }
            9 -> {
                val p = this.owner as SplashScreenPresenter
                val create = p.newResultSingle()

                // first must be a BaseMvpActivity and second a HomeCategoriesListener; both go to
                // the success handler.
                val tokenFunction = SplashTokenFunction(p, 1)
                val flatMapper = ViewActionDispatcher(tokenFunction, 29)
                val nonNull = SingleFlatMap<Any?, Any?>(create, flatMapper).applySchedulers()
                if (nonNull != null) {
                    val activity = this.first as BaseMvpActivity<*, *>
                    val listener = this.second as HomeCategoriesHttpService.HomeCategoriesListener
                    val wrapper = ResponseHandler(p, 27, activity, listener)
                    val successConsumer = ActivityListenerWrapper(wrapper, 0)

                    // Only the Throwable's localized message reaches the listener, not the
                    // Throwable itself.
                    val categoryCallback = { error: Throwable -> listener.onError(error.localizedMessage) }
                    val errorConsumer = ActivityListenerWrapper(categoryCallback, 1)

                    val consumerSingleObserver = ConsumerSingleObserver<Any?>(successConsumer, errorConsumer)
                    nonNull.subscribe(consumerSingleObserver)
                    p.compositeDisposable?.add(consumerSingleObserver)
                }
            }
            8 -> {
                val homeView = view as HomeView

                val p = this.owner as HomePresenter
                val create = p.newResultSingle()

                val presenterAction = HomePresenterAction(p, 3)
                val flatMapper = ActionForwarder(presenterAction, 24)
                val nonNull = SingleFlatMap<Any?, Any?>(create, flatMapper).applySchedulers()
                if (nonNull != null) {
                    // second is passed on untyped, and the !! below throws NullPointerException
                    // when it is null, so a null second ends the branch before anything is
                    // subscribed.
                    val activity = this.first as FragmentActivity
                    val homeHttpRequest = this.second
                    val requestDispatcher = RequestResultDispatcher(p, activity, homeView, homeHttpRequest, 11)
                    val successConsumer = ActionForwarder(requestDispatcher, 1)
                    val resultCallback = ScreenActionFunction(homeHttpRequest!!, homeView, 2)
                    val errorConsumer = ActionForwarder(resultCallback, 2)
                    val consumerSingleObserver = ConsumerSingleObserver<Any?>(successConsumer, errorConsumer)
                    nonNull.subscribe(consumerSingleObserver)
                    p.compositeDisposable?.add(consumerSingleObserver)
                }
            }
            else -> {

                // Any type other than 6, 8 and 9 lands here, so view must be a SplashScreenView,
                // first a SocialLoginRequest and second a SocialLogin.
                val splashScreenView = view as SplashScreenView

                val splashScreenPresenter = this.owner as SplashScreenPresenter

                val loginInteractor = splashScreenPresenter.loginInteractor
                val compositeDisposable = splashScreenPresenter.compositeDisposable

                val socialLoginRequest = this.first as SocialLoginRequest

                val repository = loginInteractor.repository
                // The inner task gets type 3 with the fields rearranged to what subscribe branch 3
                // reads: owner is the request, first the repository and second the composite.
                // Example: subscribing to this SingleCreate calls that task's subscribe, which
                // posts the social login and settles the emitter.
                val create = if (repository != null) {
                    SingleCreate<Any>(ActionTask(socialLoginRequest, 3, repository, compositeDisposable))
                } else {
                    null
                }
                val single = create.applySchedulers()
                if (single != null) {

                    // The SocialLogin goes to the success path only; the error path gets just the
                    // view.
                    val resultCallback = ScreenActionFunction(splashScreenView, this.second as SocialLogin, 9)
                    val successConsumer = ViewActionDispatcher(resultCallback, 21)

                    val screenAction = SplashScreenCallback(splashScreenView, 0)
                    val errorConsumer = ViewActionDispatcher(screenAction, 22)
                    val consumerSingleObserver = ConsumerSingleObserver<Any?>(successConsumer, errorConsumer)
                    single.subscribe(consumerSingleObserver)
                    // The same composite was handed to the inner task, so the login call and this
                    // outer observer are tracked together and disposed together.
                    splashScreenPresenter.compositeDisposable?.add(consumerSingleObserver)
                }
            }
        }
    }

    /**
     * Called for each subscriber to a SingleCreate built from this task; each branch starts one
     * API request and settles singleEmitter from its success or error handler, and every branch
     * reads second as a nullable CompositeDisposable.
     */
    override fun subscribe(singleEmitter: SingleEmitter<Any>) {
        when(this.type) {
            1 -> {
                val obj = this.owner as AppInfoRepository

                // If api is null the ?. chain yields null, nothing is subscribed, and this branch
                // never calls singleEmitter.
                val getAppInfo = (obj.api?.getAppInfo(this.first as String)).applySchedulers()
                if (getAppInfo != null) {
                    val dispatcher = StoreDetailFragmentDispatcher(singleEmitter, obj, 11)
                    val successConsumer = CallbackAdapter(dispatcher, 18)

                    val errorHandler = EmitterErrorHandler(singleEmitter, 29)
                    val errorConsumer = CallbackAdapter(errorHandler, 19)
                    val consumerSingleObserver = ConsumerSingleObserver<Any?>(successConsumer, errorConsumer)
                    getAppInfo.subscribe(consumerSingleObserver)
                    // A null composite leaves the request untracked; it still runs and still
                    // settles the emitter.
                    val disposables = this.second as CompositeDisposable?
                    if (disposables != null) {
                        disposables.add(consumerSingleObserver)
                    }
                }
            }
            2 -> {
                val obj = this.owner as HomePageLayoutRepository

                // Same shape as branch 1 with a different handler pair: the repository is owner,
                // first is the String argument, and second is the composite.
                val response = (obj.api?.getHomePageLayout(this.first as String)).applySchedulers()
                if (response != null) {
                    val responseHandler = HomePageLayoutResponseHandler(singleEmitter, obj, 0)
                    val successConsumer = TaskDispatcher(responseHandler, 20)

                    val errorForwarder = ErrorForwarder(singleEmitter, 15)
                    val errorConsumer = TaskDispatcher(errorForwarder, 21)
                    val consumerSingleObserver = ConsumerSingleObserver<Any?>(successConsumer, errorConsumer)
                    response.subscribe(consumerSingleObserver)
                    val disposables = this.second as CompositeDisposable?
                    if (disposables != null) {
                        disposables.add(consumerSingleObserver)
                    }
                }
            }
            3 -> {
                val loginRequest = this.owner as SocialLoginRequest

                val obj = this.first as LoginRepository
                // Here owner is the request and first the LoginRepository, the reverse of branches
                // 1, 2 and 4; the body is the SocialLoginRequest serialized by toJsonRequestBody.
                val socialLogin = (obj.api?.socialLogin("", loginRequest.toJsonRequestBody())).applySchedulers()
                if (socialLogin != null) {
                    val responseHandler = LoginResponseHandler(singleEmitter, obj, 0)
                    val successConsumer = TaskDispatcher(responseHandler, 24)

                    val errorForwarder = ErrorForwarder(singleEmitter, 17)
                    val errorConsumer = TaskDispatcher(errorForwarder, 25)
                    val consumerSingleObserver = ConsumerSingleObserver<Any?>(successConsumer, errorConsumer)

                    socialLogin.subscribe(consumerSingleObserver)
                    val disposables = this.second as CompositeDisposable?
                    if (disposables != null) {
                        disposables.add(consumerSingleObserver)
                    }
                }
            }
            4 -> {
                val obj = this.owner as OrderHistoryFilterRepository

                // first is passed as the String argument, as in branches 1 and 2, and the success
                // handler is given the repository as well as the emitter.
                val previouslyOrderVendorList = (obj.api?.getPreviouslyOrderVendorList(this.first as String)).applySchedulers()
                if (previouslyOrderVendorList != null) {

                    val dispatcher = StoreDetailFragmentDispatcher(singleEmitter, obj, 17)
                    val successConsumer = ConsumerDispatcher(dispatcher, 2)

                    val errorForwarder = ErrorForwarder(singleEmitter, 20)
                    val errorConsumer = ConsumerDispatcher(errorForwarder, 3)

                    val consumerSingleObserver = ConsumerSingleObserver<Any?>(successConsumer, errorConsumer)

                    previouslyOrderVendorList.subscribe(consumerSingleObserver)

                    val disposables = this.second as CompositeDisposable?
                    if (disposables != null) {
                        disposables.add(consumerSingleObserver)
                    }

                }

            }
            else -> {
                // Reached for type 5 and for any value outside 1 to 4.
                val updateProfileRepository = this.owner as UpdateProfileRepository

                val api = updateProfileRepository.api
                // api is checked up front instead of with ?., and unlike the other branches
                // getProfile is subscribed as returned, without applySchedulers.
                if (api != null) {
                    val getProfile: Single<Response<UserInfoResponse>>? = api.getProfile(this.first as String)
                    if (getProfile != null) {

                        // UserInfoResponseHandler takes the repository first and the emitter
                        // second, the reverse order of the other handlers here.
                        val responseHandler = UserInfoResponseHandler(updateProfileRepository, singleEmitter)
                        val successConsumer = CallbackDispatcher(responseHandler, 2)

                        val errorHandler = ErrorHandler(singleEmitter, 4)
                        val errorConsumer = CallbackDispatcher(errorHandler, 3)
                        val consumerSingleObserver = ConsumerSingleObserver<Any?>(successConsumer, errorConsumer)

                        getProfile.subscribe(consumerSingleObserver)

                        val disposables = this.second as CompositeDisposable?
                        if (disposables != null) {
                            disposables.add(consumerSingleObserver)
                        }
                    }
                }
            }
        }
    }
}
