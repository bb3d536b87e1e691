/*
 * Maps a token string to a deferred Single that loads store products. A StoreProductFetcher is
 * built from the presenter's repository, the presenter's disposable container and the stored query
 * values, and then wrapped in SingleCreate, so nothing runs until something subscribes. Null
 * filters are replaced by an empty list.
 */
package app.rx.menu

import app.api.rx.StoreProductFetcher
import com.app.foodmandu.mvpArch.feature.storeDetail.storeMenuFragment.StoreMenuPresenter
import io.reactivex.internal.operators.single.SingleCreate

class StoreTokenFunction(
    val presenter: StoreMenuPresenter,
    val storeId: Int?,
    val query: String?,
    val categoryId: Int?,
    val option: String?,
    val filters: ArrayList<*>?,
    val flag: Boolean
) : Function1<Any, Any?> {

    override fun invoke(p1: Any): Any? {
        // The input must be a String, or the cast throws.
        val token = p1 as String
        // Returns null when the presenter has no interactor.
        val interactor = presenter.interactor ?: return null

        val compositeDisposable = presenter.compositeDisposable
        val repository = interactor.repository
        val fetcher = StoreProductFetcher(
            filters ?: ArrayList<Any?>(),
            repository,
            token,
            storeId,
            query,
            categoryId,
            option,
            flag,
            compositeDisposable
        )
        return SingleCreate<Any?>(fetcher)
    }
}
