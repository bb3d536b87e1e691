/*
 * Turns a Retrofit response for shopping cart requests into an outcome on an RxJava SingleEmitter,
 * choosing the handling by an integer branch fixed at construction. For the cart-list branches it
 * maps response elements into ShoppingCart and CartItem models and refreshes the local
 * ActiveAndroid tables. It then either hands the models to the repository or saves them itself,
 * together with Food rows, and emits them. Every branch shares one failure path: a 503 becomes an
 * error labelled "503", and any other failure or a null body becomes an error that the repository
 * builds from the status code and the error body text. The instance is used as a function value,
 * so invoke is its single entry point.
 */
package app.cart.callback

import app.api.rx.emitError
import app.api.rx.emitResponseBody
import com.activeandroid.Model
import com.activeandroid.query.Delete
import com.app.foodmandu.model.CartItem
import com.app.foodmandu.model.Food
import com.app.foodmandu.model.ShoppingCart
import com.app.foodmandu.model.response.addtocart.ShoppingCartResponseItem
import com.app.foodmandu.mvpArch.database.DeleteDbManagerNew
import com.app.foodmandu.mvpArch.feature.repository.ShoppingCartRepository
import io.reactivex.SingleEmitter
import retrofit2.Response

/**
 * Implements the Kotlin one-argument function type, so it can be passed wherever such a lambda is
 * expected. The argument is untyped and is cast inside each branch.
 */
class ShoppingCartCallback : (Any?) -> Any {


    /**
     * Supplies processCarts for branches 0 and 5, and errorFromResponse for every non-503 failure.
     */
    @JvmField
    val repository : ShoppingCartRepository
    /**
     * Receives the outcome of every branch, either directly or through the emitError and
     * emitResponseBody helpers.
     */
    @JvmField
    val emitter : SingleEmitter<Any>
    /**
     * Selects the case in invoke. Values 0, 1, 2 and 5 have their own handling, and any other
     * value passes the response body through unchanged.
     */
    @JvmField
    val branch : Int


    /**
     * Both constructors set the same three fields and differ only in parameter order, so callers
     * may pass the emitter first or the repository first.
     */
    constructor(repository: ShoppingCartRepository, emitter: SingleEmitter<Any>, branch: Int) {
        this.repository = repository
        this.emitter = emitter
        this.branch = branch
    }

    /**
     * Gives the same result as the other constructor; the assignment order does not matter because
     * the fields are independent.
     */
    constructor(emitter: SingleEmitter<Any>, repository: ShoppingCartRepository, branch: Int) {
        this.branch = branch
        this.emitter = emitter
        this.repository = repository
    }


    /**
     * Casts p1 to a Response whose body type depends on the branch, then checks three cases in
     * order: success with a non-null body, status 503, and any other outcome. The casts are
     * unchecked for the generic body type, so a wrong element type only fails when elements are
     * read.
     */
    override fun invoke(p1: Any?) : Any {


        when (branch) {
            // Deletes only the rows belonging to the first element's restaurant and cart, then
            // maps every element and passes the result to the repository.
            0 -> {
                val response = p1 as Response<List<ShoppingCartResponseItem>>
                val shoppingCartItemResponseItems = response.body()
                if (response.isSuccessful && response.body() != null) {
                    // Index 0 is read here, so a successful body must hold at least one element.
                    // The ids of later elements take no part in the deletes.
                    val restaurantId = response.body()!![0].mRestaurantId
                    val shoppingCartId = response.body()!![0].shoppingCartId
                    // The three deletes run before mapping, so stale rows for this restaurant and
                    // cart are gone by the time processCarts is called. Food rows are matched on
                    // the restaurant id converted with toInt, while ShoppingCart rows are matched
                    // on the unconverted value.
                    Delete().from(ShoppingCart::class.java).where("mRestaurantId = ?", restaurantId).execute<Model>()
                    Delete().from(Food::class.java).where("restaurantId = ?", restaurantId.toInt()).execute<Model>()
                    Delete().from(CartItem::class.java).where("shoppingCartId = ?", shoppingCartId).execute<Model>()

                    val shoppingCartResponseItems = ArrayList<ShoppingCart>()
                    // The null check above was made on body() rather than on this local, so the
                    // compiler still needs the safe call here. One ShoppingCart is built for each
                    // response element, in response order.
                    shoppingCartItemResponseItems?.forEach {shoppingCartResponseItem ->
                        val cartItemList = ArrayList<CartItem>()

                        val shoppingCartResponseItems1 = ShoppingCart()
                        shoppingCartResponseItems1.shoppingCartId = shoppingCartResponseItem.shoppingCartId
                        shoppingCartResponseItems1.setmRestaurantId(shoppingCartResponseItem.mRestaurantId)
                        shoppingCartResponseItems1.vendorName = shoppingCartResponseItem.vendorName
                        shoppingCartResponseItems1.vendorLogo = shoppingCartResponseItem.vendorLogo
                        shoppingCartResponseItems1.vendorType = shoppingCartResponseItem.vendorType
                        shoppingCartResponseItems1.vendorAddress = shoppingCartResponseItem.vendorAddress
                        shoppingCartResponseItems1.deliveryHour = shoppingCartResponseItem.deliveryHour

                        // Copies each response item field for field into a new CartItem. Nothing
                        // is saved in this branch.
                        shoppingCartResponseItem.cartItemList.forEach{shoppingCartItem ->
                            val cartItem = CartItem()
                            cartItem.shoppingCartId = shoppingCartItem.shoppingCartId
                            cartItem.shoppingCartItemId = shoppingCartItem.shoppingCartItemId
                            cartItem.isBeverage = shoppingCartItem.isBeverage
                            cartItem.rowNumber = shoppingCartItem.rowNumber
                            cartItem.productId = shoppingCartItem.productId
                            cartItem.quantity = shoppingCartItem.quantity
                            cartItem.dateTime = shoppingCartItem.dateTime
                            cartItem.note = shoppingCartItem.note
                            cartItem.price = shoppingCartItem.price
                            cartItem.description = shoppingCartItem.description
                            cartItem.image = shoppingCartItem.image
                            cartItem.isFavourite = shoppingCartItem.isFavourite
                            cartItem.productDeliveryTargetId = shoppingCartItem.productDeliveryTargetId
                            cartItem.tags = shoppingCartItem.tags
                            cartItem.quantityInfo = shoppingCartItem.quantityInfo
                            cartItem.available = shoppingCartItem.available
                            cartItem.showItemImage = shoppingCartItem.showItemImage
                            cartItem.name = shoppingCartItem.name
                            cartItemList.add(cartItem)
                        }

                        shoppingCartResponseItems1.cartItemList = cartItemList
                        shoppingCartResponseItems.add(shoppingCartResponseItems1)
                    }

                    // The repository receives both the built models and the emitter, so this
                    // branch emits nothing itself on success.
                    this.repository.processCarts(shoppingCartResponseItems, emitter)


                } else if (response.code() == 503) {
                    // A 503 gets this fixed message instead of going through errorFromResponse.
                    emitError("503", this.emitter)
                } else {
                    // string() reads the error body stream, so it can be read only once. A null
                    // error body passes null text to the repository.
                    val errorBody = response.errorBody()
                    val errorBodyString = errorBody?.string()
                    this.emitter.onError(this.repository.errorFromResponse(response.code(),errorBodyString))
                }
            }
            // Clears the whole local cart store, then maps and saves every cart within this
            // callback and emits the models directly.
            1 -> {


                val response = p1 as Response<List<ShoppingCartResponseItem>>
                val shoppingCartItemResponseItems = response.body()
                if (response.isSuccessful && response.body() != null) {
                    // deleteAll runs before any save, so carts absent from this response do not
                    // remain locally.
                    DeleteDbManagerNew.deleteAll()
                    val shoppingCartResponseItems = ArrayList<ShoppingCart>()
                    shoppingCartItemResponseItems?.forEach { shoppingCartItemResponseItem ->

                        val shoppingCartResponseItems1 = ShoppingCart()
                        shoppingCartResponseItems1.shoppingCartId = shoppingCartItemResponseItem.shoppingCartId
                        shoppingCartResponseItems1.setmRestaurantId(shoppingCartItemResponseItem.mRestaurantId)
                        shoppingCartResponseItems1.vendorName = shoppingCartItemResponseItem.vendorName
                        shoppingCartResponseItems1.vendorAddress = shoppingCartItemResponseItem.vendorAddress
                        shoppingCartResponseItems1.vendorLogo = shoppingCartItemResponseItem.vendorLogo
                        shoppingCartResponseItems1.vendorType = shoppingCartItemResponseItem.vendorType
                        shoppingCartResponseItems1.deliveryHour = shoppingCartItemResponseItem.deliveryHour

                        val cartItemList = ArrayList<CartItem>()


                        shoppingCartItemResponseItem.cartItemList.forEach { cart ->
                            val cartItem = CartItem()
                            cartItem.name = cart.name
                            cartItem.shoppingCartId = cart.shoppingCartId
                            cartItem.shoppingCartItemId = cart.shoppingCartItemId
                            cartItem.isBeverage = cart.isBeverage
                            cartItem.rowNumber = cart.rowNumber
                            cartItem.productId = cart.productId
                            cartItem.quantity = cart.quantity
                            cartItem.dateTime = cart.dateTime
                            cartItem.note = cart.note
                            cartItem.price = cart.price
                            cartItem.description = cart.description
                            cartItem.image = cart.image
                            cartItem.isFavourite = cart.isFavourite
                            cartItem.productDeliveryTargetId = cart.productDeliveryTargetId
                            cartItem.tags = cart.tags
                            cartItem.quantityInfo = cart.quantityInfo
                            cartItem.available = cart.available
                            cartItem.showItemImage = cart.showItemImage
                            cartItemList.add(cartItem)
                        }
                        shoppingCartResponseItems1.cartItemList = cartItemList
                        shoppingCartResponseItems.add(shoppingCartResponseItems1)
                    }


                    // Persist every cart together with its items and the matching food entries.
                    for (shoppingCart in shoppingCartResponseItems) {
                        // On an empty item list, emitError is called and the loop then continues.
                        // count is 0, the inner loop is skipped, and the cart is saved with total
                        // 0.0 and itemCount 0.
                        if (shoppingCart.cartItemList.isNullOrEmpty()) {
                            emitError("Something went wrong. Please try again.", this.emitter)
                        }
                        val count = shoppingCart.cartItemList?.size!!
                        // Sum of each item's price times its quantity, null prices skipped.
                        var total = 0.0
                        // Worked example: items at 120.0 x 2 and 80.0 x 1 give a total of 320.0.
                        // An item whose quantity is null adds 0.
                        for (i in 0 until count) {
                            val cartItem = shoppingCart.cartItemList?.get(i)
                            if (shoppingCart.cartItemList?.get(i)?.price != null) {
                                total += shoppingCart.cartItemList?.get(i)?.price!! * (cartItem?.quantity ?: 0)
                            }

                            // Each cart item also produces a Food row. Missing values fall back to
                            // 0, 0.0 or false, and an isFavourite of 1 becomes true.
                            val food = Food(
                                "", cartItem?.productId ?: 0, cartItem?.name, cartItem?.price ?: 0.0,
                                cartItem?.description,
                                cartItem?.isFavourite == 1, 0.0, 0, cartItem?.available ?: false,
                                cartItem?.showItemImage ?: false
                            )
                            food.restaurantId = shoppingCart.getmRestaurantId()
                            food.quantity = cartItem?.quantity?.toFloat() ?: 0.0f
                            food.comment = cartItem?.note
                            food.setFoodImage(cartItem?.image)
                            // totalPrice holds the unit price, not price times quantity. A Food
                            // priced 120.0 with quantity 2 stores 120.0 here.
                            food.totalPrice = food.price
                            food.setCategoryTree(cartItem?.tags)
                            food.setQuantityInfo(cartItem?.quantityInfo)
                            food.setProductDeliveryTargetId(cartItem?.productDeliveryTargetId ?: 0)
                            // Each CartItem and its Food are saved as the item is processed. The
                            // ShoppingCart row is saved only after all of its items.
                            cartItem?.save()
                            food.save()
                        }
                        shoppingCart.totalPrice = total
                        // itemCount counts list entries, not summed quantities. Two entries with
                        // quantity 3 each give 2.
                        shoppingCart.itemCount = shoppingCart.cartItemList?.size ?: 0
                        shoppingCart.save()
                    }

                    // Emits the same ShoppingCart instances that were just saved.
                    this.emitter.onSuccess(shoppingCartResponseItems)



                } else if (response.code() == 503) {
                    emitError("503", this.emitter)
                } else {
                    val errorBody = response.errorBody()
                    val errorBodyString = errorBody?.string()
                    this.emitter.onError(this.repository.errorFromResponse(response.code(),errorBodyString))
                }
            }
            // Maps in the same way as branch 1 after clearing the whole store with deleteAll. Like
            // branch 0, it hands the models to the repository instead of saving them here.
            5 -> {
                val response = p1 as Response<List<ShoppingCartResponseItem>>
                val shoppingCartItemResponseItems = response.body()
                if (response.isSuccessful && response.body() != null) {


                    DeleteDbManagerNew.deleteAll()
                    val shoppingCartResponseItems = ArrayList<ShoppingCart>()
                    shoppingCartItemResponseItems?.forEach { shoppingCartItemResponseItem ->

                        val shoppingCartResponseItems1 = ShoppingCart()
                        shoppingCartResponseItems1.shoppingCartId = shoppingCartItemResponseItem.shoppingCartId
                        shoppingCartResponseItems1.setmRestaurantId(shoppingCartItemResponseItem.mRestaurantId)
                        shoppingCartResponseItems1.vendorName = shoppingCartItemResponseItem.vendorName
                        shoppingCartResponseItems1.vendorAddress = shoppingCartItemResponseItem.vendorAddress
                        shoppingCartResponseItems1.vendorLogo = shoppingCartItemResponseItem.vendorLogo
                        shoppingCartResponseItems1.vendorType = shoppingCartItemResponseItem.vendorType
                        shoppingCartResponseItems1.deliveryHour = shoppingCartItemResponseItem.deliveryHour


                        val cartItemList = ArrayList<CartItem>()


                        shoppingCartItemResponseItem.cartItemList.forEach { shoppingCartItem ->

                            val cartItem = CartItem()
                            cartItem.shoppingCartId = shoppingCartItem.shoppingCartId
                            cartItem.shoppingCartItemId = shoppingCartItem.shoppingCartItemId
                            cartItem.isBeverage = shoppingCartItem.isBeverage
                            cartItem.rowNumber = shoppingCartItem.rowNumber
                            cartItem.productId = shoppingCartItem.productId
                            cartItem.quantity = shoppingCartItem.quantity
                            cartItem.dateTime = shoppingCartItem.dateTime
                            cartItem.note = shoppingCartItem.note
                            cartItem.price = shoppingCartItem.price
                            cartItem.description = shoppingCartItem.description
                            cartItem.image = shoppingCartItem.image
                            cartItem.isFavourite = shoppingCartItem.isFavourite
                            cartItem.productDeliveryTargetId = shoppingCartItem.productDeliveryTargetId
                            cartItem.tags = shoppingCartItem.tags
                            cartItem.name = shoppingCartItem.name
                            cartItem.quantityInfo = shoppingCartItem.quantityInfo
                            cartItem.available = shoppingCartItem.available
                            cartItem.showItemImage = shoppingCartItem.showItemImage
                            cartItemList.add(cartItem)
                        }

                        shoppingCartResponseItems1.cartItemList = cartItemList
                        shoppingCartResponseItems.add(shoppingCartResponseItems1)
                    }


                    this.repository.processCarts(shoppingCartResponseItems, emitter)


                } else if (response.code() == 503) {
                    emitError("503", this.emitter)
                } else {
                    val errorBody = response.errorBody()
                    val errorBodyString = errorBody?.string()
                    this.emitter.onError(this.repository.errorFromResponse(response.code(),errorBodyString))


                }
            }
            // The body already holds ShoppingCart objects. They are copied into new models for
            // saving, and the original response list is what gets emitted.
            2 -> {


                val response = p1 as Response<List<ShoppingCart>>
                val shoppingCartResponseItems = response.body()
                if (response.isSuccessful && response.body() != null) {
                    // Clearing runs before the copies are saved, so only carts from this response
                    // remain locally.
                    DeleteDbManagerNew.deleteAll()


                    val len = shoppingCartResponseItems!!.size
                    for (i in 0 until len) {
                        val mShoppingCartResponseItem = shoppingCartResponseItems[i]

                        // The restaurant id is set through the constructor here, rather than
                        // through setmRestaurantId as in the other branches.
                        val shoppingCartModel = ShoppingCart(mShoppingCartResponseItem.getmRestaurantId())
                        shoppingCartModel.shoppingCartId = mShoppingCartResponseItem.shoppingCartId
                        shoppingCartModel.vendorName = mShoppingCartResponseItem.vendorName
                        shoppingCartModel.vendorAddress = mShoppingCartResponseItem.vendorAddress
                        shoppingCartModel.vendorLogo = mShoppingCartResponseItem.vendorLogo
                        shoppingCartModel.vendorType = mShoppingCartResponseItem.vendorType
                        shoppingCartModel.deliveryHour = mShoppingCartResponseItem.deliveryHour

                        val cartItemList = mShoppingCartResponseItem.cartItemList
                        // itemCount comes from the list size before any item is copied, so it
                        // counts entries regardless of quantity.
                        shoppingCartModel.itemCount = cartItemList.size

                        val count = cartItemList.size
                        var total = 0.0
                        for (j in 0 until count) {
                            val cartItem = cartItemList[j]

                            // Only some fields reach the saved CartItem: quantity, rowNumber,
                            // tags, quantityInfo, available and showItemImage are not set on it.
                            // Quantity, tags and quantityInfo still reach the Food row below.
                            val tmp = CartItem()
                            tmp.shoppingCartId = cartItem.shoppingCartId
                            tmp.shoppingCartItemId = cartItem.shoppingCartItemId
                            tmp.isBeverage = cartItem.isBeverage
                            tmp.productId = cartItem.productId
                            tmp.dateTime = cartItem.dateTime
                            tmp.note = cartItem.note
                            tmp.name = cartItem.name
                            tmp.price = cartItem.price
                            tmp.description = cartItem.description
                            tmp.image = cartItem.image
                            tmp.isFavourite = cartItem.isFavourite
                            tmp.productDeliveryTargetId = cartItem.productDeliveryTargetId

                            // Each CartItem is saved before its Food row, and both are saved
                            // before the cart itself at the end of the outer loop.
                            tmp.save()

                            // Same rule as branch 1: price times quantity.
                            total += tmp.price.toDouble() * cartItem.quantity


                            // Unlike branch 1, response values are used without null fallbacks,
                            // except for available and showItemImage.
                            val tmpFood = Food(
                                "", cartItem.productId, cartItem.name, cartItem.price,
                                cartItem.description,
                                cartItem.isFavourite == 1, 0.0, 0, cartItem.available ?: false,
                                cartItem.showItemImage ?: false
                            )

                            tmpFood.restaurantId = mShoppingCartResponseItem.getmRestaurantId()
                            tmpFood.quantity = cartItem.quantity.toFloat()
                            tmpFood.comment = cartItem.note
                            tmpFood.setFoodImage(cartItem.image)
                            // As in branch 1, totalPrice is set to the unit price and is not
                            // multiplied by the quantity.
                            tmpFood.totalPrice = tmpFood.price
                            tmpFood.setCategoryTree(cartItem.tags)
                            tmpFood.setQuantityInfo(cartItem.quantityInfo)
                            tmpFood.setProductDeliveryTargetId(cartItem.productDeliveryTargetId)
                            tmpFood.save()
                        }



                        // The total is set just before saving, so the saved row carries the sum
                        // over every item of this cart.
                        shoppingCartModel.totalPrice = total

                        shoppingCartModel.save()

                    }


                    // The emitted list is the response body itself, not the shoppingCartModel
                    // copies that were saved.
                    this.emitter.onSuccess(shoppingCartResponseItems)


                } else if (response.code() == 503) {
                    emitError("503", this.emitter)
                } else {
                    val errorBody = response.errorBody()
                    val errorBodyString = errorBody?.string()
                    this.emitter.onError(this.repository.errorFromResponse(response.code(),errorBodyString))


                }
            }
            else -> {
                // Any branch value other than 0, 1, 2 and 5 arrives here, and the body type is not
                // checked.
                val response = p1 as Response<Any>

                if (response.isSuccessful && response.body() != null) {


                    // emitResponseBody receives the whole response together with the emitter.
                    emitResponseBody(response, this.emitter)


                } else if (response.code() == 503) {
                    emitError("503", this.emitter)
                } else {
                    val errorBody = response.errorBody()
                    val errorBodyString = errorBody?.string()
                    this.emitter.onError(this.repository.errorFromResponse(response.code(),errorBodyString))


                }
            }
        }
        // The function type requires a return value. Unit is returned because every outcome goes
        // through the emitter.
        return Unit
    }

}
