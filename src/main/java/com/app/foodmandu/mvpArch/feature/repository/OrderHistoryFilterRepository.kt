/*
 * Fetches the vendors the user ordered from, and turns the HTTP reply into either that list or an
 * error raised inside the Single.
 */
package com.app.foodmandu.mvpArch.feature.repository

import com.app.foodmandu.feature.shared.base.BaseRepository
import com.app.foodmandu.model.response.orderHistoryFilter.OrderFilterList
import io.reactivex.Single

/**
 * Vendors the user ordered from, for the order history filter.
 */
class OrderHistoryFilterRepository : BaseRepository() {

    fun getPreviouslyOrderedVendors(token: String?): Single<List<OrderFilterList>> =
        api.getPreviouslyOrderVendorList(token).map { response ->
            val body = response.body()
            // Throws inside map reach subscribers as the Single's error; for example, a 200 with a
            // null body is not 503, so it goes to errorFromResponse(200, ...).
            if (response.isSuccessful && body != null) body
            else if (response.code() == 503) throw Throwable("503")
            else throw errorFromResponse(response.code(), response.errorBody()?.string())
        }
}
