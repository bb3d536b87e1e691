/*
 * Fetches a store's product list as a Single source. subscribe serializes the items list to JSON,
 * calls getStoreProduct with the constructor's values, applies schedulers, and routes the response
 * and the error through FunctionConsumer handlers that signal the emitter. The subscription is
 * added to the optional CompositeDisposable.
 */
package app.api.rx

import app.cart.callback.ErrorForwarder
import com.app.foodmandu.feature.shared.repository.StoreRepository
import com.app.foodmandu.util.extensions.applySchedulers
import com.google.gson.Gson
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.disposables.CompositeDisposable

/**
 * All the values are fixed at construction, so each subscribe repeats the same request.
 */
class StoreProductFetcher(
    val items: ArrayList<*>,
    val repository: StoreRepository,
    val token: String?,
    val storeId: Int?,
    val orderBy: String?,
    val categoryId: Int?,
    val sort: String?,
    val showAll: Boolean,
    val disposable: CompositeDisposable?
) : SingleOnSubscribe<Any> {

    override fun subscribe(emitter: SingleEmitter<Any>) {
        // Gson turns the list into a JSON array string, which is passed as the request's sixth
        // argument.
        val json = Gson().toJson(items)
        // A null api skips the request, and the emitter is never signalled.
        repository.api?.run {
            getStoreProduct(
                token,
                storeId,
                orderBy,
                categoryId,
                sort,
                json,
                showAll
            )
        }
            .applySchedulers()
            ?.let {
                // Code 2 selects StoreResponseHandler and code 3 selects ErrorForwarder.
                it.subscribe(
                    FunctionConsumer(StoreResponseHandler(emitter, repository, 0), 2),
                    FunctionConsumer(ErrorForwarder(emitter, 19), 3)
                )
                    .also {
                        // If the disposable is null, the subscription is not tracked and cannot be
                        // cancelled through it.
                        disposable?.add(it)
                    }
            }
    }
}
