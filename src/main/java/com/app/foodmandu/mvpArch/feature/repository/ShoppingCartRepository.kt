/*
 * Exposes shopping cart operations as RxJava Singles whose work starts only on subscribe. The
 * fetch, add, remove, update and favourite calls each pass their arguments and the emitter to one
 * shared ShoppingCartFunctions helper. fetchStore works on its own: it turns a product id into its
 * cart item id through CartItem, requests the cart detail from api and maps the first returned
 * item into a FoodItemsDto. processCarts stores a fetched cart list. For each cart it saves every
 * item and a Food copy of it, then saves the cart with its computed total and item count, and
 * finally emits the list.
 */
package com.app.foodmandu.mvpArch.feature.repository

import com.app.foodmandu.feature.shared.base.BaseRepository
import com.app.foodmandu.model.CartItem
import com.app.foodmandu.model.Food
import com.app.foodmandu.model.response.addtocart.ShoppingCartResponseItem
import com.app.foodmandu.model.restaurant.FoodItemsDto
import com.app.foodmandu.util.extensions.applySchedulers
import io.reactivex.internal.observers.ConsumerSingleObserver
import retrofit2.Response
import com.app.foodmandu.model.ShoppingCart
import com.app.foodmandu.model.response.shoppingCarts.FavouriteItem
import com.app.foodmandu.model.response.shoppingCarts.FoodCart
import app.api.rx.emitError
import io.reactivex.SingleEmitter
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.operators.single.SingleCreate

class ShoppingCartRepository : BaseRepository() {

        /**
         * One helper instance, built with this repository, is reused by every delegating method
         * below.
         */
        private val shoppingCartFunctions = ShoppingCartFunctions(this)

        /**
         * SingleCreate runs its block once per subscriber, so each subscription sends the request
         * again with a fresh emitter.
         */
        fun fetchShoppingCart(basketToken: String?, disposable: CompositeDisposable?) = SingleCreate<ArrayList<ShoppingCart>> { emitter -> shoppingCartFunctions.fetchShoppingCart(basketToken, disposable, emitter) }

        fun addFoodToCart(basketToken: String?, food: FoodCart, disposable: CompositeDisposable?) = SingleCreate<ShoppingCart> { emitter -> shoppingCartFunctions.addFoodToCart(basketToken, food, disposable, emitter) }

        fun removeCartItem(basketToken: String?, itemId: Int?, disposable: CompositeDisposable?) = SingleCreate<ShoppingCart> { emitter -> shoppingCartFunctions.removeCartItem(basketToken, itemId, disposable, emitter) }

        fun updateCartItem(basketToken: String?, itemId: String?, totalPrice: Int?, quantity: Int?, GST: Int?, disposable: CompositeDisposable?): SingleCreate<ShoppingCart> {
                return SingleCreate { emitter -> shoppingCartFunctions.updateCartItem(basketToken, itemId, totalPrice, quantity, GST, disposable, emitter) }
        }

        fun addFavouriteItem(basketToken: String?, favouriteItem: FavouriteItem, disposable: CompositeDisposable?) = SingleCreate<Any> { emitter -> shoppingCartFunctions.addFavouriteItem(basketToken, favouriteItem, disposable, emitter) }

        /**
         * Loads the detail of the cart item that holds productId, as the food item the edit sheets
         * show. A product that is not in the cart, or a failed request, ends in an error.
         */
        fun fetchStore(basketToken: String?, productId: Int?, disposable: CompositeDisposable?) = SingleCreate<FoodItemsDto> { emitter ->
                val cartItemId = productId?.let { CartItem.getCartByProductId(it) }?.shoppingCartItemId
                // A null productId and a product with no local cart entry take the same path: the
                // Single fails before any network call.
                if (cartItemId == null) {
                        emitError("Something went wrong. Please try again.", emitter)
                        // This return stops the request below from being sent after the error has
                        // already been emitted.
                        return@SingleCreate
                }
                val single = api.getCartDetail(basketToken, cartItemId).applySchedulers() ?: return@SingleCreate
                // Only the first item of the first cart in the body is used. For example, a 200
                // response with an empty list gives a null item, so the code calls
                // errorFromResponse(200, null).
                val observer = ConsumerSingleObserver<Response<List<ShoppingCartResponseItem>>>({ response ->
                        val item = response.body()?.firstOrNull()?.cartItemList?.firstOrNull()
                        if (response.isSuccessful && item != null) {
                                // isFavourite maps to true only when it equals 1; any other value,
                                // including null, maps to false.
                                emitter.onSuccess(FoodItemsDto(
                                        productId = item.productId,
                                        name = item.name,
                                        price = item.price,
                                        productDesc = item.description,
                                        isFavouriteProduct = item.isFavourite == 1,
                                        productDeliveryTargetId = item.productDeliveryTargetId,
                                        available = item.available,
                                        showItemImage = item.showItemImage,
                                        quantity = item.quantity
                                ))
                        } else {
                                // Transport failures skip this branch and reach onError unchanged
                                // through the observer's second callback.
                                emitter.onError(errorFromResponse(response.code(), response.errorBody()?.string()))
                        }
                }, { emitter.onError(it) })
                single.subscribe(observer)
                // The observer is disposable, so clearing the container cancels a pending request.
                // With a null container, the request runs untracked.
                disposable?.add(observer)
        }


                /** Saves each cart item as a [Food] entry and stores the cart's total price and item count. */
                fun processCarts(response: ArrayList<ShoppingCart>, emitter: SingleEmitter<in ArrayList<ShoppingCart>>) {


                        // An empty response list skips the loop and emits success with that empty
                        // list.
                        for (cart in response) {
                                // A cart with a null or empty item list fails the whole call.
                                // Carts before it are already saved, and later carts are never
                                // processed.
                                if (cart.cartItemList == null || cart.cartItemList!!.isEmpty()) {
                                        emitError("Something went wrong. Please try again.", emitter)
                                        return
                                }

                                val len = cart.cartItemList!!.size
                                // Sums each item's price times its quantity, skipping null prices.
                                var price = 0.0
                                // Example: items priced 150.0 × 2 and null × 1 give a price of
                                // 300.0. A null quantity counts as 0.
                                for (k in 0 until len) {
                                        val responseItem = cart.cartItemList?.get(k)
                                        if (cart.cartItemList?.get(k)?.price != null) {
                                                price += cart.cartItemList?.get(k)?.price!! * (responseItem?.quantity ?: 0)

                                        }

                                        // Null fields fall back to defaults: product id 0, price
                                        // 0.0, and false for availability and the image flag.
                                        val editableCartItem = Food(
                                                "",
                                                responseItem?.productId ?: 0,
                                                responseItem?.name,
                                                responseItem?.price ?: 0.0,
                                                responseItem?.description,
                                                responseItem?.isFavourite == 1, 0.0,
                                                0, responseItem?.available ?: false, responseItem?.showItemImage ?: false
                                        )

                                        // Each Food records the restaurant id of the cart it came
                                        // from.
                                        editableCartItem.restaurantId = cart.getmRestaurantId()
                                        // The quantity is stored as a float, and a null quantity
                                        // becomes 0f.
                                        editableCartItem.quantity = responseItem?.quantity?.toFloat() ?: 0f
                                        editableCartItem.comment = responseItem?.note
                                        editableCartItem.foodImage = responseItem?.image

                                        // totalPrice is set to the unit price, not to the price
                                        // times the quantity.
                                        editableCartItem.totalPrice = editableCartItem.price
                                        editableCartItem.categoryTree = responseItem?.tags
                                        editableCartItem.quantityInfo = responseItem?.quantityInfo
                                        editableCartItem.productDeliveryTargetId = responseItem?.productDeliveryTargetId
                                                ?: 0


                                        // Both the response item and its Food copy are saved on
                                        // every pass, so a cart of n items makes 2n save calls
                                        // before the cart itself is saved.
                                        responseItem?.save()
                                        editableCartItem.save()
                                }
                                cart.totalPrice = price
                                // The item count includes items with a null price, even though
                                // they added nothing to the total.
                                cart.itemCount = cart.cartItemList?.size ?: 0
                                cart.save()

                        }

                        // This line is reached only if every cart had items. The emitted list is
                        // the same one passed in, now with totals and counts set.
                        emitter.onSuccess(response)

                }
}
