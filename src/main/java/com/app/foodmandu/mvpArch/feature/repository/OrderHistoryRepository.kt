package com.app.foodmandu.mvpArch.feature.repository

import com.app.foodmandu.feature.shared.base.BaseRepository
import com.app.foodmandu.model.response.GeneralSuccessResponse
import com.app.foodmandu.model.response.orderHistory.OrderHistoryResponse
import io.reactivex.Single
import retrofit2.Response

/**
 * The user's order history.
 */
class OrderHistoryRepository : BaseRepository() {

    /** One page of 20 orders; vendor and dates narrow it, type 1 asks for coin orders only. */
    fun getOrderHistory(token: String?, page: Int?, vendorId: String?, fromDate: String?, toDate: String?, type: Int?): Single<OrderHistoryResponse> =
        api.getOrderHistory(token, 0, page, vendorId, fromDate, toDate, 20, type).map { bodyOf(it) }

    /** action is "Add" or "Remove". */
    fun bookmarkOrder(token: String?, orderId: String?, action: String?): Single<GeneralSuccessResponse> =
        api.doOrderBookmark(token, orderId, action).map { bodyOf(it) }

    private fun <T : Any> bodyOf(response: Response<T>): T {
        val body = response.body()
        if (response.isSuccessful && body != null) return body
        if (response.code() == 503) throw Throwable("503")
        throw errorFromResponse(response.code(), response.errorBody()?.string())
    }
}
