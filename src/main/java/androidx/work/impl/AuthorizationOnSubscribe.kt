package androidx.work.impl

import android.content.Context
import app.cart.canceltip.CartMessageHandler
import com.app.foodmandu.network.FoodManduRestClient
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

/**
 * Emits the "<type> <token>" authorization value once the user's access token is valid,
 * refreshing it first where it has expired. The context is only read to renew a Google login,
 * so without one that renewal fails.
 */
class AuthorizationOnSubscribe(private val context: Context?) : SingleOnSubscribe<String> {
    override fun subscribe(emitter: SingleEmitter<String>) {
        FoodManduRestClient.ensureLoggedIn(CartMessageHandler(emitter, context?.applicationContext ?: Unit, 2))
    }
}
