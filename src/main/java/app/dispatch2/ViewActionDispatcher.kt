/*
 * Sends one presenter request per view action, with the request picked by an integer kind, and
 * also toggles a map marker's info window when used as a marker click listener. Mosby's ViewAction
 * contract hands run the currently attached view. Each branch casts target, argument and that view
 * to the types it expects, so a kind paired with the wrong payload fails with ClassCastException.
 * Most branches optionally update the view first, then flat-map the presenter's newResultSingle
 * through a mapper holding the argument. They then subscribe a success and an error consumer bound
 * to the view, and register that subscription in the presenter's compositeDisposable. Kind 28
 * validates an email and then builds and runs a second instance of kind 29.
 */
package app.dispatch2

import android.util.Patterns
import app.callback.ForwardingCallback
import app.callback.PasswordViewConsumer
import app.callbacks.CallbackDispatcher
import app.callbacks.DelegatingConsumer
import app.callbacks.MiscCallback
import app.callbacks.OrderHistoryDetailCallback
import app.callbacks2.UpdateProfileCallback
import app.callbacks4.CartFragmentViewCallback
import app.callbacks4.ListenerAdapter
import app.callbacks4.CallbackDispatcher as PresenterAction
import app.cart.callbacks.CartCallbackAdapter
import app.cart.callbacks.CartCheckoutViewCallback
import app.cart.callbacks.CartRequestAction
import loginui.IndexedConsumer
import app.dispatch3.DispatchingCallback
import app.dispatch3.StoreSearchViewCallback
import app.editcart.ActionHandler
import app.forgot.ForgotViewConsumer
import app.handlers.ConsumerWrapper
import app.handlers.FeedbackCallback
import app.profile.deleteaccount.DeleteAccountCallback
import app.rx.host.HostViewCallback
import app.rx.menu.StoreMenuResultHandler
import app.rx.voucher.SearchResultCallback
import com.app.foodmandu.feature.orderHistory.orderHistoryDetail.orderHistoryDetailFragment.OrderHistoryDetailPresenter
import com.app.foodmandu.feature.orderHistory.orderHistoryDetail.orderHistoryDetailFragment.OrderHistoryDetailView
import com.app.foodmandu.model.Food
import com.app.foodmandu.model.UpdateProfile
import com.app.foodmandu.model.changePassword.ChangePasswordRequest
import com.app.foodmandu.model.deleteAccount.DeleteAccountRequest
import com.app.foodmandu.model.forgotPaswordRequest.ForgotPasswordRequest
import com.app.foodmandu.model.request.feedback.SendOrderFeedbackRequest
import com.app.foodmandu.model.response.customerFeedback.CustomerFeedBack
import com.app.foodmandu.model.response.shoppingCarts.FavouriteItem
import com.app.foodmandu.model.response.shoppingCarts.FoodCart
import com.app.foodmandu.model.voucher.AddVoucherRequest
import com.app.foodmandu.mvpArch.feature.cart.cartCheckout.CartCheckoutPresenter
import com.app.foodmandu.mvpArch.feature.cart.cartCheckout.CartCheckoutView
import com.app.foodmandu.mvpArch.feature.cart.cartFragment.CartFragmentPresenter
import com.app.foodmandu.mvpArch.feature.cart.cartFragment.CartFragmentView
import com.app.foodmandu.mvpArch.feature.changePassword.ChangePasswordPresenter
import com.app.foodmandu.mvpArch.feature.changePassword.ChangePasswordView
import com.app.foodmandu.mvpArch.feature.deliveryBoyTracking.MapActivity
import com.app.foodmandu.mvpArch.feature.editShoppingCartDialog.EditShoppingCartDialogPresenter
import com.app.foodmandu.mvpArch.feature.editShoppingCartDialog.EditShoppingCartDialogView
import com.app.foodmandu.mvpArch.feature.feedback.SendFeedbackPresenter
import com.app.foodmandu.mvpArch.feature.feedback.SendFeedbackView
import com.app.foodmandu.mvpArch.feature.forgotPasswordDialog.ForgotPasswordDialogPresenter
import com.app.foodmandu.mvpArch.feature.forgotPasswordDialog.ForgotPasswordDialogView
import com.app.foodmandu.mvpArch.feature.reOrder.ReOrderDataClass
import com.app.foodmandu.mvpArch.feature.storeDetail.storeFavouriteFragment.StoreMenuFavouritePresenter
import com.app.foodmandu.mvpArch.feature.storeDetail.storeFavouriteFragment.StoreMenuFavouriteView
import com.app.foodmandu.mvpArch.feature.storeDetail.storeMenuFragment.StoreMenuPresenter
import com.app.foodmandu.mvpArch.feature.storeDetail.storeMenuFragment.StoreMenuView
import com.app.foodmandu.mvpArch.feature.storeSearch.StoreSearchPresenter
import com.app.foodmandu.mvpArch.feature.storeSearch.StoreSearchView
import com.app.foodmandu.mvpArch.feature.universalSearch.host.HostActivity
import com.app.foodmandu.mvpArch.feature.universalSearch.host.HostActivityPresenter
import com.app.foodmandu.mvpArch.feature.universalSearch.host.HostActivityView
import com.app.foodmandu.mvpArch.feature.updateProfile.UpdateProfilePresenter
import com.app.foodmandu.mvpArch.feature.updateProfile.UpdateProfileView
import com.app.foodmandu.mvpArch.feature.updateProfile.deleteAccount.DeleteAccountPresenter
import com.app.foodmandu.mvpArch.feature.updateProfile.deleteAccount.DeleteAccountView
import com.app.foodmandu.mvpArch.feature.voucherVault.VoucherVaultPresenter
import com.app.foodmandu.mvpArch.feature.voucherVault.VoucherVaultView
import com.app.foodmandu.util.extensions.toJsonRequestBody
import com.app.foodmandu.util.extensions.applySchedulers
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.google.gson.Gson
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter
import com.hannesdorfmann.mosby3.mvp.MvpView
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.operators.single.SingleCreate
import io.reactivex.internal.operators.single.SingleFlatMap
import kotlin.jvm.internal.Ref

// Runs the presenter request selected by kind against the attached view; also toggles the map marker on click.
class ViewActionDispatcher : MvpBasePresenter.ViewAction<MvpView>, GoogleMap.OnMarkerClickListener {
    /**
     * Receiver for the chosen kind. It is usually the presenter, but it is a Ref.BooleanRef for
     * marker clicks, a List of Food for kind 4 and an AddVoucherRequest for kind 20.
     */
    val target: Any?
    val argument: Any?
    val kind: Int

    /**
     * Fixes kind at 28, so run first checks the address and only then builds the request; the
     * presenter is stored as target as kind 28 expects.
     */
    constructor(argument: String?, target: ForgotPasswordDialogPresenter) {
        this.target = target
        this.argument = argument
        this.kind = 28
    }

    /**
     * General form with no checks at construction. The caller must pair kind with a target and
     * argument of the types that branch casts to, otherwise the mismatch only shows up as an
     * exception inside run.
     */
    constructor(target: Any?, argument: Any?, kind: Int) {
        this.target = target
        this.argument = argument
        this.kind = kind
    }

    /**
     * Each click flips the shared flag, and the marker's info window is shown or hidden to match. Because the
     * flag lives in a Ref.BooleanRef, every holder of that ref sees the flipped state.
     */
    override fun onMarkerClick(marker: Marker): Boolean {
       // Only an instance built with a Ref.BooleanRef target and a MapActivity argument works
       // here; any other pairing throws on these casts at the first click.
       val booleanRef = target as Ref.BooleanRef

        if (!booleanRef.element) {
           val mapActivity = argument as MapActivity
            // The safe call lets the flag flip even when the activity has no marker yet, so the
            // following click takes the hide path.
            mapActivity.marker?.showInfoWindow()
            booleanRef.element = true
        } else {
            val mapActivity = argument as MapActivity
            mapActivity.marker?.hideInfoWindow()
            booleanRef.element = false
        }

        // Returning true consumes the click, so the map skips its default marker handling of
        // moving the camera and opening the info window itself; visibility is left to the flag
        // alone.
        return true
    }

    /**
     * viewArg is cast separately in each branch to the view type of that branch; kind 4 never
     * touches it.
     */
    override fun run(viewArg: MvpView) {
        when (kind) {
            // Favourite-menu request with a String argument. showProgress runs before anything is
            // subscribed, so the view is already in its busy state when the request starts.
            0 -> {
                val view = viewArg as StoreMenuFavouriteView
                view.showProgress()
                val presenter = target as StoreMenuFavouritePresenter
                // SingleFlatMap waits for newResultSingle to succeed and passes its value to the
                // mapper, whose returned Single gives the final result. An error in either stage
                // skips the rest and goes to the observer's error consumer.
                val single = SingleFlatMap(
                    presenter.newResultSingle(),
                    IndexedConsumer(MultiActionLambda(presenter, argument as String?, 3), 12)
                ).applySchedulers()
                // The safe call means that if applySchedulers yields null, no request is made and
                // nothing is added to compositeDisposable.
                single?.run {
                    // ConsumerSingleObserver takes the success consumer first and the error
                    // consumer second, and at most one of them runs for each subscription.
                    val subscription = ConsumerSingleObserver(
                        IndexedConsumer(FavouriteViewCallback(view, 7), 13),
                        IndexedConsumer(FavouriteViewCallback(view, 8), 14)
                    )
                    subscribe(subscription)
                    // Adding the observer after subscribing lets the presenter cancel a pending
                    // request by clearing compositeDisposable. If that container is null, the
                    // subscription runs untracked.
                    presenter.compositeDisposable?.add(subscription)
                }
            }
            // Same flow as kind 0, but for a FavouriteItem and without any progress call
            // beforehand.
            1 -> {
                val view = viewArg as StoreMenuFavouriteView
                val presenter = target as StoreMenuFavouritePresenter
                val single = SingleFlatMap(
                    presenter.newResultSingle(),
                    IndexedConsumer(MultiActionLambda(presenter, argument as FavouriteItem?, 4), 0)
                ).applySchedulers()
                single?.run {
                    val subscription = ConsumerSingleObserver(
                        IndexedConsumer(FavouriteViewCallback(view, 0), 1),
                        IndexedConsumer(FavouriteViewCallback(view, 1), 2)
                    )
                    subscribe(subscription)
                    presenter.compositeDisposable?.add(subscription)
                }
            }
            2 -> {
                val view = viewArg as StoreMenuFavouriteView
                val presenter = target as StoreMenuFavouritePresenter
                // The cart is held in a local because it feeds both the mapper and the success
                // consumer, so success handling works on the same FoodCart that was sent.
                val cart = argument as FoodCart?
                val single = SingleFlatMap(
                    presenter.newResultSingle(),
                    IndexedConsumer(MultiActionLambda(presenter, cart, 1), 9)
                ).applySchedulers()
                single?.run {
                    val subscription = ConsumerSingleObserver(
                        IndexedConsumer(MultiActionLambda(view, cart, 2), 10),
                        IndexedConsumer(FavouriteViewCallback(view, 6), 11)
                    )
                    subscribe(subscription)
                    presenter.compositeDisposable?.add(subscription)
                }
            }
            // Int variant of the favourite-menu flow with no progress call; a null Int passes the
            // nullable cast and reaches the mapper as is.
            3 -> {
                val view = viewArg as StoreMenuFavouriteView
                val presenter = target as StoreMenuFavouritePresenter
                val single = SingleFlatMap(
                    presenter.newResultSingle(),
                    IndexedConsumer(MultiActionLambda(presenter, argument as Int?, 0), 3)
                ).applySchedulers()
                single?.run {
                    val subscription = ConsumerSingleObserver(
                        IndexedConsumer(FavouriteViewCallback(view, 2), 4),
                        IndexedConsumer(FavouriteViewCallback(view, 3), 5)
                    )
                    subscribe(subscription)
                    presenter.compositeDisposable?.add(subscription)
                }
            }
            // Roles are swapped in this branch: target is the list of ordered foods and argument
            // is the OrderHistoryDetailPresenter. No loader is shown.
            4 -> {
                // One product request per ordered food item
                (target as List<*>).forEach {
                    // Every element must be a Food. The presenter is re-cast on each pass, but it
                    // is the same object every time.
                    val food = it as Food
                    val presenter = argument as OrderHistoryDetailPresenter
                    // Unlike the other branches, this builds each request with SingleCreate from
                    // the food's productDeliveryTargetId instead of flat-mapping newResultSingle.
                    // An empty list therefore sends nothing at all.
                    val single = SingleCreate(
                        DispatchingCallback(food.productDeliveryTargetId, 8)
                    ).applySchedulers()
                    single?.run {
                        // Each food gets its own observer whose success consumer is bound to that
                        // Food, so a result stays tied to its item while several requests are in
                        // flight.
                        val subscription = ConsumerSingleObserver(
                            DelegatingConsumer(CallbackDispatcher(food, 1), 4),
                            DelegatingConsumer(MiscCallback(0), 5)
                        )
                        subscribe(subscription)
                        // All per-item subscriptions join one compositeDisposable, so clearing it
                        // cancels every outstanding item request together.
                        presenter.compositeDisposable?.add(subscription)
                    }
                }
            }
            // Reorder request: the loader is shown first, the ReOrderDataClass goes to the mapper,
            // and both outcomes return to the order-history view.
            5 -> {
                val view = viewArg as OrderHistoryDetailView
                view.showLoader()
               val presenter = target as OrderHistoryDetailPresenter
                val single = SingleFlatMap(
                    presenter.newResultSingle(),
                    IndexedConsumer(MultiActionLambda(presenter, argument as ReOrderDataClass?, 5), 20)
                ).applySchedulers()

                single?.run {
                    val subscription = ConsumerSingleObserver(
                        IndexedConsumer(OrderHistoryDetailCallback(view, 3), 21),
                        IndexedConsumer(OrderHistoryDetailCallback(view, 4), 22)
                    )
                    subscribe(subscription)
                    presenter.compositeDisposable?.add(subscription)
                }
            }
            // hideRefresh is called as the reload starts, not when it finishes, so the refresh
            // indicator is gone before the result arrives.
            6 -> {
                val view = viewArg as StoreMenuView
                view.hideRefresh()
                val presenter = target as StoreMenuPresenter
                val single = SingleFlatMap(
                    presenter.newResultSingle(),
                    DelegatingConsumer(MultiActionLambda(presenter, argument as Int?, 8), 14)
                ).applySchedulers()
                single?.run {
                    val subscription = ConsumerSingleObserver(
                        DelegatingConsumer(StoreMenuResultHandler(view, 3), 15),
                        DelegatingConsumer(StoreMenuResultHandler(view, 4), 16)
                    )
                    subscribe(subscription)
                    presenter.compositeDisposable?.add(subscription)
                }
            }
            // FavouriteItem variant of the store-menu flow. It neither hides the refresh indicator
            // nor shows a loader.
            7 -> {
                val view = viewArg as StoreMenuView
                val presenter = target as StoreMenuPresenter
                val single = SingleFlatMap(
                    presenter.newResultSingle(),
                    DelegatingConsumer(MultiActionLambda(presenter, argument as FavouriteItem?, 7), 8)
                ).applySchedulers()
                single?.run {
                    val subscription = ConsumerSingleObserver(
                        DelegatingConsumer(StoreMenuResultHandler(view, 0), 9),
                        DelegatingConsumer(StoreMenuResultHandler(view, 1), 10)
                    )
                    subscribe(subscription)
                    presenter.compositeDisposable?.add(subscription)
                }
            }
            // Earlier search results are cleared before the request, so the list stays empty while
            // it runs.
            8 -> {
                val view = viewArg as StoreSearchView
                view.clearSearchResults()
                val presenter = target as StoreSearchPresenter
                val single = SingleFlatMap(
                    presenter.newResultSingle(),
                    IndexedConsumer(MultiActionLambda(presenter, argument as FavouriteItem?, 15), 22)
                ).applySchedulers()
                single?.run {
                    val subscription = ConsumerSingleObserver(
                        IndexedConsumer(StoreSearchViewCallback(view, 2), 23),
                        IndexedConsumer(StoreSearchViewCallback(view, 3), 24)
                    )
                    subscribe(subscription)
                    presenter.compositeDisposable?.add(subscription)
                }
            }
            // Unlike kinds 8 and 10, existing results are left in place. Both outcomes are wrapped
            // in DispatchingCallback rather than IndexedConsumer.
            9 -> {
                val view = viewArg as StoreSearchView
                val presenter = target as StoreSearchPresenter
                val single = SingleFlatMap(
                    presenter.newResultSingle(),
                    IndexedConsumer(MultiActionLambda(presenter, argument as FoodCart?, 16), 1)
                ).applySchedulers()
                single?.run {
                    val subscription = ConsumerSingleObserver(
                        DispatchingCallback(StoreSearchViewCallback(view, 8), 2),
                        DispatchingCallback(StoreSearchViewCallback(view, 9), 3)
                    )
                    subscribe(subscription)
                    presenter.compositeDisposable?.add(subscription)
                }
            }
            // Int variant of the search flow, which clears results first as kind 8 does.
            10 -> {
                val view = viewArg as StoreSearchView
                view.clearSearchResults()
                val presenter = target as StoreSearchPresenter
                val single = SingleFlatMap(
                    presenter.newResultSingle(),
                    IndexedConsumer(MultiActionLambda(presenter, argument as Int?, 14), 19)
                ).applySchedulers()
                single?.run {
                    val subscription = ConsumerSingleObserver(
                        IndexedConsumer(StoreSearchViewCallback(view, 0), 20),
                        IndexedConsumer(StoreSearchViewCallback(view, 1), 21)
                    )
                    subscribe(subscription)
                    presenter.compositeDisposable?.add(subscription)
                }
            }
            // The mapper is built from the presenter alone and carries no payload. The
            // HostActivity in argument reaches only the success consumer.
            11 -> {
                val view = viewArg as HostActivityView
                view.showLoader()
                val presenter = target as HostActivityPresenter
                val single = SingleFlatMap(
                    presenter.newResultSingle(),
                    IndexedConsumer(CallbackDispatcher(presenter, 4), 14)
                ).applySchedulers()

                single?.run {
                    // On success, the consumer gets both the HostActivity and the presenter. On
                    // error, HostViewCallback receives only the view.
                    val subscription = ConsumerSingleObserver(
                        DispatchingCallback(
                            MultiActionLambda(
                                argument as HostActivity?,
                                presenter,
                                17
                            ), 15
                        ),
                        DispatchingCallback(HostViewCallback(view, 0), 9)
                    )
                    subscribe(subscription)
                    presenter.compositeDisposable?.add(subscription)
                }
            }
            // Profile update: the UpdateProfile goes to the mapper after the loader is shown. Both
            // outcomes wrap UpdateProfileCallback and differ only in the value passed alongside
            // the view.
            12 -> {
                val view = viewArg as UpdateProfileView
                view.showLoader()
                val presenter = target as UpdateProfilePresenter
                val single = SingleFlatMap(
                    presenter.newResultSingle(),
                    app.callbacks2.CallbackAdapter(MultiActionLambda(presenter, argument as UpdateProfile?, 18), 1)
                ).applySchedulers()

                single?.run {
                    val subscription = ConsumerSingleObserver(
                        app.callbacks2.CallbackAdapter(
                            UpdateProfileCallback(view, 0), 2
                        ), app.callbacks2.CallbackAdapter(
                            UpdateProfileCallback(view, 1), 3
                        )
                    )
                    subscribe(subscription)
                    presenter.compositeDisposable?.add(subscription)
                }
            }
            // Account deletion follows the same path, with the DeleteAccountRequest carried by the
            // mapper and both outcomes handled by DeleteAccountCallback.
            13 -> {
                val view = viewArg as DeleteAccountView
                view.showLoader()
                val presenter = target as DeleteAccountPresenter
                val single = SingleFlatMap(
                    presenter.newResultSingle(),
                    app.callbacks2.CallbackAdapter(MultiActionLambda(presenter, argument as DeleteAccountRequest?, 19), 16)
                ).applySchedulers()

                single?.run {
                    val subscription = ConsumerSingleObserver(
                        app.callbacks2.CallbackAdapter(
                            DeleteAccountCallback(view, 3), 10
                        ), app.callbacks2.CallbackAdapter(
                            DeleteAccountCallback(view, 0), 11
                        )
                    )
                    subscribe(subscription)
                    presenter.compositeDisposable?.add(subscription)
                }

            }
            // Checkout request with an Int argument, carried by CartRequestAction rather than
            // MultiActionLambda. The success and error consumers come from adapters of two
            // different packages.
            14 -> {
                val view = viewArg as CartCheckoutView
                view.showLoader()
                val presenter = target as CartCheckoutPresenter
                val single = SingleFlatMap(
                    presenter.newResultSingle(),
                    CartCallbackAdapter(CartRequestAction(presenter, argument as Int?, 1), 21)
                ).applySchedulers()

                single?.run {
                    val subscription = ConsumerSingleObserver(
                        app.callbacks2.CallbackAdapter(
                            CartCheckoutViewCallback(view, 2), 29
                        ), app.cart.callbacks.CallbackAdapter(
                            CartCheckoutViewCallback(view, 6), 10
                        )
                    )
                    subscribe(subscription)
                    presenter.compositeDisposable?.add(subscription)
                }
            }
            // FoodCart variant of the checkout flow. It shows no loader before the request.
            15 -> {
                val view = viewArg as CartCheckoutView
                val presenter = target as CartCheckoutPresenter
                val single = SingleFlatMap(
                    presenter.newResultSingle(),
                    CartCallbackAdapter(MultiActionLambda(presenter, argument as FoodCart?, 27), 16)
                ).applySchedulers()

                single?.run {
                    val subscription = ConsumerSingleObserver(
                        CartCallbackAdapter(CartCheckoutViewCallback(view, 22), 17),
                        CartCallbackAdapter(CartCheckoutViewCallback(view, 23), 18)
                    )
                    subscribe(subscription)
                    presenter.compositeDisposable?.add(subscription)
                }
            }
            // FavouriteItem variant of the checkout flow. The loader is shown first, and the two
            // outcome adapters again come from different packages.
            16 -> {
                val view = viewArg as CartCheckoutView
                view.showLoader()
                val presenter = target as CartCheckoutPresenter
                val single = SingleFlatMap(
                    presenter.newResultSingle(),
                    CartCallbackAdapter(MultiActionLambda(presenter, argument as FavouriteItem?, 28), 19)
                ).applySchedulers()

                single?.run {
                    val subscription = ConsumerSingleObserver(
                        CartCallbackAdapter(
                            CartCheckoutViewCallback(
                                view,
                                24
                            ), 20
                        ), app.callbacks2.CallbackAdapter(
                            CartCheckoutViewCallback(view, 0), 20
                        )
                    )
                    subscribe(subscription)
                    presenter.compositeDisposable?.add(subscription)
                }
            }
            17 -> {
                val view = viewArg as CartFragmentView
                view.showLoader()
                val presenter = target as CartFragmentPresenter
                // As in kind 2, the product is kept in a local because both the mapper and the
                // success consumer use it; both go through the PresenterAction alias.
                val product = argument as FoodCart?
                val single = SingleFlatMap(
                    presenter.newResultSingle(),
                    ListenerAdapter(PresenterAction(presenter, product, 4), 15)
                ).applySchedulers()
                single?.run {
                    val subscription = ConsumerSingleObserver(
                        ListenerAdapter(PresenterAction(view, product, 5), 16),
                        ListenerAdapter(CartFragmentViewCallback(view, 10), 17)
                    )
                    subscribe(subscription)
                    presenter.compositeDisposable?.add(subscription)
                }
            }
            // Cart-fragment request for a FavouriteItem, with the loader shown first and both
            // outcomes handled by CartFragmentViewCallback.
            18 -> {
                val view = viewArg as CartFragmentView
                view.showLoader()
                val presenter = target as CartFragmentPresenter
                val single = SingleFlatMap(
                    presenter.newResultSingle(),
                    ListenerAdapter(PresenterAction(presenter, argument as FavouriteItem?, 3), 12)
                ).applySchedulers()

                single?.run {
                    val subscription = ConsumerSingleObserver(
                        ListenerAdapter(
                            CartFragmentViewCallback(
                                view,
                                8
                            ), 13
                        ), ListenerAdapter(
                            CartFragmentViewCallback(view, 9), 14
                        )
                    )
                    subscribe(subscription)
                    presenter.compositeDisposable?.add(subscription)
                }
            }
            // Int variant for the cart fragment. Its mapper and consumers are wrapped in
            // CartCallbackAdapter rather than ListenerAdapter.
            19 -> {
                val view = viewArg as CartFragmentView
                view.showLoader()
                val presenter = target as CartFragmentPresenter
                val single = SingleFlatMap(
                    presenter.newResultSingle(),
                    CartCallbackAdapter(PresenterAction(presenter, argument as Int?, 0), 27)
                ).applySchedulers()
                single?.run {
                    val subscription = ConsumerSingleObserver(
                        CartCallbackAdapter(CartFragmentViewCallback(view, 0), 28),
                        CartCallbackAdapter(CartFragmentViewCallback(view, 1), 29)
                    )
                    subscribe(subscription)
                    presenter.compositeDisposable?.add(subscription)
                }
            }
            // Roles are swapped in this branch: target is the AddVoucherRequest and argument is
            // the VoucherVaultPresenter.
            20 -> {
                val view = viewArg as VoucherVaultView
                view.showLoader()
                val request = target as AddVoucherRequest
                Gson().toJson(request.toJsonRequestBody())
                val presenter = argument as VoucherVaultPresenter
                val single = SingleFlatMap(
                    presenter.newResultSingle(),
                    ListenerAdapter(PresenterAction(presenter, request, 7), 28)
                ).applySchedulers()
                // Both outcomes go to SearchResultCallback on the voucher view, and the request
                // itself reaches the mapper unchanged.
                single?.run {
                    val subscription = ConsumerSingleObserver(
                        ListenerAdapter(
                            SearchResultCallback(
                                view,
                                0
                            ), 23
                        ), ListenerAdapter(
                            SearchResultCallback(view, 1), 24
                        )
                    )
                    subscribe(subscription)
                    presenter.compositeDisposable?.add(subscription)
                }
            }
            // Password change: the ChangePasswordRequest goes to the mapper, and both outcomes
            // reach PasswordViewConsumer through ForwardingCallback.
            21 -> {
                val view = viewArg as ChangePasswordView
                view.showLoader()
                val presenter = target as ChangePasswordPresenter
                val single = SingleFlatMap(
                    presenter.newResultSingle(),
                    IndexedConsumer(PresenterAction(presenter, argument as ChangePasswordRequest?, 8), 0)
                ).applySchedulers()

                single?.run {
                    val subscription = ConsumerSingleObserver(
                        ForwardingCallback(PasswordViewConsumer(view, 0), 1),
                        ForwardingCallback(PasswordViewConsumer(view, 1), 2)
                    )
                    subscribe(subscription)
                    presenter.compositeDisposable?.add(subscription)
                }
            }
            // Edit-cart dialog request for a FavouriteItem, with the loader shown first and
            // outcomes routed to ActionHandler.
            23 -> {
                val view = viewArg as EditShoppingCartDialogView
                view.showLoader()
                val presenter = target as EditShoppingCartDialogPresenter
                val product = argument as FavouriteItem?
                val single = SingleFlatMap(
                    presenter.newResultSingle(),
                    IndexedConsumer(PresenterAction(presenter, product, 12), 20)
                ).applySchedulers()

                single?.run {
                    val subscription = ConsumerSingleObserver(
                        ForwardingCallback(ActionHandler(view, 4), 21),
                        ForwardingCallback(ActionHandler(view, 5), 22)
                    )
                    subscribe(subscription)
                    presenter.compositeDisposable?.add(subscription)
                }

            }
            // FoodCart variant of the edit-cart dialog flow. It matches kind 23 except for the
            // payload type and the handler selector values.
            24 -> {
                val view = viewArg as EditShoppingCartDialogView
                view.showLoader()
                val presenter = target as EditShoppingCartDialogPresenter
                val product = argument as FoodCart?
                val single = SingleFlatMap(
                    presenter.newResultSingle(),
                    IndexedConsumer(PresenterAction(presenter, product, 11), 17)
                ).applySchedulers()

                single?.run {
                    val subscription = ConsumerSingleObserver(
                        ForwardingCallback(ActionHandler(view, 2), 18),
                        ForwardingCallback(ActionHandler(view, 3), 19)
                    )
                    subscribe(subscription)
                    presenter.compositeDisposable?.add(subscription)
                }
            }
            // Plain feedback message. This branch wraps its outcomes in ConsumerWrapper, whereas
            // kinds 26 and 27 use ForwardingCallback.
            25 -> {
               val view = viewArg as SendFeedbackView
                view.showLoader()
                val presenter = target as SendFeedbackPresenter
                val message = argument as String?
                val single = SingleFlatMap(
                    presenter.newResultSingle(),
                    IndexedConsumer(PresenterAction(presenter, message, 14), 29)
                ).applySchedulers()

                single?.run {
                    val subscription = ConsumerSingleObserver(
                        ConsumerWrapper(FeedbackCallback(view, 4), 0),
                        ConsumerWrapper(FeedbackCallback(view, 5), 1)
                    )
                    subscribe(subscription)
                    presenter.compositeDisposable?.add(subscription)
                }
            }
            // Order feedback: the SendOrderFeedbackRequest goes to a mapper wrapped in
            // ConsumerWrapper rather than IndexedConsumer.
            26 -> {
                val view = viewArg as SendFeedbackView
                view.showLoader()
                val presenter = target as SendFeedbackPresenter
               val request = argument as SendOrderFeedbackRequest?
                val single = SingleFlatMap(
                    presenter.newResultSingle(),
                    ConsumerWrapper(PresenterAction(presenter, request, 15), 4)
                ).applySchedulers()

                single?.run {
                    val subscription = ConsumerSingleObserver(
                        ForwardingCallback(
                            FeedbackCallback(
                                view,
                                0
                            ), 24
                        ), ForwardingCallback(
                            FeedbackCallback(view, 1), 25
                        )
                    )
                    subscribe(subscription)
                    presenter.compositeDisposable?.add(subscription)
                }
            }
            // Customer feedback variant: the CustomerFeedBack object goes to the mapper, and
            // FeedbackCallback handles both outcomes.
            27 -> {
                val view = viewArg as SendFeedbackView
                view.showLoader()
                val presenter = target as SendFeedbackPresenter
               val request = argument as CustomerFeedBack?
                val single = SingleFlatMap(
                    presenter.newResultSingle(),
                    IndexedConsumer(PresenterAction(presenter, request, 13), 26)
                ).applySchedulers()

                single?.run {
                    val subscription = ConsumerSingleObserver(
                        ForwardingCallback(
                            FeedbackCallback(
                                view,
                                2
                            ), 27
                        ), ForwardingCallback(
                            FeedbackCallback(view, 3), 28
                        )
                    )
                    subscribe(subscription)
                    presenter.compositeDisposable?.add(subscription)
                }
            }
            // The address is checked before any request is made. Null or empty input, and text
            // that fails Patterns.EMAIL_ADDRESS, both end at showResetError with no loader and no
            // request. For example, an empty string stops at the first test, while "name@" passes
            // it but fails the pattern.
            28 -> {
               val view = viewArg as ForgotPasswordDialogView
                val email = argument as String?
                if (email.isNullOrEmpty()) {
                    view.showResetError()
                } else {
                    // The presenter is cast only on this path, so empty input never touches
                    // target.
                    val presenter = target as ForgotPasswordDialogPresenter
                    if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                       // The request is not sent from here. A new instance of kind 29 runs against
                       // presenter.view, so if the view has detached since this action started,
                       // the safe call skips sending entirely.
                       val request = ForgotPasswordRequest(email)
                        // Kind 29 falls through to the forgot-password request below
                        @Suppress("UNCHECKED_CAST")
                        presenter.view?.let { (ViewActionDispatcher(presenter, request, 29) as MvpBasePresenter.ViewAction<ForgotPasswordDialogView>).run(it) }
                    } else {
                        view.showResetError()
                    }
                }
            }
            else -> {
                // Reached by kind 29 from the email check and by any kind without its own branch.
                // argument must be a ForgotPasswordRequest or null, and the loader is shown before
                // sending.
                val view = viewArg as ForgotPasswordDialogView
                view.showLoader()
                val presenter = target as ForgotPasswordDialogPresenter
                val single = SingleFlatMap(
                    presenter.newResultSingle(),
                    ConsumerWrapper(PresenterAction(presenter, argument as ForgotPasswordRequest?, 16), 7)
                ).applySchedulers()
                // ForgotViewConsumer handles both outcomes on the dialog view, and the
                // subscription joins the presenter's compositeDisposable like every other branch.
                single?.run {
                    val subscription = ConsumerSingleObserver(
                        ConsumerWrapper(
                            ForgotViewConsumer(view, 0), 8
                        ), ConsumerWrapper(ForgotViewConsumer(view, 1), 9)
                    )
                    subscribe(subscription)
                    presenter.compositeDisposable?.add(subscription)
                }
            }
        }
    }
}
