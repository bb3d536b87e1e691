/*
 * Starts store data loads in one of two roles, picked by the constructor that built the object. As
 * a Mosby ViewAction, run(view) checks login, shows a loader, fetches a token, maps it to a store
 * fetch, and sends the result to one of three store screens. As a SingleOnSubscribe, subscribe
 * requests store categories and passes the result to the emitter. The fields are untyped and each
 * constructor reuses them differently: owner holds a presenter or an item list, related a category
 * id or a repository, payload filters or a CompositeDisposable, and option a navigation enum or a
 * String.
 */
package app.rx.menu

import app.api.rx.StoreResponseHandler
import app.callbacks.DelegatingConsumer
import com.app.foodmandu.feature.shared.base.BasePresenter
import com.app.foodmandu.feature.shared.repository.StoreRepository
import com.app.foodmandu.model.restaurant.storeCategory.StoreCategoryResponseItem
import com.app.foodmandu.mvpArch.feature.favourites.TokenActionFunction
import com.app.foodmandu.mvpArch.feature.storeDetail.StoreDetailCallbackAdapter
import com.app.foodmandu.mvpArch.feature.storeDetail.StoreDetailErrorHandler
import com.app.foodmandu.mvpArch.feature.storeDetail.StoreDetailMultiHandler
import com.app.foodmandu.mvpArch.feature.storeDetail.StoreDetailRevampPresenter
import com.app.foodmandu.mvpArch.feature.storeDetail.StoreDetailRevampView
import com.app.foodmandu.mvpArch.feature.storeDetail.storeDetailFragment.StoreDetailFragmentDispatcher
import com.app.foodmandu.mvpArch.feature.storeDetail.storeDetailFragment.StoreDetailDispatcher
import com.app.foodmandu.mvpArch.feature.storeDetail.storeDetailFragment.StoreDetailRevampFragmentPresenter
import com.app.foodmandu.mvpArch.feature.storeDetail.storeDetailFragment.StoreDetailRevampFragmentView
import com.app.foodmandu.mvpArch.feature.storeDetail.storeDetailFragment.StoreDetailRevampViewCallback
import com.app.foodmandu.mvpArch.feature.storeDetail.storeMenuFragment.StoreMenuPresenter
import com.app.foodmandu.mvpArch.feature.storeDetail.storeMenuFragment.StoreMenuView
import com.app.foodmandu.util.enums.StoreScrollNavigationEnum
import com.app.foodmandu.util.extensions.applySchedulers
import com.google.gson.Gson
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.functions.Consumer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.operators.single.SingleFlatMap
import retrofit2.Response

class StoreLoadAction : MvpBasePresenter.ViewAction<MvpView>, SingleOnSubscribe<Any> {
    /**
     * The mode selects the branch in run: 0 for the menu screen, 2 for the revamp detail screen,
     * and any other value for the revamp fragment.
     */
    val mode: Int
    /**
     * A presenter in the first two constructors; the item list serialized by subscribe in the
     * third.
     */
    val owner: Any?
    val storeId: Int?
    val related: Any?
    val query: String?
    val payload: Any?
    val flag: Boolean
    /**
     * A StoreScrollNavigationEnum in the first constructor; a String in the other two. Each reader
     * casts it to the type its constructor stored.
     */
    val option: Any?

    constructor(
        presenter: BasePresenter<*>,
        storeId: Int?,
        categoryId: Int?,
        query: String?,
        filters: ArrayList<*>?,
        flag: Boolean,
        navigation: StoreScrollNavigationEnum?,
        mode: Int
    ) {
        // The caller supplies the mode, so this constructor can reach the mode 2 branch or the
        // else branch of run.
        this.mode = mode
        this.owner = presenter
        this.storeId = storeId
        this.related = categoryId
        this.query = query
        this.payload = filters
        this.flag = flag
        this.option = navigation
    }

    constructor(
        presenter: StoreMenuPresenter,
        storeId: Int?,
        query: String?,
        categoryId: Int?,
        option: String?,
        filters: ArrayList<*>?,
        flag: Boolean
    ) {
        // The mode is fixed at 0, so run treats the view as a StoreMenuView and owner as a
        // StoreMenuPresenter.
        this.mode = 0
        this.owner = presenter
        this.storeId = storeId
        this.query = query
        this.related = categoryId
        this.option = option
        this.payload = filters
        this.flag = flag
    }

    constructor(
        items: List<*>?,
        repository: StoreRepository?,
        query: String?,
        storeId: Int?,
        option: String?,
        flag: Boolean,
        compositeDisposable: CompositeDisposable?
    ) {
        // The mode is fixed at 1 for subscribe. payload holds the CompositeDisposable that
        // subscribe adds its observer to.
        this.mode = 1
        this.owner = items
        this.related = repository
        this.query = query
        this.storeId = storeId
        this.option = option
        this.flag = flag
        this.payload = compositeDisposable
    }

    /**
     * Every branch does nothing unless the view reports a logged-in user. The request starts in
     * run, and the results come back through the handlers wired to the view.
     */
    override fun run(view: MvpView) {
        when (mode) {
            0 -> {
                val menuView = view as StoreMenuView
                if (menuView.isUserLoggedIn()) {
                    menuView.showLoader()
                    val presenter = owner as StoreMenuPresenter
                    val create = presenter.fetchToken()
                    val tokenFunction = StoreTokenFunction(
                        presenter,
                        storeId,
                        query,
                        related as Int?,
                        option as String?,
                        payload as ArrayList<*>?,
                        flag
                    )
                    // The token Single from fetchToken is flat-mapped through the adapter around
                    // StoreTokenFunction, whose invoke builds the fetch Single for that token.
                    val single = SingleFlatMap<Any?, Any?>(create, DelegatingConsumer(tokenFunction, 20)).applySchedulers()
                    // applySchedulers may return null; in that case nothing is subscribed and no
                    // handler is called.
                    if (single != null) {
                        val onSuccess = DelegatingConsumer(StoreMenuResultHandler(menuView, 6), 21)
                        val onError = DelegatingConsumer(StoreMenuResultHandler(menuView, 7), 22)
                        // The observer is also a Disposable. Adding it to the presenter's
                        // composite lets the load be cancelled together with the presenter's other
                        // subscriptions.
                        val observer = ConsumerSingleObserver<Any?>(onSuccess, onError)
                        single.subscribe(observer)
                        presenter.compositeDisposable?.add(observer)
                    }
                }
            }
            2 -> {
                val detailView = view as StoreDetailRevampView
                if (detailView.isUserLoggedIn()) {
                    detailView.showLoading()
                    val presenter = owner as StoreDetailRevampPresenter
                    // Disposes any earlier store load before starting a new one, so results from
                    // an older request are not delivered.
                    presenter.storeDisposable?.dispose()
                    val create = presenter.fetchToken()
                    val tokenAction = TokenActionFunction(
                        presenter,
                        storeId,
                        related as Int?,
                        query,
                        payload as ArrayList<*>?,
                        flag,
                        1
                    )
                    val single = SingleFlatMap<Any?, Any?>(create, StoreDetailCallbackAdapter(tokenAction, 11)).applySchedulers()
                    val observer: ConsumerSingleObserver<Any?>?
                    if (single != null) {
                        val navigation = option as StoreScrollNavigationEnum?
                        val onSuccess = StoreDetailCallbackAdapter(StoreDetailMultiHandler(detailView, navigation, 4), 12)
                        val onError = StoreDetailCallbackAdapter(StoreDetailErrorHandler(detailView, 4), 13)
                        observer = ConsumerSingleObserver<Any?>(onSuccess, onError)
                        single.subscribe(observer)
                    } else {
                        observer = null
                    }
                    // The new observer, or null when nothing was subscribed, becomes the handle
                    // that the next run disposes.
                    presenter.storeDisposable = observer
                    if (observer != null) {
                        presenter.compositeDisposable?.add(observer)
                    }
                }
            }
            else -> {
                // Reached for every mode other than 0 and 2, and it casts view and owner for the
                // revamp fragment.
                val fragmentView = view as StoreDetailRevampFragmentView
                if (fragmentView.isUserLoggedIn()) {
                    fragmentView.showProgress()
                    val presenter = owner as StoreDetailRevampFragmentPresenter
                    presenter.storeDisposable?.dispose()
                    val create = presenter.fetchToken()
                    val tokenAction = TokenActionFunction(
                        presenter,
                        storeId,
                        related as Int?,
                        query,
                        payload as ArrayList<*>?,
                        flag,
                        2
                    )
                    val single = SingleFlatMap<Any?, Any?>(create, StoreDetailDispatcher(tokenAction, 24)).applySchedulers()
                    val observer: ConsumerSingleObserver<Any?>?
                    if (single != null) {
                        val navigation = option as StoreScrollNavigationEnum?
                        val onSuccess = StoreDetailDispatcher(StoreDetailFragmentDispatcher(fragmentView, navigation, 3), 25)
                        val onError = StoreDetailDispatcher(StoreDetailRevampViewCallback(fragmentView, 1), 26)
                        observer = ConsumerSingleObserver<Any?>(onSuccess, onError)
                        single.subscribe(observer)
                    } else {
                        observer = null
                    }
                    presenter.storeDisposable = observer
                    if (observer != null) {
                        presenter.compositeDisposable?.add(observer)
                    }
                }
            }
        }
    }

    @Throws(Exception::class)
    override fun subscribe(emitter: SingleEmitter<Any>) {
        // Gson serializes a null list as the string "null", which is still sent as the JSON
        // argument.
        val json = Gson().toJson(owner as List<*>?)
        val repository = related as StoreRepository
        val api = repository.api
        // When the repository has no api, the call is null and no request is made.
        val storeCategory: Single<Response<List<StoreCategoryResponseItem>>>? = if (api != null) {
            api.getStoreCategory(query, storeId, option as String?, json, flag)
        } else {
            null
        }
        val single = storeCategory.applySchedulers()
        if (single != null) {
            @Suppress("UNCHECKED_CAST")
            val onSuccess = Consumer<Any?> { StoreResponseHandler(emitter, repository, 2).invoke(it as Response<Any>) }
            val onError = Consumer<Throwable> { emitter.onError(it) }
            // The observer is added to the CompositeDisposable held in payload, so clearing it
            // cancels the category request.
            val observer = ConsumerSingleObserver<Any?>(onSuccess, onError)
            single.subscribe(observer)
            (payload as CompositeDisposable?)?.add(observer)
        }
    }
}
