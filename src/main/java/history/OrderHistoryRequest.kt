package history

import app.cart.callback.RepositoryFetchOnSubscribe
import com.app.foodmandu.mvpArch.feature.repository.OrderHistoryRepository
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.disposables.CompositeDisposable

/**
 * One page of the order history for [token], narrowed by vendor, dates and coin type; the
 * repository's call reports to the emitter and is tracked in [disposables].
 */
class OrderHistoryRequest(
    private val repository: OrderHistoryRepository,
    private val token: String?,
    private val page: Int?,
    private val vendorId: String?,
    private val fromDate: String?,
    private val toDate: String?,
    private val type: Int?,
    private val disposables: CompositeDisposable?
) : SingleOnSubscribe<Any> {
    override fun subscribe(emitter: SingleEmitter<Any>) {
        RepositoryFetchOnSubscribe(repository, token, page, vendorId, fromDate, toDate, type, disposables).subscribe(emitter)
    }
}
