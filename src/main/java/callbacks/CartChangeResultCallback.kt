package callbacks

import com.app.foodmandu.feature.shared.base.BaseRepository
import com.app.foodmandu.model.ShoppingCart
import com.app.foodmandu.mvpArch.feature.repository.ShoppingCartRepository
import io.reactivex.SingleEmitter
import retrofit2.Response

/**
 * Success side of a cart-item change: the carts the server sends back are stored (each item as a
 * Food row) and emitted; any other answer becomes the error for its status. [quantity] and [gst]
 * are the values the change was made with.
 */
class CartChangeResultCallback(
    private val quantity: Int?,
    private val gst: Int?,
    private val emitter: SingleEmitter<Any>,
    private val repository: ShoppingCartRepository
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        val response = value as Response<*>
        val carts = response.body() as List<*>?
        if (response.isSuccessful && carts != null) {
            @Suppress("UNCHECKED_CAST")
            repository.processCarts(ArrayList(carts as List<ShoppingCart>), emitter as SingleEmitter<in ArrayList<ShoppingCart>>)
        } else {
            emitter.onError(BaseRepository.errorFromResponse(response.code(), response.errorBody()?.string()))
        }
        return Unit
    }
}
