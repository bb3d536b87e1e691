/*
 * Runs the cart requests of a ShoppingCartRepository. Each method builds a request object from the
 * repository, the basket token, its own arguments and the disposable container, then subscribes
 * the caller's emitter to it, so results and errors reach the caller only through that emitter.
 * The methods return nothing and keep no state besides the repository.
 */
package com.app.foodmandu.mvpArch.feature.repository

import app.api.rx.ApiSingleTask
import app.cart.callback.CartItemOnSubscribe
import app.cart.callback.ShoppingCartFetchOnSubscribe
import app.dispatch2.RequestDispatcher
import com.app.foodmandu.model.response.shoppingCarts.FavouriteItem
import com.app.foodmandu.model.response.shoppingCarts.FoodCart
import io.reactivex.SingleEmitter
import io.reactivex.disposables.CompositeDisposable

/**
 * The cart requests of a [ShoppingCartRepository]; each one completes the emitter it is given.
 */
@Suppress("UNCHECKED_CAST")
class ShoppingCartFunctions(private val repository: ShoppingCartRepository) {

    fun fetchShoppingCart(basketToken: String?, disposable: CompositeDisposable?, emitter: SingleEmitter<*>) {
        ShoppingCartFetchOnSubscribe(repository, basketToken, disposable, 0).subscribe(emitter)
    }

    /**
     * Uses the same request class as addFavouriteItem, built here with a FoodCart and there with a
     * FavouriteItem.
     */
    fun addFoodToCart(basketToken: String?, food: FoodCart, disposable: CompositeDisposable?, emitter: SingleEmitter<*>) {
        RequestDispatcher(repository, basketToken, food, disposable, 29).subscribe(emitter)
    }

    fun removeCartItem(basketToken: String?, itemId: Int?, disposable: CompositeDisposable?, emitter: SingleEmitter<*>) {
        CartItemOnSubscribe(repository, basketToken, itemId, disposable, 0).subscribe(emitter)
    }

    /** Sends actionType for the cart item; quantity and GST go to the reply handler only. */
    fun updateCartItem(basketToken: String?, actionType: String?, cartItemId: Int?, quantity: Int?, GST: Int?, disposable: CompositeDisposable?, emitter: SingleEmitter<*>) {
        // ApiSingleTask takes a SingleEmitter<Any>, so the star-typed emitter is cast without a
        // check, which the class-level suppression allows.
        ApiSingleTask(repository, basketToken, cartItemId, actionType, quantity, GST, disposable).subscribe(emitter as SingleEmitter<Any>)
    }

    fun addFavouriteItem(basketToken: String?, favouriteItem: FavouriteItem, disposable: CompositeDisposable?, emitter: SingleEmitter<*>) {
        RequestDispatcher(repository, basketToken, favouriteItem, disposable, 27).subscribe(emitter)
    }
}
