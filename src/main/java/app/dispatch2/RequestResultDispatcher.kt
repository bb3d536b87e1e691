/*
 * Acts as a single Function1 callback whose behaviour is fixed at construction by a case number,
 * with four untyped slots carrying the values each case needs. Cases 0, 1, 3, 5, 6 and 7 take a
 * string input and forward a "DELETE" cart update through a presenter's repository, passing the
 * presenter's composite disposable. Cases 2 and 8 take a Retrofit response, replace the locally
 * stored carts, cart items and foods with the server's list, and then complete a Single emitter
 * with success or an error. Cases 4 and 10 wrap a checkout or restaurant request in a new Single,
 * case 9 posts a favourite-vendor event and hides progress, and every other case number starts a
 * home layout task on a background thread. The constructors differ only in the order they place
 * arguments into the slots, so a caller must use the overload whose slot layout matches the casts
 * of the case it selects.
 */
package app.dispatch2

import accountui.HomeLayoutTask
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.api.rx.CartCheckoutAction
import app.api.rx.emitError
import app.api.rx.emitResponseBody
import app.api.rx.RestaurantRequestSubscriber
import com.app.foodmandu.feature.bottomNav.home.HomeHttpRequestCallback
import com.app.foodmandu.feature.bottomNav.home.HomePageLayoutCallback
import com.app.foodmandu.feature.bottomNav.home.HomePresenter
import com.app.foodmandu.feature.bottomNav.home.HomeView
import com.app.foodmandu.feature.shared.base.BaseRepository
import com.app.foodmandu.feature.shared.repository.CartRepository
import com.app.foodmandu.model.CartItem
import com.app.foodmandu.model.CartUserDetail
import com.app.foodmandu.model.Food
import com.app.foodmandu.model.ShoppingCart
import com.app.foodmandu.model.event.FavouriteVendorEvent
import com.app.foodmandu.model.response.GeneralSuccessResponse
import com.app.foodmandu.model.response.addtocart.ShoppingCartResponseItem
import com.app.foodmandu.model.response.homePageLayout.HomePageLayoutResponse
import com.app.foodmandu.mvpArch.feature.cart.cartCheckout.CartCheckoutPresenter
import com.app.foodmandu.mvpArch.feature.cart.cartFragment.CartFragmentPresenter
import com.app.foodmandu.mvpArch.feature.editShoppingCartDialog.EditShoppingCartDialogPresenter
import com.app.foodmandu.mvpArch.feature.repository.ShoppingCartRepository
import com.app.foodmandu.mvpArch.feature.restaurantDetail.RestaurantDetailPresenter
import com.app.foodmandu.mvpArch.feature.restaurantDetail.RestaurantDetailView
import com.app.foodmandu.mvpArch.feature.storeDetail.storeFavouriteFragment.StoreMenuFavouritePresenter
import com.app.foodmandu.mvpArch.feature.storeDetail.storeMenuFragment.StoreMenuPresenter
import com.app.foodmandu.mvpArch.feature.storeSearch.StoreSearchPresenter
import com.app.foodmandu.util.Util
import io.reactivex.SingleEmitter
import io.reactivex.internal.operators.single.SingleCreate
import java.util.concurrent.Executors
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.EventBus
import retrofit2.Response

/**
 * Shared callback for cart, store, restaurant and home requests; [caseIndex] selects the action.
 */
class RequestResultDispatcher private constructor(
    private val caseIndex: Int,
    private val argOne: Any?,
    private val argTwo: Any?,
    private val argThree: Any?,
    private val argFour: Any?
) : Function1<Any?, Any?> {

    /**
     * Builds case 8: the two ints go to argOne and argTwo, the emitter to argThree and the
     * repository to argFour, which are the slots case 8 casts.
     */
    constructor(
        argOne: Int?,
        argTwo: Int?,
        argThree: SingleEmitter<*>?,
        argFour: ShoppingCartRepository?
    ) : this(8, argOne, argTwo, argThree, argFour)

    /**
     * Builds case 2; the parameter named argThree (the cart id as a string) comes second and the
     * emitter third, and each is stored in the slot its name gives, not in its position.
     */
    constructor(
        argOne: Int?,
        argThree: String?,
        argTwo: SingleEmitter<*>?,
        argFour: CartRepository?
    ) : this(2, argOne, argTwo, argThree, argFour)

    /**
     * Takes the slots in the order argThree, argTwo, argOne, argFour plus an explicit case number;
     * because argOne is typed Int?, a call whose third argument is an Int resolves here rather
     * than to the more general overload below.
     */
    constructor(
        argThree: Any?,
        argTwo: Any?,
        argOne: Int?,
        argFour: Any?,
        caseIndex: Int
    ) : this(caseIndex, argOne, argTwo, argThree, argFour)

    /**
     * Same as the previous overload but with argOne second and argTwo third, and all four slots
     * untyped.
     */
    constructor(
        argThree: Any?,
        argOne: Any?,
        argTwo: Any?,
        argFour: Any?,
        caseIndex: Int
    ) : this(caseIndex, argOne, argTwo, argThree, argFour)

    /**
     * Casts the slots to the types the selected case expects, so a dispatcher built with values of
     * other types throws ClassCastException here; the return value is whatever the branch
     * produces, which is Unit for branches that only cause side effects.
     */
    override fun invoke(actionInput: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                val p0 = argThree as StoreMenuFavouritePresenter
                // If the presenter has no interactor, the let is skipped and invoke returns null
                // instead of the update call's result.
                p0.interactor?.let {
                    // actionInput is the value the callback receives; argOne, argTwo and argFour
                    // are passed through as nullable ints in that order, with the fixed action
                    // string "DELETE".
                    it.cartRepository.updateCartItem(
                        actionInput as String,
                        "DELETE",
                        argOne as Int?,
                        argTwo as Int?,
                        argFour as Int?,
                        p0.compositeDisposable
                    )
                }
            }

            1 -> {
                val p0 = argThree as StoreMenuPresenter
                // Same DELETE update as case 0, reached through the store detail interactor; a
                // null interactor again yields null.
                p0.storeDetailInteractor?.let {
                    it.cartRepository.updateCartItem(
                        actionInput as String,
                        "DELETE",
                        argOne as Int?,
                        argTwo as Int?,
                        argFour as Int?,
                        p0.compositeDisposable
                    )
                }
            }

            2 -> {
                // Case 2 expects a Retrofit response whose body is a list of cart response items;
                // on each path below, the emitter in argTwo is handed to exactly one of
                // emitResponseBody, emitError or onError.
                val result = actionInput as Response<*>

                // Success needs both a 2xx status and a non-null body; a 2xx response with no body
                // fails the 503 check and reaches the generic error branch.
                if (result.isSuccessful && result.body() != null) {

                    val responseCart = result.body() as List<ShoppingCartResponseItem>

                    // All three delete calls run before any save, so rows saved below are never
                    // removed by them; with an empty server list the loop runs zero times and only
                    // the deletes take effect.
                    ShoppingCart.deleteAll()
                    // A null id in argOne is passed as 0.
                    Food.deletAll((argOne as Int?) ?: 0)

                    // argThree holds the cart id as a string; toInt throws NumberFormatException
                    // if it is not a decimal integer, and null becomes 0.
                    CartItem.deleteByShoppingCart(
                        (argThree as String?)?.toInt() ?: 0
                    )

                    // Each response entry becomes one ShoppingCart row, filled from the entry's
                    // vendor fields.
                    for (x in 0 until responseCart.size) {
                        //insert in cart
                        val shoppingCartItem = responseCart[x]
                        val shoppingCart = ShoppingCart(
                            shoppingCartItem.mRestaurantId
                        )
                        shoppingCart.shoppingCartId = shoppingCartItem.shoppingCartId
                        shoppingCart.vendorName = shoppingCartItem.vendorName
                        shoppingCart.vendorAddress = shoppingCartItem.vendorAddress
                        shoppingCart.vendorLogo = shoppingCartItem.vendorLogo
                        shoppingCart.vendorType = shoppingCartItem.vendorType
                        // itemCount counts lines, not units: two lines with quantities 2 and 1
                        // give itemCount 2.
                        shoppingCart.itemCount = shoppingCartItem.cartItemList.size

                        // Starts at zero for each cart; for lines priced 150 with quantity 2 and
                        // 80 with quantity 1 it ends at 300 + 80 = 380.0.
                        var totalPrice = 0.0

                        // Each cart line is stored twice, once as a CartItem and once as a Food
                        // that carries quantity and note, and the running total is updated between
                        // the two saves.
                        for (i in 0 until shoppingCartItem.cartItemList.size) {
                            val cartItemPart = shoppingCartItem.cartItemList[i]

                            val cartItem = CartItem()
                            cartItem.shoppingCartId = cartItemPart.shoppingCartId
                            cartItem.shoppingCartItemId =
                                cartItemPart.shoppingCartItemId
                            cartItem.isBeverage = cartItemPart.isBeverage
                            cartItem.productId = cartItemPart.productId
                            cartItem.dateTime = cartItemPart.dateTime
                            cartItem.note = cartItemPart.note
                            cartItem.name = cartItemPart.name
                            cartItem.price = cartItemPart.price
                            cartItem.description = cartItemPart.description
                            cartItem.image = cartItemPart.image
                            cartItem.isFavourite = cartItemPart.isFavourite
                            cartItem.productDeliveryTargetId =
                                cartItemPart.productDeliveryTargetId

                            cartItem.save()

                            //update total price
                            totalPrice += cartItem.price.toDouble() * cartItemPart.quantity

                            // Only the value 1 counts as favourite; 0 or any other value gives
                            // false.
                            val isFav = cartItemPart.isFavourite == 1

                            val foodProduct = Food(
                                "",
                                cartItemPart.productId,
                                cartItemPart.name,
                                cartItemPart.price,
                                cartItemPart.description,
                                isFav,
                                0.0, 0,
                                cartItemPart.available,
                                cartItemPart.showItemImage
                            )

                            foodProduct.restaurantId = shoppingCartItem.mRestaurantId
                            foodProduct.quantity = cartItemPart.quantity.toFloat()
                            foodProduct.comment = cartItemPart.note
                            foodProduct.foodImage = cartItemPart.image
                            // The Food's totalPrice is set to its unit price, not price times
                            // quantity; quantity is applied only in the cart-level total.
                            foodProduct.totalPrice = foodProduct.price
                            foodProduct.categoryTree = cartItemPart.tags
                            foodProduct.quantityInfo = cartItemPart.quantityInfo
                            foodProduct.productDeliveryTargetId =
                                cartItemPart.productDeliveryTargetId

                            foodProduct.save()
                        }

                        // The total is the sum of each item's price times its quantity.
                        shoppingCart.totalPrice = totalPrice
                        // The cart row is saved after all its lines, once its total is final.
                        shoppingCart.save()
                    }

                    // The response and emitter go to emitResponseBody, where case 8 calls
                    // onSuccess directly.
                    emitResponseBody(result, argTwo as SingleEmitter<Any?>)

                } else if (result.code() == 503) {
                    // A 503 is reported with the string "503" instead of an error built from the
                    // body.
                    emitError(
                        "503",
                        argTwo as SingleEmitter<Any?>
                    )

                } else {
                    // The error body, if present, is read as text with string(), and
                    // BaseRepository.errorFromResponse combines it with the status code into the
                    // Throwable passed to onError.
                    val errorMessage =
                        if (result.errorBody() != null) result.errorBody()?.string() else null
                    (argFour as CartRepository).javaClass

                    (argTwo as SingleEmitter<Any?>).onError(
                        BaseRepository.errorFromResponse(
                            result.code(),
                            errorMessage
                        )
                    )
                }
                Unit
            }

            3 -> {
                // Here the interactor is used without a null check, so the update always runs and
                // its result is returned.
                val p0 = argThree as StoreSearchPresenter
                p0.interactor.let {
                    it.cartRepository.updateCartItem(
                        actionInput as String, "DELETE", argOne as Int?,
                        argTwo as Int?, argFour as Int?,
                        p0.compositeDisposable
                    )
                }
            }

            4 -> {
                val p0 = argThree as CartCheckoutPresenter
                val repository = p0.confirmInteractor.repository
                // Returns a new Single instead of running the request; RxJava runs the
                // CartCheckoutAction only when the Single is subscribed. The payment comes from
                // the CartUserDetail in argFour and is null when that slot is null.
                SingleCreate(
                    CartCheckoutAction(
                        repository,
                        actionInput as String,
                        argTwo as String?, argOne as Int?,
                        (argFour as CartUserDetail?)?.payment,
                        p0.compositeDisposable
                    )
                )
            }

            5 -> {
                val p0 = argThree as CartCheckoutPresenter
                // Same DELETE update as the presenters above, reached through the checkout
                // presenter's store detail interactor.
                p0.storeDetailInteractor.shoppingCartRepository.updateCartItem(
                    actionInput as String,
                    "DELETE",
                    argOne as Int?,
                    argTwo as Int?,
                    argFour as Int?,
                    p0.compositeDisposable
                )
            }

            6 -> {
                // Same DELETE update, through the cart fragment presenter's store detail
                // interactor.
                val p0 = argThree as CartFragmentPresenter
                p0.storeDetailInteractor.shoppingCartRepository.updateCartItem(
                    actionInput as String,
                    "DELETE",
                    argOne as Int?,
                    argTwo as Int?,
                    argFour as Int?,
                    p0.compositeDisposable
                )
            }

            7 -> {
                // Same DELETE update, through the edit dialog presenter's interactor repository.
                val p0 = argThree as EditShoppingCartDialogPresenter
                p0.interactor.repository.updateCartItem(
                    actionInput as String,
                    "DELETE",
                    argOne as Int?,
                    argTwo as Int?,
                    argFour as Int?,
                    p0.compositeDisposable
                )
            }

            8 -> {
                val result = actionInput as Response<*>

                // Case 8 reads the body as ShoppingCart entries directly; the cast happens before
                // the success check, and on the success path the body is non-null, so
                // shoppingCartList is non-null there too.
                val shoppingCartList = result.body() as List<ShoppingCart>?

                if (result.isSuccessful && result.body() != null) {

                    // As in case 2, the deletes come first; here the cart id is an Int in argTwo,
                    // with null becoming 0, and the emitter is in argThree.
                    ShoppingCart.deleteAll()
                    Food.deletAll((argOne as Int?) ?: 0)
                    CartItem.deleteByShoppingCart((argTwo as Int?) ?: 0)

                    for (x in 0 until shoppingCartList!!.size) {
                        //insert in cart
                        val shoppingCartItem = shoppingCartList[x]
                        val shoppingCart = ShoppingCart(
                            shoppingCartItem.getmRestaurantId()
                        )
                        shoppingCart.shoppingCartId = shoppingCartItem.shoppingCartId
                        shoppingCart.vendorName = shoppingCartItem.vendorName
                        shoppingCart.vendorAddress = shoppingCartItem.vendorAddress
                        shoppingCart.vendorLogo = shoppingCartItem.vendorLogo
                        shoppingCart.vendorType = shoppingCartItem.vendorType
                        shoppingCart.itemCount = shoppingCartItem.cartItemList.size

                        var totalPrice = 0.0

                        for (i in 0 until shoppingCartItem.cartItemList.size) {

                            val cartItemPart = shoppingCartItem.cartItemList[i]

                            val cartItem = CartItem()
                            cartItem.shoppingCartId = cartItemPart.shoppingCartId
                            cartItem.shoppingCartItemId =
                                cartItemPart.shoppingCartItemId
                            cartItem.isBeverage = cartItemPart.isBeverage
                            cartItem.productId = cartItemPart.productId
                            cartItem.dateTime = cartItemPart.dateTime
                            cartItem.note = cartItemPart.note
                            cartItem.name = cartItemPart.name
                            cartItem.price = cartItemPart.price
                            cartItem.description = cartItemPart.description
                            cartItem.image = cartItemPart.image
                            cartItem.isFavourite = cartItemPart.isFavourite
                            cartItem.productDeliveryTargetId =
                                cartItemPart.productDeliveryTargetId

                            cartItem.save()

                            //update total price
                            totalPrice += cartItem.price.toDouble() * cartItemPart.quantity

                            // An isFavourite of 1 gives true, and 0 or any other value gives
                            // false, the same outcome as case 2's direct comparison.
                            var isFav = false

                            if (cartItemPart.isFavourite != 0) {
                                isFav = cartItemPart.isFavourite == 1
                            }

                            // Null availability and null showItemImage both default to false
                            // before they reach the Food constructor.
                            var isAvailable = false

                            if (cartItemPart.available != null)
                                isAvailable = cartItemPart.available

                            var showItemImage = false
                            if (cartItemPart.showItemImage != null)
                                showItemImage = cartItemPart.showItemImage

                            val foodProduct = Food(
                                "",
                                cartItemPart.productId.toInt(),
                                cartItemPart.name,
                                cartItemPart.price.toDouble(),
                                cartItemPart.description,
                                isFav,
                                0.0, 0,
                                isAvailable, showItemImage
                            )

                            foodProduct.restaurantId = shoppingCartItem.getmRestaurantId()
                            foodProduct.quantity = cartItemPart.quantity.toFloat()
                            foodProduct.comment = cartItemPart.note
                            foodProduct.foodImage = cartItemPart.image
                            foodProduct.totalPrice = foodProduct.price
                            foodProduct.categoryTree = cartItemPart.tags
                            foodProduct.quantityInfo = cartItemPart.quantityInfo
                            foodProduct.productDeliveryTargetId =
                                cartItemPart.productDeliveryTargetId

                            foodProduct.save()
                        }

                        // Same quantity-weighted total as in case 2.
                        shoppingCart.totalPrice = totalPrice
                        shoppingCart.save()

                    }

                    (argThree as SingleEmitter<Any?>).onSuccess(
                        shoppingCartList
                    )

                } else if (result.code() == 503) {
                    // 503 handling matches case 2, with the emitter taken from argThree.
                    emitError(
                        "503",
                        argThree as SingleEmitter<Any?>
                    )

                } else {
                    // Reads the error body once as text, as in case 2, before building the error
                    // passed to onError.
                    val errorMessage =
                        if (result.errorBody() != null) result.errorBody()!!.string() else null
                    (argFour as ShoppingCartRepository).javaClass

                    (argThree as SingleEmitter<Any?>).onError(
                        BaseRepository.errorFromResponse(
                            result.code(),
                            errorMessage
                        )
                    )
                }
                Unit
            }

            9 -> {
                // Case 9 expects a GeneralSuccessResponse; argThree is parsed as an Int and throws
                // NumberFormatException if it is not numeric, argTwo must be a Boolean and argOne
                // may be null.
                val response = actionInput as GeneralSuccessResponse
                // Subscribers on the default EventBus receive the event before the restaurant
                // view's progress is hidden.
                EventBus.getDefault().post(
                    FavouriteVendorEvent(
                        (argThree as String).toInt(), (argTwo as Boolean),
                        (argOne as Int?)
                    )
                )

                (argFour as RestaurantDetailView).hideProgress()
                Unit
            }

            10 -> {
                // Case 10 receives a user token string.
                val userToken = actionInput as String

                // the token holder is shared with the caller, so it is updated in place
                val tokenRef = argThree as Ref.ObjectRef<String?>
                // The token is stored only for a logged-in user; otherwise the holder keeps
                // whatever value the caller put in it, and the request below uses that value.
                if (Util.isLoggedIn()) {
                    tokenRef.element = userToken
                }

                // In this case argOne holds the presenter, not an int.
                val p0 = argOne as RestaurantDetailPresenter
                val repository = p0.interactor.repository

                // As in case 4, this builds a Single that runs only when subscribed;
                // tokenRef.element is read now, so later changes to the holder do not reach this
                // request.
                SingleCreate(
                    RestaurantRequestSubscriber(
                        repository,
                        argTwo as String?, tokenRef.element,
                        argFour as String?, p0.compositeDisposable,
                        1
                    )
                )
            }

            else -> {
                // Every case number not handled above lands here: argOne is the activity, argTwo
                // the home view, argThree the presenter and argFour the HTTP callback, which is
                // wrapped in a HomePageLayoutCallback. The task gets a main-looper Handler and
                // runs on a fresh single-thread executor; calling shutdown right after execute
                // lets that task finish and then ends the thread, and invoke does not wait for it.
                HomeLayoutTask(
                    Handler(Looper.getMainLooper()),
                    actionInput as HomePageLayoutResponse,
                    argThree as HomePresenter,
                    argOne as FragmentActivity,
                    HomePageLayoutCallback(argFour as HomeHttpRequestCallback),
                    4
                ).also { Executors.newSingleThreadExecutor().apply { execute(it); shutdown() } }

                (argTwo as HomeView).hideProgress()
                // Progress is hidden as soon as the task is submitted, before the layout work
                // completes, and the branch returns Unit.
                Unit
            }
        }
    }
}
