/*
 * Acts as one reusable function object that stands in for many separate lambdas. It holds a
 * target, an extra value and a case number (arity), and invoke switches on that number to run one
 * fixed behaviour. Cases that receive a token String pull a repository and CompositeDisposable
 * from a presenter and start a request, either directly or wrapped in an RxJava SingleCreate. The
 * remaining cases take a server response, a Throwable or a Location and push the result into a
 * view or screen, returning Unit. The types of target and extra are dictated by the case number,
 * so a mismatched pair only fails, with a ClassCastException, when invoke runs.
 */
package app.callbacks4

import com.app.foodmandu.model.ShoppingCartTotals
import com.app.foodmandu.model.Food
import android.content.Context
import android.location.Location
import androidx.fragment.app.FragmentActivity
import com.app.foodmandu.enums.OrderStatus
import com.app.foodmandu.feature.shared.base.BaseView
import com.app.foodmandu.model.AddAddressDTO
import com.app.foodmandu.model.ShoppingCartTotalMain
import com.app.foodmandu.model.SocialLogin
import com.app.foodmandu.model.changePassword.ChangePasswordRequest
import com.app.foodmandu.model.forgotPaswordRequest.ForgotPasswordRequest
import com.app.foodmandu.model.login.LoginResponseDto
import com.app.foodmandu.model.request.LogAction
import com.app.foodmandu.model.request.feedback.SendOrderFeedbackRequest
import com.app.foodmandu.model.response.GeneralSuccessResponse
import com.app.foodmandu.model.response.customerFeedback.CustomerFeedBack
import com.app.foodmandu.model.response.homePageLayout.HomePageLayoutResponse
import com.app.foodmandu.model.response.orderHistory.OrderHistoryResponse
import com.app.foodmandu.model.response.shoppingCartTotals.GetCartTotalsResponse
import com.app.foodmandu.model.response.shoppingCarts.FavouriteItem
import com.app.foodmandu.model.response.shoppingCarts.FoodCart
import com.app.foodmandu.model.response.userinfo.UserInfoResponse
import com.app.foodmandu.model.voucher.AddVoucherRequest
import com.app.foodmandu.mvpArch.feature.cart.cartFragment.CartFragmentPresenter
import com.app.foodmandu.mvpArch.feature.cart.cartFragment.CartFragmentView
import com.app.foodmandu.mvpArch.feature.changePassword.ChangePasswordPresenter
import com.app.foodmandu.mvpArch.feature.customLocation.cartDeliveryToAddress.CartDeliverToFragment
import com.app.foodmandu.mvpArch.feature.customLocation.cartDeliveryToAddress.CartDeliveryToAddressPresenter
import com.app.foodmandu.mvpArch.feature.customLocation.cartDeliveryToAddress.CartDeliveryToAddressView
import com.app.foodmandu.mvpArch.feature.editShoppingCartDialog.EditShoppingCartDialogPresenter
import com.app.foodmandu.mvpArch.feature.feedback.SendFeedbackPresenter
import com.app.foodmandu.mvpArch.feature.forgotPasswordDialog.ForgotPasswordDialogPresenter
import com.app.foodmandu.mvpArch.feature.login.LoginPresenter
import com.app.foodmandu.mvpArch.feature.login.LoginView
import com.app.foodmandu.mvpArch.feature.manageDeliveryAddress.ManageDeliveryAddressPresenter
import com.app.foodmandu.mvpArch.feature.notification.NotificationPresenter
import com.app.foodmandu.mvpArch.feature.notification.NotificationView
import com.app.foodmandu.mvpArch.feature.notification.allNotification.AllNotificationView
import com.app.foodmandu.mvpArch.feature.notification.generalNotification.GeneralNotificationView
import com.app.foodmandu.mvpArch.feature.notification.offersNotification.OffersNotificationView
import com.app.foodmandu.mvpArch.feature.notification.orderNotification.OrderNotificationView
import com.app.foodmandu.mvpArch.feature.orderHistory.OrderHistoryView
import com.app.foodmandu.mvpArch.feature.preferredLocation.PreferredLocationActivity
import com.app.foodmandu.feature.http.HomeCategoriesHttpService
import com.app.foodmandu.mvpArch.feature.preferredLocation.PreferredLocationPresenter
import com.app.foodmandu.mvpArch.feature.storeDetail.storeDetailFragment.StoreDetailRevampFragment
import com.app.foodmandu.mvpArch.feature.vendorTypeChecker.VendorTypeCheckerActivity
import com.app.foodmandu.mvpArch.feature.voucherVault.VoucherVaultPresenter
import com.app.foodmandu.util.Util
import app.callbacks.ActionDispatcher
import io.reactivex.internal.operators.single.SingleCreate
import loginrequests.LoginTokenCall
import app.dispatch2.RequestDispatcher
import app.cart.callback.ApiRequest

// Shared callback for several presenters and views; arity selects which callback runs.
class CallbackDispatcher(
    @JvmField val target: Any?,
    @JvmField val extra: Any?,
    @JvmField val arity: Int
) : (Any?) -> Any? {

    /**
     * Fixes arity 27, the order-history case, storing the view as target and the status as extra
     * so that case can read them back with the casts it expects.
     */
    constructor(view: OrderHistoryView?, page: Int?, status: OrderStatus?) : this(view, status, 27)

    /**
     * Swaps the argument order so the view becomes target and the page becomes extra, which is the
     * layout the notification error cases 21 to 26 cast to; the caller still supplies the arity.
     */
    constructor(page: Int?, view: BaseView?, arity: Int) : this(view, page, arity)

    /**
     * What param holds depends on the case: a token String for request cases, a response object
     * for UI cases, a Throwable for the notification errors and a Location for 6 and the else
     * branch. The result is whatever the started request returns, or Unit.
     */
    override fun invoke(param: Any?): Any? {
        return when (arity) {
            0 -> {
                val token = param as String
                val presenter = target as CartFragmentPresenter
                val interactor = presenter.storeDetailInteractor
                val disposable = presenter.compositeDisposable
                // Returns fetchStore's own result, so the caller gets the request rather than
                // Unit; extra is the store id and may be null.
                interactor.cartRepository.fetchStore(token, extra as Int?, disposable)
            }

            1 -> {
                val response = param as GetCartTotalsResponse?
                Util.storeCartValue(target as Context, "")
                if (response != null) {
                    val main = ShoppingCartTotalMain()
                    main.vendor = response.vendor
                    main.shoppingCartTotalsList = response.totals
                    main.doNotCall = response.doNotCallText
                    main.noticeText = response.noticeText
                    // The response must carry showRiderTipSection; a null value throws
                    // NullPointerException before the view sees anything.
                    main.isShowRiderTipSection = response.showRiderTipSection!!
                    if (response.recommendation != null) {
                        val foodList = response.recommendation.foodList
                        // Recommendation fields are copied only when foodList is non-null and
                        // non-empty, and the recommendation id must then be non-null.
                        if (!foodList.isNullOrEmpty()) {
                            main.productRecommendation.id = response.recommendation.id!!
                            main.productRecommendation.linkTitle = response.recommendation.linkTitle
                            main.productRecommendation.title = response.recommendation.title
                            // cartFoods is the list already owned by the new
                            // ShoppingCartTotalMain, so entries are appended into it rather than
                            // replacing it.
                            val cartFoods = main.productRecommendation.foodList
                            val recommendedFoods = response.recommendation.foodList
                            if (recommendedFoods.isNotEmpty()) {
                                // Each recommended food is copied into a new entry of cartFoods.
                                for (i in recommendedFoods.indices) {
                                    // Writing to cartFoods[i] reaches the Food added just before
                                    // only if cartFoods held no entries when the loop began; for
                                    // example, starting empty, at i = 2 the list has three entries
                                    // and index 2 is the newest one.
                                    cartFoods.add(Food())
                                    cartFoods[i].restaurantId = recommendedFoods[i].restaurantId
                                    // Every field read with !! must be non-null; a null one throws
                                    // partway through, after earlier foods have already been
                                    // appended.
                                    cartFoods[i].totalPrice = recommendedFoods[i].totalPrice!!
                                    cartFoods[i].categoryId = recommendedFoods[i].categoryId
                                    cartFoods[i].foodId = recommendedFoods[i].foodId!!
                                    cartFoods[i].name = recommendedFoods[i].name
                                    cartFoods[i].price = recommendedFoods[i].price!!
                                    cartFoods[i].oldprice = recommendedFoods[i].oldprice!!
                                    cartFoods[i].description = recommendedFoods[i].description
                                    cartFoods[i].isFavourite = recommendedFoods[i].isFavourite!!
                                    cartFoods[i].quantity = recommendedFoods[i].quantity!!
                                    cartFoods[i].comment = recommendedFoods[i].comment
                                    cartFoods[i].totalPrice = recommendedFoods[i].totalPrice!!
                                    cartFoods[i].isVatApplicable = recommendedFoods[i].isVatApplicable!!
                                    cartFoods[i].serviceCharge = recommendedFoods[i].serviceCharge
                                    cartFoods[i].minimumOrderAmount = recommendedFoods[i].minimumOrderAmount!!
                                    cartFoods[i].foodImage = recommendedFoods[i].foodImage
                                    cartFoods[i].foodGridImage = recommendedFoods[i].foodGridImage
                                    cartFoods[i].categoryTree = recommendedFoods[i].categoryTree
                                    cartFoods[i].quantityInfo = recommendedFoods[i].quantityInfo
                                    cartFoods[i].available = recommendedFoods[i].available
                                    cartFoods[i].showItemImage = recommendedFoods[i].showItemImage
                                    cartFoods[i].type = recommendedFoods[i].type
                                    cartFoods[i].itemDisplayTag = recommendedFoods[i].itemDisplayTag
                                    cartFoods[i].productDeliveryTargetId = recommendedFoods[i].productDeliveryTargetId!!
                                    cartFoods[i].deliveryScheduleIcon = recommendedFoods[i].deliveryScheduleIcon
                                    cartFoods[i].keyword = recommendedFoods[i].keyword
                                }
                            }
                        }
                    }
                    // Totals are ordered with CartFragmentPresenter.RowIdComparator before
                    // display, and a null totals list is skipped by the safe call.
                    main.shoppingCartTotalsList?.sortWith(CartFragmentPresenter.RowIdComparator())
                    if (!response.shoppingCartItems.isNullOrEmpty()) {
                        // Cart items are replaced only when the response has a non-empty list;
                        // otherwise main keeps whatever value it started with.
                        main.shoppingCartItems = response.shoppingCartItems
                    }
                    (extra as CartFragmentView).showCartTotals(main)
                }
                Unit
            }

            2 -> {
                // This is an unchecked cast; a null list fails it.
                val list = param as List<ShoppingCartTotals>
                (target as CartFragmentView).onItemsUpdated(extra as Int?, list)
                // Returns Unit, as every view-update case does, so callers can tell these apart
                // from request cases that return the request.
                Unit
            }

            3 -> {
                val token = param as String
                val presenter = target as CartFragmentPresenter
                val interactor = presenter.storeDetailInteractor
                val disposable = presenter.compositeDisposable
                // Same presenter path as case 0, but the favourite call goes through
                // storeDetailInteractor with a FavouriteItem as extra.
                interactor.favourite(token, extra as FavouriteItem, disposable)
            }

            4 -> {
                val token = param as String
                val presenter = target as CartFragmentPresenter
                val interactor = presenter.dialogInteractor
                val disposable = presenter.compositeDisposable
                val cart = extra as FoodCart
                // Uses the presenter's dialogInteractor, unlike case 11, which reaches
                // addFoodToCart through EditShoppingCartDialogPresenter.
                interactor.repository.addFoodToCart(token, cart, disposable)
            }

            5 -> {
                val productId = (extra as FoodCart).productId
                // The product id is a String; toIntOrNull turns "42" into 42 and a null or
                // non-numeric id such as "abc" into null, which is still passed on.
                val id = productId?.toIntOrNull()
                val view = target as CartFragmentView
                view.onProductUpdated(id)
                // Progress is hidden only after the view has been told which product changed.
                view.hideProgress()
                Unit
            }

            6 -> {
                val location = param as Location?
                if (location != null) {
                    val activity = target as VendorTypeCheckerActivity
                    activity.latitude = location.latitude
                    activity.longitude = location.longitude
                }
                (extra as VendorLocationCallback).onFinish()
                Unit
            }

            7 -> {
                val token = param as String
                val presenter = target as VoucherVaultPresenter
                val interactor = presenter.interactor
                val disposable = presenter.compositeDisposable
                val repository = interactor.repository
                val request = extra as AddVoucherRequest
                // Unlike the other wrapped requests, this one uses ApiRequest; SingleCreate builds
                // a cold Single that calls the wrapped source each time it is subscribed.
                SingleCreate(ApiRequest(repository, token, request, disposable, 4))
            }

            8 -> {
                val token = param as String
                val presenter = target as ChangePasswordPresenter
                val interactor = presenter.interactor
                val disposable = presenter.compositeDisposable
                val request = extra as ChangePasswordRequest
                val repository = interactor.repository
                // This and the other RequestDispatcher cases pass the same kind of arguments and
                // differ only in the request object and the trailing number.
                SingleCreate(RequestDispatcher(repository, token, request, disposable, 18))
            }

            9 -> {
                val token = param as String
                val presenter = target as CartDeliveryToAddressPresenter
                val interactor = presenter.interactor
                val disposable = presenter.compositeDisposable
                val repository = interactor.repository
                val address = extra as AddAddressDTO
                // The address DTO from extra is the request body; the result reaches the screen
                // through case 10.
                SingleCreate(RequestDispatcher(repository, token, address, disposable, 15))
            }

            10 -> {
                val response = param as GeneralSuccessResponse
                val msgType = response.msgType
                // msgType is matched to "SUCCESS" ignoring case, so "success" also counts; a null
                // msgType falls to the error path.
                if (msgType != null && msgType.equals("SUCCESS", ignoreCase = true)) {
                    (target as CartDeliverToFragment)
                        .onAddorUpdateUserAddress(200, response.msgText, response.returnId.toString())
                } else {
                    // Any non-success reply shows the server's text through the view held in extra
                    // rather than the fragment in target.
                    val msgText = response.msgText
                    (extra as CartDeliveryToAddressView).showMessage(msgText)
                }
                Unit
            }

            11 -> {
                val token = param as String
                val presenter = target as EditShoppingCartDialogPresenter
                val interactor = presenter.interactor
                val disposable = presenter.compositeDisposable
                val cart = extra as FoodCart
                // Same cart call as case 4, but reached through EditShoppingCartDialogPresenter's
                // interactor.
                interactor.repository.addFoodToCart(token, cart, disposable)
            }

            12 -> {
                val token = param as String
                val presenter = target as EditShoppingCartDialogPresenter
                val interactor = presenter.interactor
                val disposable = presenter.compositeDisposable
                val item = extra as FavouriteItem
                // Favourite requests from the edit dialog go to addFavouriteItem, while case 3
                // goes through the store detail interactor.
                interactor.repository.addFavouriteItem(token, item, disposable)
            }

            13 -> {
                val token = param as String
                val presenter = target as SendFeedbackPresenter
                val interactor = presenter.interactor
                val disposable = presenter.compositeDisposable
                val feedBack = extra as CustomerFeedBack
                val repository = interactor.repository
                // Cases 13, 14 and 15 share SendFeedbackPresenter and differ in the extra type:
                // CustomerFeedBack here, a nullable String in 14 and SendOrderFeedbackRequest in
                // 15.
                SingleCreate(RequestDispatcher(repository, token, feedBack, disposable, 25))
            }

            14 -> {
                val token = param as String
                val presenter = target as SendFeedbackPresenter
                val interactor = presenter.interactor
                val disposable = presenter.compositeDisposable
                val repository = interactor.repository
                // Unlike the other request bodies, this String is nullable, and a null value is
                // passed on unchanged.
                val text = extra as String?
                SingleCreate(RequestDispatcher(repository, token, text, disposable, 26))
            }

            15 -> {
                val token = param as String
                val presenter = target as SendFeedbackPresenter
                val interactor = presenter.interactor
                val disposable = presenter.compositeDisposable
                val request = extra as SendOrderFeedbackRequest
                val repository = interactor.repository
                SingleCreate(RequestDispatcher(repository, token, request, disposable, 24))
            }

            16 -> {
                val token = param as String
                val presenter = target as ForgotPasswordDialogPresenter
                val interactor = presenter.interactor
                val disposable = presenter.compositeDisposable
                val request = extra as ForgotPasswordRequest
                val repository = interactor.repository
                // extra must be a ForgotPasswordRequest; the token from param is forwarded with
                // it.
                SingleCreate(RequestDispatcher(repository, token, request, disposable, 20))
            }

            17 -> {
                val response = param as UserInfoResponse?
                (target as LoginView).onUserInfoLoaded(response)
                val presenter = extra as LoginPresenter
                // A further token-based call is started through the presenter, with LoginTokenCall
                // given the presenter and 0.
                presenter.callWithToken(LoginTokenCall(presenter, 0))
                Unit
            }

            18 -> {
                val response = param as LoginResponseDto?
                val view = target as LoginView
                // Progress is hidden before the success callback, and both the response and the
                // SocialLogin from extra may be null.
                view.hideProgress()
                view.onSocialLoginSuccess(response, extra as SocialLogin?)
                Unit
            }

            19 -> {
                val token = param as String
                val presenter = target as ManageDeliveryAddressPresenter
                val interactor = presenter.interactor
                val disposable = presenter.compositeDisposable
                val text = extra as String?
                val repository = interactor.repository
                // extra is a nullable String passed as the request value, in the same pattern as
                // case 14.
                SingleCreate(RequestDispatcher(repository, token, text, disposable, 23))
            }

            20 -> {
                val response = param as HomePageLayoutResponse?
                // The fragment's listener hears how storing the layout went.
                val listener = extra as HomeCategoriesHttpService.HomeCategoriesListener
                val activity = target as FragmentActivity
                // The response, possibly null, is handed to the task unchanged; the activity comes
                // from target.
                ManageDeliveryAddressPresenter.HomeCategoryTask(activity, listener).execute(response)
                Unit
            }

            21 -> {
                val error = param as Throwable
                val page = extra as Int
                // The page shown goes back one step after a failed load beyond the first page:
                // page 3 gives 2, while page 1 stays 1 and page 0 stays 0.
                val shownPage = if (page > 1) page - 1 else page
                // localizedMessage can be null, and it is passed to the view as is.
                val localizedMessage = error.localizedMessage
                (target as NotificationView).showError(shownPage, localizedMessage)
                Unit
            }

            22 -> {
                val token = param as String
                // This case reads homeInteractor rather than interactor from its presenter.
                val homeInteractor = (target as NotificationPresenter).homeInteractor
                val action = extra as LogAction
                val repository = homeInteractor.repository
                // Unlike the RequestDispatcher branches, no disposable is passed here, only the
                // repository, token and action.
                SingleCreate<Any?>(ActionDispatcher(repository, 4, token, action))
            }

            23 -> {
                val error = param as Throwable
                val page = extra as Int
                // Same page rollback as case 21, for AllNotificationView; extra must be a non-null
                // Int or the cast fails.
                val shownPage = if (page > 1) page - 1 else page
                val localizedMessage = error.localizedMessage
                (target as AllNotificationView).showError(shownPage, localizedMessage)
                Unit
            }

            24 -> {
                val error = param as Throwable
                val page = extra as Int
                // Same rule again for GeneralNotificationView: page 2 is shown as 1.
                val shownPage = if (page > 1) page - 1 else page
                val localizedMessage = error.localizedMessage
                (target as GeneralNotificationView).showError(shownPage, localizedMessage)
                Unit
            }

            25 -> {
                val error = param as Throwable
                val page = extra as Int
                // Same rule for OffersNotificationView; only pages above 1 are reduced.
                val shownPage = if (page > 1) page - 1 else page
                val localizedMessage = error.localizedMessage
                (target as OffersNotificationView).showError(shownPage, localizedMessage)
                Unit
            }

            26 -> {
                val error = param as Throwable
                val page = extra as Int
                // Same rule for OrderNotificationView, the last of the six notification error
                // cases.
                val shownPage = if (page > 1) page - 1 else page
                val localizedMessage = error.localizedMessage
                (target as OrderNotificationView).showError(shownPage, localizedMessage)
                Unit
            }

            27 -> {
                // The cast is non-null, so a null response throws ClassCastException instead of
                // reaching the view.
                val response = param as OrderHistoryResponse
                val view = target as OrderHistoryView
                view.hideProgress()
                // Progress is hidden first, then the orders are delivered with the status stored
                // as extra by the secondary constructor.
                view.onOrdersLoaded(response.orderResult, extra as OrderStatus?)
                Unit
            }

            28 -> {
                val response = param as HomePageLayoutResponse?
                // The activity's listener hears how storing the layout went, mirroring arity 20
                // for the preferred-location screen.
                val listener = extra as HomeCategoriesHttpService.HomeCategoriesListener
                val activity = target as PreferredLocationActivity
                // Like case 20, the possibly null response goes to the task unchanged, here with
                // PreferredLocationActivity as its activity.
                PreferredLocationPresenter.HomeCategoryTask(activity, listener).execute(response)
                Unit
            }

            else -> {
                // Any arity outside 0 to 28, including negative values, lands here and treats
                // target as StoreDetailRevampFragment, so a wrong number fails on the cast or runs
                // this branch.
                val location = param as Location?
                if (location != null) {
                    val fragment = target as StoreDetailRevampFragment
                    fragment.latitude = location.latitude
                    // Coordinates are copied only for a non-null location, but onFinish below runs
                    // either way, as in case 6.
                    fragment.longitude = location.longitude
                }
                (extra as VendorLocationCallback).onFinish()
                Unit
            }
        }
    }
}
