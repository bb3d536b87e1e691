package app.callbacks

import app.api.rx.DeleteAccountResponseHandler
import app.api.rx.EmitterErrorHandler
import com.app.foodmandu.feature.shared.repository.DeleteAccountRepository
import com.app.foodmandu.util.extensions.applySchedulers
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.internal.observers.ConsumerSingleObserver
import retrofit2.Response

/**
 * One repository request for the token it is given; [kind] 3 loads the delete-account form (the
 * reasons a user can pick). The emitter gets the body, or the error for the response's status.
 */
class RepositoryRequestTask(
    private val repository: DeleteAccountRepository,
    private val kind: Int,
    private val token: String,
    private val disposables: CompositeDisposable?
) : SingleOnSubscribe<Any> {

    override fun subscribe(emitter: SingleEmitter<Any>) {
        val single = repository.api.getDeleteForm(token).applySchedulers() ?: return
        val observer = ConsumerSingleObserver<Response<*>>(
            Consumer { DeleteAccountResponseHandler(emitter, repository, kind).invoke(it) },
            Consumer { EmitterErrorHandler(emitter, kind).invoke(it) })
        single.subscribe(observer)
        disposables?.add(observer)
    }
}
