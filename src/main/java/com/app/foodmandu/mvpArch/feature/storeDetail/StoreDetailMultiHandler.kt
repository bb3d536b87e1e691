/*
 * A single Function1 whose behaviour depends on kind. It holds two untyped slots, primary and
 * secondary, and each branch casts them to what it needs. The secondary constructors fix kind 2
 * (store the location, then finish) and kind 3 (cart change notice). Other kinds come from the
 * primary constructor. Kinds 1 and 5+ return an interactor result, which is null when the
 * presenter has no interactor; the rest return Unit.
 */
package com.app.foodmandu.mvpArch.feature.storeDetail

import android.location.Location
import androidx.lifecycle.lifecycleScope
import app.api.rx.StoreFetchOnSubscribe
import com.app.foodmandu.model.response.shoppingCarts.FavouriteItem
import com.app.foodmandu.model.response.shoppingCarts.FoodCart
import com.app.foodmandu.model.restaurant.storeCategory.StoreCategoryResponseItem
import com.app.foodmandu.model.restaurant.storeProduct.StoreProductResponse
import com.app.foodmandu.util.enums.StoreScrollNavigationEnum
import io.reactivex.internal.operators.single.SingleCreate
import kotlinx.coroutines.launch

class StoreDetailMultiHandler(
    private val secondary: Any?,
    private val primary: Any?,
    private val kind: Int
) : Function1<Any?, Any?> {

    /**
     * The listener goes in secondary and the activity in primary, the reverse of the parameter
     * order.
     */
    constructor(
        activity: StoreDetailRevampActivity,
        listener: StoreDetailActivityResultListener
    ) : this(listener, activity, 2)

    /**
     * The view goes in secondary and the cart in primary, matching the casts in kind 3.
     */
    constructor(
        view: StoreDetailRevampView,
        productId: Int?,
        cart: FoodCart
    ) : this(view, cart, 3)

    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            p1 as Int
            val activity = primary as StoreDetailRevampActivity
            // Position 0 loads the first category's products directly; any other position loads
            // inside a coroutine in the activity's lifecycleScope. An empty list or out-of-range
            // position gives a null categoryId instead of an exception.
            if (p1 == 0) {
                activity.loadCategoryProducts(
                    ((secondary as List<*>).firstOrNull() as StoreCategoryResponseItem?)?.categoryId
                )
            } else {
                activity.lifecycleScope.launch {
                    activity.loadCategoryProducts(
                        ((secondary as List<*>).getOrNull(p1) as StoreCategoryResponseItem?)?.categoryId
                    )
                }
            }
            Unit
        }
        1 -> {
            p1 as String
            val it = secondary as StoreDetailRevampPresenter
            val interactor = it.interactor
            // Builds a lazy Single over StoreFetchOnSubscribe from the String argument and the
            // String held in primary.
            interactor?.let { interactor ->
                SingleCreate(
                    StoreFetchOnSubscribe(
                        interactor.storeRepository,
                        p1,
                        primary as String,
                        it.compositeDisposable,
                        1
                    )
                )
            }
        }
        2 -> {
            val it = p1 as Location?
            it?.let {
                with(primary as StoreDetailRevampActivity) {
                    latitude = it.latitude
                    longitude = it.longitude
                }
            }

            (secondary as StoreDetailActivityResultListener).onFinish()
            Unit
        }
        3 -> {
            p1 as List<*>
            // The cart's quantity is converted to Int and then to text; a null quantity gives the
            // text "null".
            val id = (primary as FoodCart).quantity?.toInt().toString()
            (secondary as StoreDetailRevampView).notifyCartChanged(id)
            Unit
        }
        4 -> {
            p1 as StoreProductResponse
            (secondary as StoreDetailRevampView).run {
                showEmptyState()
                showStoreProducts(p1)
                scrollToSection(primary as StoreScrollNavigationEnum)
                showStoreProductsMore(p1)
            }
            Unit
        }
        else -> {
            p1 as String
            val it = secondary as StoreDetailRevampPresenter
            val interactor = it.interactor
            // Sends the FavouriteItem held in primary to the interactor's favourite call together
            // with the String argument.
            interactor?.let { interactor ->
                interactor.favourite(
                    p1,
                    primary as FavouriteItem,
                    it.compositeDisposable
                )
            }
        }
    }
}
