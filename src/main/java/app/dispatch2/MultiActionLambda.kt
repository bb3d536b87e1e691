/*
 * Acts as one shared callback object whose `invoke` runs one of thirty branches chosen by the
 * constructor's `caseId`, using the captured `target` and `argument` as the objects that branch
 * needs. Each branch first casts the incoming value to the type it expects, then casts `target`
 * and `argument` for its own use. Most branches take a string key and pass it to a presenter's
 * interactor or repository together with that presenter's disposable container. Others wrap a
 * request object in a `SingleCreate`, turn a Retrofit `Response` into a result or error on a
 * `SingleEmitter`, or drive UI work such as chat, voucher entry, host configuration and home
 * categories.
 */
package app.dispatch2

import android.content.Context
import android.util.Log
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.api.rx.emitError
import app.api.rx.emitResponseBody
import app.api.rx.StoreFetchOnSubscribe
import app.callbacks.ActionDispatcher
import app.cart.callback.ApiRequest
import app.dispatch3.DispatchingCallback
import app.rx.host.HostViewCallback
import com.app.foodmandu.feature.bottomNav.home.HelpcrunchInitializerUtil
import com.app.foodmandu.feature.orderHistory.orderHistoryDetail.orderHistoryDetailFragment.OrderHistoryDetailPresenter
import com.app.foodmandu.feature.shared.repository.CategoryListRepository
import com.app.foodmandu.feature.shared.repository.CheckOutRepository
import com.app.foodmandu.feature.shared.repository.LocationSelectionRepository
import com.app.foodmandu.feature.shared.repository.VendorRepository
import com.app.foodmandu.model.SyneVikCredentials
import com.app.foodmandu.model.OrderHistory
import com.app.foodmandu.model.StoreConfig
import com.app.foodmandu.model.UpdateProfile
import com.app.foodmandu.model.checkout.CheckoutOrderRequest
import com.app.foodmandu.model.checkout.CheckoutValidate
import com.app.foodmandu.model.deleteAccount.DeleteAccountRequest
import com.app.foodmandu.model.event.AppInfoEvent
import com.app.foodmandu.model.response.EmptyMessageResponse
import com.app.foodmandu.model.response.GeneralSuccessResponse
import com.app.foodmandu.model.response.appInfo.AppInfoResponse
import com.app.foodmandu.model.response.homePageLayout.HomePageLayoutResponse
import com.app.foodmandu.model.response.shoppingCarts.FavouriteItem
import com.app.foodmandu.model.response.shoppingCarts.FoodCart
import com.app.foodmandu.model.response.voucherListResponse.VoucherListResponse
import com.app.foodmandu.model.voucher.AddVoucherRequest
import com.app.foodmandu.mvpArch.feature.cart.cartCheckout.CartCheckoutFragment
import com.app.foodmandu.mvpArch.feature.cart.cartCheckout.CartCheckoutPresenter
import com.app.foodmandu.mvpArch.feature.cart.cartCheckout.CartCheckoutView
import com.app.foodmandu.mvpArch.feature.reOrder.ReOrderDataClass
import com.app.foodmandu.mvpArch.feature.storeDetail.storeFavouriteFragment.StoreMenuFavouritePresenter
import com.app.foodmandu.mvpArch.feature.storeDetail.storeFavouriteFragment.StoreMenuFavouriteView
import com.app.foodmandu.mvpArch.feature.storeDetail.storeMenuFragment.StoreMenuPresenter
import com.app.foodmandu.mvpArch.feature.storeSearch.StoreSearchPresenter
import com.app.foodmandu.mvpArch.feature.universalSearch.host.HostActivity
import com.app.foodmandu.mvpArch.feature.universalSearch.host.HostActivityPresenter
import com.app.foodmandu.mvpArch.feature.updateProfile.UpdateProfilePresenter
import com.app.foodmandu.mvpArch.feature.updateProfile.deleteAccount.DeleteAccountPresenter
import com.app.foodmandu.mvpArch.feature.vendorRating.VendorRatingPresenter
import com.app.foodmandu.util.KeyboardUtils
import com.app.foodmandu.util.Util
import com.app.foodmandu.util.extensions.applySchedulers
import com.synevik.library.core.SyneVik
import io.reactivex.SingleEmitter
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.operators.single.SingleCreate
import org.greenrobot.eventbus.EventBus
import retrofit2.Response
import java.io.IOException

/**
 * Shared callback whose behaviour is selected by [caseId]; [target] and [argument] are the captured values.
 */
class MultiActionLambda(private val target: Any?, private val argument: Any?, private val caseId: Int) : (Any?) -> Any? {
	/**
	 * Returns whatever the chosen branch's last expression yields, which may be null or `Unit`.
	 * Each leading cast of `p1` throws if the value has another type, and a null `p1` fails the
	 * non-null casts.
	 */
	override fun invoke(p1: Any?): Any? {
		return when (caseId) {
			// Returns null without fetching when the presenter's interactor is null; `argument`
			// may be a null `Int`.
			0 -> {
				p1 as String
				(target as StoreMenuFavouritePresenter).interactor?.let {
					it.cartRepository.fetchStore(p1, argument as Int?, target.compositeDisposable)
				}
			}
			1 -> {
				p1 as String
				(target as StoreMenuFavouritePresenter).interactor?.let {
					it.cartRepository.addFoodToCart(p1, argument as FoodCart, target.compositeDisposable)
				}
			}
			2 -> {
				// The list is only type-checked; the update uses `argument`'s product id, and a
				// null id passes null.
				p1 as List<*>
				(target as StoreMenuFavouriteView).onProductUpdated((argument as FoodCart).productId?.toInt())
			}
			3 -> {
				p1 as String
				(target as StoreMenuFavouritePresenter).interactor?.let {
					// Builds a `Single` without subscribing to it, so no store fetch runs until a
					// caller subscribes.
					SingleCreate(StoreFetchOnSubscribe(it.storeRepository, p1, argument as String, target.disposables, 0))
				}
			}
			4 -> {
				p1 as String
				(target as StoreMenuFavouritePresenter).interactor?.favourite(p1, argument as FavouriteItem, target.compositeDisposable)
			}
			5 -> {
				p1 as String
				// Like the other `SingleCreate` branches, this returns a cold `Single` bound to
				// the presenter's disposables.
				SingleCreate(RequestDispatcher((target as OrderHistoryDetailPresenter).interactor.orderRepository, p1, argument as ReOrderDataClass, target.compositeDisposable, 6))
			}
			6 -> {
				// A null `target` leaves the map empty. Chat initialization runs only with a
				// non-null `Context`, but the chat screen is still shown, then with a null user.
				p1 as SyneVikCredentials
				val userData = HashMap<String, Any?>()
				val userId = p1.userId
				(target as OrderHistory?)?.apply {
					userData["vendor"] = vendorName
					userData["orderNumber"] = orderNumber
					userData["customerId"] = userId
					userData["deliveryDateTime"] = deliveryDateTime
				}
				(argument as Context?)?.let {
					HelpcrunchInitializerUtil.initialize(it, p1)
				}
				SyneVik.showChatScreen(
					(argument as Context?)?.let { HelpcrunchInitializerUtil.chatUser(it) }
				)
			}
			// Same call pattern as case 4, for `StoreMenuPresenter`.
			7 -> {
				p1 as String
				(target as StoreMenuPresenter).interactor?.favourite(p1, argument as FavouriteItem, target.compositeDisposable)
			}
			// Same as case 0, for `StoreMenuPresenter`.
			8 -> {
				p1 as String
				(target as StoreMenuPresenter).interactor?.let {
					it.cartRepository.fetchStore(p1, argument as Int?, target.compositeDisposable)
				}
			}
			9 -> {
				p1 as String
				(target as StoreMenuPresenter).interactor?.let {
					it.cartRepository.addFoodToCart(p1, argument as FoodCart, target.compositeDisposable)
				}
			}
			10 -> {
				// Generic type arguments are erased at runtime, so this cast checks only that `p1`
				// is a `Response`.
				p1 as Response<Any>
				// Here success also requires a non-null body, as in case 11.
				if (p1.isSuccessful && p1.body() != null) {
					emitResponseBody(p1, target as SingleEmitter<Any>)
				} else if (p1.code() == 503) {
					emitError("503", target as SingleEmitter<Any>)
				} else {
					(target as SingleEmitter<Any>).onError(
						(argument as CategoryListRepository).errorFromResponse(p1.code(), p1.errorBody()?.string())
					)
				}
			}
			11 -> {
				p1 as Response<Any>
				// A non-null body of any other type throws here, before the success check is
				// reached.
				val body = p1.body() as GeneralSuccessResponse?
				if (p1.isSuccessful && body != null) {
					emitResponseBody(p1, target as SingleEmitter<Any>)
				} else if (p1.code() == 503) {
					emitError("503", target as SingleEmitter<Any>)
				} else {
					(target as SingleEmitter<Any>).onError(
						(argument as CheckOutRepository).errorFromResponse(p1.code(), p1.errorBody()?.string())
					)
				}
			}
			12 -> {
				p1 as Response<Any>
				// Emits the body directly rather than through `emitResponseBody`. An `IOException`
				// from reading the error body becomes a plain `Throwable` carrying only its
				// message.
				try {
					if (p1.isSuccessful && p1.body() != null) {
						(target as SingleEmitter<Any>).onSuccess(p1.body()!!)
					} else if (p1.code() == 503) {
						(target as SingleEmitter<Any>).onError(Throwable("503"))
					} else {
						(target as SingleEmitter<Any>).onError((argument as LocationSelectionRepository).errorFromResponse(p1.code(), p1.errorBody()?.string()))
					}
				} catch (e: IOException) {
					(target as SingleEmitter<Any>).onError(Throwable(e.localizedMessage))
				}
			}
			// `&&` binds tighter than `||`. Example: a successful 200 whose body prints as "[]"
			// still fails, with code 200 and, because `errorBody()` is null, the text "[]". A
			// failed 503 reaches the second branch, and a successful 204 with a null body
			// succeeds, since "null" is not "[]".
			13 -> {
				p1 as Response<Any>
				Log.d("checkResponse", p1.toString())
				// An empty JSON array body and an unsuccessful non-503 response count as failure.
				// Every other non-503 response succeeds with an EmptyMessageResponse.
				if (p1.body().toString().equals("[]", true) || !p1.isSuccessful && p1.code() != 503) {
					(target as SingleEmitter<Any>).onError((argument as VendorRepository).errorFromResponse(p1.code(), p1.errorBody()?.string() ?: p1.body().toString()))
				} else if (p1.code() == 503) {
					(target as SingleEmitter<Any>).onError(Throwable("503"))
					// Logs only after the error has already been emitted.
					Log.d("check2", Throwable("503").toString())
				} else {
					(target as SingleEmitter<Any>).onSuccess(EmptyMessageResponse())
				}
			}
			// Cases 14 to 16 mirror the store-menu cart and favourite calls, for
			// `StoreSearchPresenter`.
			14 -> {
				p1 as String
				(target as StoreSearchPresenter).interactor?.let {
					it.cartRepository.fetchStore(p1, argument as Int?, target.compositeDisposable)
				}
			}
			15 -> {
				p1 as String
				(target as StoreSearchPresenter).interactor?.let {
					it.cartRepository.addFavouriteItem(p1, argument as FavouriteItem, target.compositeDisposable)
				}
			}
			16 -> {
				p1 as String
				(target as StoreSearchPresenter).interactor?.let {
					it.cartRepository.addFoodToCart(p1, argument as FoodCart, target.compositeDisposable)
				}
			}
			17 -> {
				p1 as AppInfoResponse?
				val activity = target as HostActivity
				// Without a network connection, returns at once and neither the response nor the
				// stored config is touched.
				if (!Util.isNetworkAvailable(activity)) {
					Unit
				} else {
					p1?.let {
						// Clears stored configs before saving one built from `p1.store`; a null
						// store saves a config whose fields are all null.
						StoreConfig.deleteAll()
						val store = p1.store
						val presenter = argument as HostActivityPresenter
						StoreConfig(
							store?.showStoreMenu,
							store?.image,
							store?.subTitle,
							store?.outOfService,
							store?.storeId,
							store?.title,
							store?.buttonText,
							store?.vendorId,
						).save()

						// Host data is fetched only while the presenter has a view. The observer
						// sends success to the first callback and errors to the second, and is
						// added to the presenter's disposables after subscribing so it can be
						// disposed later.
						presenter.view?.let { view ->
							presenter.interactor.fetchHostData().applySchedulers()?.let { single ->
								val observer = ConsumerSingleObserver<StoreConfig>(
									DispatchingCallback(HostViewCallback(view, 1), 10),
									DispatchingCallback(HostViewCallback(view, 2), 11)
								)
								single.subscribe(observer)
								presenter.compositeDisposable?.add(observer)
							}
						}

						// Posted after any non-null response, whether or not a view was attached.
						EventBus.getDefault().post(AppInfoEvent())
					}
					Unit
				}
			}
			18 -> {
				p1 as String
				// Cases 18 and 19 build cold `Single`s for profile update and account deletion.
				SingleCreate(ApiRequest((target as UpdateProfilePresenter).interactor.repository, p1, argument as UpdateProfile, target.disposables, 2))
			}
			19 -> {
				p1 as String
				SingleCreate(RequestDispatcher((target as DeleteAccountPresenter).interactor.repository, p1, argument as DeleteAccountRequest, target.disposables, 3))
			}
			20 -> {
				// Example: input "save10" is uppercased and matches a listed code "SAVE10", but
				// not "Save10". A null input compares against null, so it matches a voucher whose
				// code is null.
				p1 as String?
				(argument as CartCheckoutFragment).isDefaultAddressSet = false
				// A null or empty list leaves the flag false, so the request path is taken.
				for (voucher in (target as List<VoucherListResponse>?) ?: ArrayList<VoucherListResponse>()) {
					if (voucher.voucherCode == p1?.uppercase()) {
						(argument as CartCheckoutFragment).isDefaultAddressSet = true
						// Stopping here keeps the flag true; any non-matching voucher resets it to
						// false.
						break
					}
					(argument as CartCheckoutFragment).isDefaultAddressSet = false
				}
				// A known code only applies the tip text. An unknown code sends an add-voucher
				// request through the dispatcher, and only while the presenter has a view.
				if ((argument as CartCheckoutFragment).isDefaultAddressSet) {
					(argument as CartCheckoutFragment).applyRiderTipText(p1)
				} else {
					val request = AddVoucherRequest(p1)
					val presenter = (argument as CartCheckoutFragment).presenter
					presenter.view?.let { ActionDispatcher(presenter, 11, request, p1).run(it) }
				}
				// Runs on both paths; `requireActivity` throws if the fragment is not attached.
				KeyboardUtils((argument as CartCheckoutFragment).requireActivity()).hideKeyboard(View((argument as CartCheckoutFragment).context))
			}
			21 -> {
				p1 as String
				// Cases 21, 23, 24 and 25 each wrap a checkout-related repository call in a cold
				// `Single` that uses the presenter's disposables.
				SingleCreate(RequestDispatcher((target as CartCheckoutPresenter).cartConfirmInteractor.repository, p1, argument as CheckoutOrderRequest, target.disposables, 16))
			}
			22 -> {
				val response = p1 as HomePageLayoutResponse
				val listener = argument as CartCheckoutPresenter.HomeCategoryListener
				// The anonymous listener just forwards the loaded result to the captured listener.
				// The branch returns `Unit`, not the task.
				CartCheckoutPresenter.HomeCategoryTask(
					target as FragmentActivity,
					object : CartCheckoutPresenter.HomeCategoryListener {
						override fun onHomeCategoryLoaded(result: Any?) {
							listener.onHomeCategoryLoaded(result)
						}
					}
				).execute(response)
				Unit
			}
			23 -> {
				p1 as String
				SingleCreate(RequestDispatcher((target as CartCheckoutPresenter).checkoutInteractor.repository, p1, argument as CheckoutValidate, target.disposables, 2))
			}
			24 -> {
				p1 as String
				SingleCreate(RequestDispatcher((target as CartCheckoutPresenter).deliveryAddressInteractor.repository, p1, argument as String, target.disposables, 23))
			}
			25 -> {
				p1 as String
				SingleCreate(ApiRequest((target as CartCheckoutPresenter).voucherInteractor.repository, p1, argument as AddVoucherRequest, target.disposables, 4))
			}
			26 -> {
				// Passes `argument` as the first parameter and the whole list as the second.
				p1 as List<*>
				(target as CartCheckoutView).onItemsUpdated(argument as Int?, p1)
			}
			// Cases 27 and 28 use the presenter's store interactor and `disposables` rather than
			// `compositeDisposable`.
			27 -> {
				p1 as String
				(target as CartCheckoutPresenter).storeInteractor.shoppingCartRepository.addFoodToCart(p1, argument as FoodCart, target.disposables)
			}
			28 -> {
				p1 as String
				(target as CartCheckoutPresenter).storeInteractor.favourite(p1, argument as FavouriteItem, target.disposables)
			}
			else -> {
				// Reached by any `caseId` outside 0 to 28, negative values included.
				p1 as String
				SingleCreate(ApiRequest((target as VendorRatingPresenter).interactor.repository, p1, argument as String, target.compositeDisposable, 3))
			}
		}
	}
}
