/*
 * Turns an auth token into a lazily run request. Each call builds a RequestDispatcher over one of
 * the presenter's repositories and wraps it in SingleCreate, so nothing is sent until the caller
 * subscribes. mode picks the repository and the dispatcher's mode number, and the secondary
 * constructor fixes mode 1.
 */
package app.callbacks

import android.util.Log
import app.dispatch2.RequestDispatcher
import com.app.foodmandu.feature.orderHistory.orderHistoryDetail.orderHistoryDetailFragment.OrderHistoryDetailPresenter
import com.app.foodmandu.model.ShoppingCart
import io.reactivex.internal.operators.single.SingleCreate

/**
 * Builds a request [SingleCreate] from an auth token; [mode] selects the repository used.
 */
class TokenSingleFactory(
    private val presenter: OrderHistoryDetailPresenter,
    private val id: String,
    private val mode: Int
) : Function1<Any, Any> {
    constructor(id: String, presenter: OrderHistoryDetailPresenter) : this(presenter, id, 1)

    override fun invoke(p1: Any): Any {
        when (mode) {
            0 -> {
                // p1 must be a String token in every branch, or the cast throws
                // ClassCastException.
                val token = p1 as String
                val interactor = presenter.interactor
                val compositeDisposable = presenter.compositeDisposable
                val repository= interactor.orderRepository
                val dispatcher= RequestDispatcher(repository, token,id,compositeDisposable,5)
                repository.javaClass
                return SingleCreate(dispatcher)
            }
            1 -> {
                val token = p1 as String
                // Logs the id under the vendorCheck tag before building the request.
                Log.d("vendorCheck",id)

                val interactor= presenter.interactor
                val compositeDisposable = presenter.compositeDisposable
                val repository= interactor.vendorRepository
                val dispatcher= RequestDispatcher(repository, token,id,compositeDisposable,8)
                repository.javaClass

                return SingleCreate(dispatcher)
            }
            else -> {
                val newToken = p1 as String
                val interactor = presenter.interactor
                // Treats id as a restaurant id and sends the matching cart's shoppingCartId as
                // text, so cart id 42 is sent as "42".
                val newVendorId=ShoppingCart.findByRestaurantId(id).shoppingCartId.toString()
                // Unlike the other branches, a missing CompositeDisposable throws
                // NullPointerException here instead of being passed on as null.
                val compositeDisposable = presenter.compositeDisposable!!
                val repository= interactor.shoppingCartRepository
                val dispatcher= RequestDispatcher(repository, newToken,newVendorId,compositeDisposable,28)
                repository.javaClass

                return SingleCreate(dispatcher)
            }
        }
    }

}
