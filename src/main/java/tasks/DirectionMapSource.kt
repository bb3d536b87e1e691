package tasks

import com.app.foodmandu.model.response.GetCityResponse
import com.app.foodmandu.mvpArch.feature.repository.DirectionMapRepository
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.disposables.CompositeDisposable

/**
 * The list of cities of the address picker (kind 19, the only one). A reply that is not successful
 * fails with the server's message.
 */
class DirectionMapSource(
    private val repository: DirectionMapRepository,
    private val disposables: CompositeDisposable?,
    private val kind: Int
) : SingleOnSubscribe<Any?> {

    override fun subscribe(emitter: SingleEmitter<Any?>) {
        val disposable = repository.api.getCityList().subscribe({ response ->
            if (response.isSuccessful) {
                emitter.onSuccess(response.body() ?: ArrayList<GetCityResponse>())
            } else {
                emitter.onError(repository.errorFromResponse(response.code(), response.errorBody()?.string()))
            }
        }, { error -> emitter.onError(error) })
        disposables?.add(disposable)
    }
}
