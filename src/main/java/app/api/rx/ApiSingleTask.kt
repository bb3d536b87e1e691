/*
 * Wraps several unrelated app requests in one object. Each constructor picks a task type and fills
 * seven shared fields, and what those fields hold differs per constructor. As a Single source,
 * subscribe handles types 0, 1 and 4: it calls the matching repository api, applies schedulers,
 * sends the response and the error to handlers that signal the emitter, and adds the subscription
 * to the CompositeDisposable held in payload. As a presenter view action, run starts checkout for
 * type 2 or an order-history load for type 3, and its remaining branch validates the sign-up input
 * from the type 5 constructor. The fields are read-only, so each instance carries out one task.
 */
package app.api.rx

import app.cart.callback.ErrorForwarder
import app.cart.callbacks.CheckoutCallback
import app.callbacks6.PresenterViewAction
import app.callbacks.DelegatingConsumer
import app.callbacks.MiscCallback
import android.content.Context
import callbacks.CartChangeResultCallback
import com.app.foodmandu.enums.OrderStatus
import com.app.foodmandu.enums.OrderType
import com.app.foodmandu.feature.shared.repository.RestaurantRepository
import com.app.foodmandu.feature.shared.repository.StoreSearchRepository
import com.app.foodmandu.model.CartUserDetail
import com.app.foodmandu.model.Signup
import com.app.foodmandu.mvpArch.feature.cart.cartCheckout.CartCheckoutPresenter
import com.app.foodmandu.mvpArch.feature.cart.cartCheckout.CartCheckoutView
import com.app.foodmandu.mvpArch.feature.orderHistory.OrderHistoryFunctionAdapter
import com.app.foodmandu.mvpArch.feature.orderHistory.OrderHistoryPresenter
import com.app.foodmandu.mvpArch.feature.orderHistory.OrderHistoryView
import com.app.foodmandu.mvpArch.feature.orderHistory.OrderHistoryViewCallback
import com.app.foodmandu.mvpArch.feature.repository.ShoppingCartRepository
import com.app.foodmandu.mvpArch.feature.signUp.SignUpPresenter
import com.app.foodmandu.mvpArch.feature.signUp.SignUpView
import com.app.foodmandu.util.FormValidation
import com.app.foodmandu.util.extensions.applySchedulers
import com.facebook.appevents.RxCallback
import com.google.gson.Gson
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView
import history.OrderListCallback
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import java.io.Serializable

/**
 * Implements both interfaces so that one object can be passed to Single.create or to a presenter's
 * view-action queue, depending on its task type.
 */
class ApiSingleTask : SingleOnSubscribe<Any>, MvpBasePresenter.ViewAction<MvpView> {

    // Set by each constructor; selects what the fields below hold and which branch runs.
    val taskType: Int

    /**
     * These fields are untyped because their meaning depends on the constructor. For example,
     * owner is the item list for type 0, a repository for types 1 and 4, a presenter for types 2
     * and 3, and the confirm password for type 5. The casts in run and subscribe assume the layout
     * that taskType implies.
     */
    val owner: Any?
    val query: String?
    val filter: String?
    val limit: Any?
    val offset: Serializable?
    val extra: Any?
    val payload: Any?

    constructor(
        owner: ArrayList<*>,
        limit: RestaurantRepository,
        query: String?,
        filter: String?,
        offset: Double?,
        extra: Double?,
        payload: CompositeDisposable?
    ) {
        // Type 0 loads store details. The owner list is sent as JSON, limit holds the
        // RestaurantRepository, and filter is parsed to an Int when the request is made.
        taskType = 0
        this.owner = owner
        this.limit = limit
        this.query = query
        this.filter = filter
        this.offset = offset
        this.extra = extra
        this.payload = payload
    }

    constructor(
        owner: StoreSearchRepository,
        query: String?,
        filter: String?,
        limit: Int?,
        offset: Int?,
        extra: Int?,
        payload: CompositeDisposable?
    ) {
        // Type 1 runs a store search with the StoreSearchRepository as owner. Its three Int
        // arguments are passed to the API unchanged.
        taskType = 1
        this.owner = owner
        this.query = query
        this.filter = filter
        this.limit = limit
        this.offset = offset
        this.extra = extra
        this.payload = payload
    }

    constructor(
        owner: CartCheckoutPresenter,
        query: String?,
        limit: Int?,
        offset: CartUserDetail?,
        extra: Context?,
        filter: String?,
        payload: OrderType?
    ) {
        // Type 2 is the only constructor whose Context and OrderType reach run's checkout branch.
        taskType = 2
        this.owner = owner
        this.query = query
        this.limit = limit
        this.offset = offset
        this.extra = extra
        this.filter = filter
        this.payload = payload
    }

    constructor(
        owner: OrderHistoryPresenter,
        limit: Int?,
        query: String?,
        offset: Int?,
        filter: String?,
        extra: String?,
        payload: OrderStatus?
    ) {
        // Type 3 loads a page of order history. limit and payload are also given to
        // OrderListCallback, so the result is shown for that page and that status.
        taskType = 3
        this.owner = owner
        this.limit = limit
        this.query = query
        this.offset = offset
        this.filter = filter
        this.extra = extra
        this.payload = payload
    }

    constructor(
        owner: ShoppingCartRepository,
        query: String?,
        limit: Int?,
        filter: String?,
        offset: Int?,
        extra: Int?,
        payload: CompositeDisposable?
    ) {
        // Type 4 deletes a cart item. offset and extra are kept only for the success callback.
        taskType = 4
        this.owner = owner
        this.query = query
        this.limit = limit
        this.filter = filter
        this.offset = offset
        this.extra = extra
        this.payload = payload
    }

    constructor(
        query: String?,
        filter: String?,
        owner: String?,
        limit: String?,
        offset: String?,
        extra: String?,
        payload: SignUpPresenter?
    ) {
        // Type 5 holds the sign-up form: query is the email, filter the password, owner the
        // confirm password, limit the first name, offset the last name, extra the phone, and
        // payload the presenter.
        taskType = 5
        this.query = query
        this.filter = filter
        this.owner = owner
        this.limit = limit
        this.offset = offset
        this.extra = extra
        this.payload = payload
    }

    override fun run(view: MvpView) {
        when (taskType) {
            2 -> {
                // The checkout submit of the cart (query), for the user detail and order type, as
                // CartCheckoutAction's checkout run does it.
                CartCheckoutAction(payload as OrderType?, offset as CartUserDetail?, null, extra as Context?, query,
                    owner as CartCheckoutPresenter).run(view)
            }

            3 -> {
                // Casting to OrderHistoryView throws a ClassCastException if the action runs
                // against any other view.
                val historyView = view as OrderHistoryView
                // The request result is mapped by CheckoutCallback and then handed to
                // OrderListCallback together with limit and payload.
                val single = ((owner as OrderHistoryPresenter)).newResultSingle()
                    .flatMap(
                        OrderHistoryFunctionAdapter(
                            CheckoutCallback(
                                owner as OrderHistoryPresenter,
                                limit as Int?,
                                query,
                                offset as Int?,
                                filter,
                                extra as String?
                            ),
                            2
                        )
                    )
                    .applySchedulers()
                // The subscription is made only when the scheduled chain is non-null.
                if (single != null) {
                    // Success goes through adapter code 3 to OrderListCallback, and errors go
                    // through code 4 to OrderHistoryViewCallback. The subscription is added to the
                    // presenter's compositeDisposable so that it is cleared together with the
                    // presenter's other work; if that disposable is null, the subscription is not
                    // tracked.
                    single.subscribe(
                        OrderHistoryFunctionAdapter(
                            OrderListCallback(historyView, limit as Int?, payload as OrderStatus?),
                            3
                        ),
                        OrderHistoryFunctionAdapter(OrderHistoryViewCallback(historyView, 2), 4)
                    )
                        .also {
                            (owner as OrderHistoryPresenter).compositeDisposable?.add(it)
                        }
                }
            }

            else -> {
                // Every check below runs even after an earlier one fails, so all field errors are
                // shown in a single pass. isFormValid records whether any check failed.
                val signUpView = view as SignUpView
                var isFormValid = true

                // A non-null cast: a null email field throws here instead of reporting a
                // validation error.
                val email = query as String
                val emailValidation = FormValidation.validateEmail(email)
                if (!emailValidation.isValid) {
                    signUpView.showEmailError(emailValidation.messageRes)
                    isFormValid = false
                }

                val password = filter as String
                val passwordValidation = FormValidation.validatePassword(password)
                if (!passwordValidation.isValid) {
                    signUpView.showPasswordError(passwordValidation.messageRes)
                    isFormValid = false
                }

                // The confirm password only goes through the password rules here. Whether it
                // matches the password is checked after all the fields pass.
                val confirmPassword = owner as String
                val confirmValidation = FormValidation.validatePassword(confirmPassword)
                if (!confirmValidation.isValid) {
                    signUpView.showConfirmPasswordError(confirmValidation.messageRes)
                    isFormValid = false
                }

                // Only emptiness is checked, so a name made of spaces passes.
                val firstName = limit as String
                when (firstName.isEmpty()) {
                    true -> {
                        signUpView.showFirstNameError()
                        isFormValid = false
                    }
                    else -> {}
                }
                val lastName = offset as String
                when (lastName.isEmpty()) {
                    true -> {
                        signUpView.showLastNameError()
                        isFormValid = false
                    }
                    else -> {}
                }
                val phone = extra as String
                when {
                    // The phone must be exactly 10 characters: "98123" fails, and any 10-character
                    // string passes, because the characters are not checked. The empty case is
                    // already covered by the length test.
                    phone.isEmpty() || phone.length != 10 -> {
                        signUpView.showPhoneError()
                        isFormValid = false
                    }
                }
                // The request is built only when every field passed.
                if (isFormValid) {
                    when {
                        // A mismatch shows the general error, not a field error.
                        password != confirmPassword -> signUpView.showGeneralError()
                        else -> {
                            val signup = Signup(email, password, confirmPassword, phone, firstName, lastName, "Android")
                            val presenter = payload as SignUpPresenter
                            // If the presenter has no attached view, the Signup is dropped and
                            // nothing is sent.
                            presenter.view?.let { PresenterViewAction(presenter, signup, 1).run(it) }
                        }
                    }
                }
            }
        }
    }

    /**
     * Each branch returns without signalling the emitter itself; the handlers it subscribes do
     * that later, on the scheduler.
     */
    override fun subscribe(emitter: SingleEmitter<Any>) {
        when (taskType) {
            0 -> {
                // Gson serializes the list as a JSON array, which is sent as the last request
                // argument.
                val json = Gson().toJson(owner as ArrayList<*>)
                val api = (limit as RestaurantRepository).api
                // When api is null, nothing is subscribed and the emitter is never
                // signalled, so the Single neither succeeds nor fails.
                if (api != null) {
                    // toIntOrNull maps "12" to 12, and maps "abc" or a null filter to null.
                    api.getStoreDetails(
                        query,
                        filter?.toIntOrNull(),
                        offset as Double?,
                        extra as Double?,
                        json
                    )
                } else {
                    null
                }.applySchedulers().also {
                    if (it != null) {
                        // Codes 23 and 24 make FunctionConsumer call its handler as a one-argument
                        // function. The success handler reports to the emitter through the
                        // repository, and ErrorForwarder passes errors to the emitter. The
                        // subscription goes into payload's CompositeDisposable so that the caller
                        // can cancel it.
                        it.subscribe(
                            FunctionConsumer(RestaurantResponseHandler(emitter, limit as RestaurantRepository, 2), 23),
                            FunctionConsumer(ErrorForwarder(emitter, 15), 24)
                        )
                            .also {
                                (payload as CompositeDisposable?)?.add(it)
                            }
                    }
                }
            }

            1 -> {
                // When api is null, the chain is null, so nothing is subscribed and the emitter is
                // never signalled.
                val api = (owner as StoreSearchRepository).api
                if (api != null) {
                    api.getSearchData(query, filter, limit as Int?, offset as Int?, extra as Int?)
                } else {
                    null
                }.applySchedulers().also {
                    if (it != null) {
                        // Code 9 passes the Retrofit response to StoreSearchResponseHandler, and
                        // code 10 passes the error to ErrorForwarder.
                        it.subscribe(
                            FunctionConsumer(StoreSearchResponseHandler(emitter, owner as StoreSearchRepository, 0), 9),
                            FunctionConsumer(ErrorForwarder(emitter, 23), 10)
                        )
                            .also {
                                (payload as CompositeDisposable?)?.add(it)
                            }
                    }
                }
            }

            else -> {
                // This branch serves type 4. The casts below fail for any other type.
                val api = (owner as ShoppingCartRepository).api
                if (api != null) {
                    // offset and extra are not sent. Only CartChangeResultCallback receives them, on
                    // success.
                    api.deleteCartItem(query, limit as Int?, filter)
                } else {
                    null
                }.applySchedulers().also {
                    if (it != null) {
                        // On success, CartChangeResultCallback receives offset, extra, the emitter
                        // and the repository through DelegatingConsumer code 27.
                        it.subscribe(
                            DelegatingConsumer(
                                CartChangeResultCallback(
                                    offset as Int?,
                                    extra as Int?,
                                    emitter,
                                    owner as ShoppingCartRepository
                                ),
                                27
                            ),
                            Consumer<Throwable> { error ->
                                emitter.onError(error)
                                // The emitter gets the error first, and then the same error is
                                // passed to RxCallback with a MiscCallback.
                                RxCallback(MiscCallback(1), 24).accept(error)
                            }
                        )
                            .also {
                                (payload as CompositeDisposable?)?.add(it)
                            }
                    }
                }
            }
        }
    }
}
