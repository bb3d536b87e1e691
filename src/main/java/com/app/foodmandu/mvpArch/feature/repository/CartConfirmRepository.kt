package com.app.foodmandu.mvpArch.feature.repository

import com.app.foodmandu.feature.shared.base.BaseRepository
import com.app.foodmandu.model.response.GeneralSuccessResponse
import com.app.foodmandu.mvpArch.feature.storeDetail.storeDetailFragment.StoreDetailFragmentDispatcher
import com.app.foodmandu.util.extensions.applySchedulers
import com.app.foodmandu.util.extensions.toJsonRequestBody
import io.reactivex.SingleOnSubscribe
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.internal.observers.ConsumerSingleObserver
import retrofit2.Response

/**
 * Checkout of a confirmed cart: vouchers, payment gateways and the order itself.
 */
class CartConfirmRepository : BaseRepository() {

    /**
     * Has the server check the vendor's cart before the order: amount, delivery time, voucher code
     * and the payment widget's answer go with it. The emitter gets the server's answer, or the
     * error for its status.
     */
    fun confirmCart(
        token: String,
        amount: Float,
        vendorId: String,
        deliveryTime: String?,
        promoCode: String?,
        paymentStatusCode: Int,
        encodedWidgetResponse: String?,
        encryptedWidgetData: String?,
        disposables: CompositeDisposable?
    ) = SingleOnSubscribe<Any?> { emitter ->
        val body = mapOf(
            "vendorId" to vendorId, "amount" to amount, "deliveryTime" to deliveryTime, "coupon" to promoCode,
            "paymentStatus" to paymentStatusCode, "widgetResponse" to encodedWidgetResponse, "widgetData" to encryptedWidgetData
        )
        val observer = ConsumerSingleObserver<Response<GeneralSuccessResponse>>(
            Consumer { StoreDetailFragmentDispatcher(emitter, this, 10).invoke(it) },
            Consumer { emitter.onError(it) }
        )
        api.validateRequest(token, body.toJsonRequestBody()).applySchedulers()?.subscribe(observer)
        disposables?.add(observer)
    }
}
