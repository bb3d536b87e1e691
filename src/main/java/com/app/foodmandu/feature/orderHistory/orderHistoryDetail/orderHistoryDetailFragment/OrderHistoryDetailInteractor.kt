package com.app.foodmandu.feature.orderHistory.orderHistoryDetail.orderHistoryDetailFragment

import com.app.foodmandu.feature.shared.repository.OrderRepository
import com.app.foodmandu.feature.shared.repository.VendorRepository
import com.app.foodmandu.mvpArch.feature.repository.ShoppingCartRepository

/**
 * The repositories the order detail screen's requests run on: order detail, reorder and cancel
 * (order), the vendor's availability (vendor) and clearing a basket (shopping cart).
 */
class OrderHistoryDetailInteractor {
    val orderRepository: OrderRepository = OrderRepository()
    val vendorRepository: VendorRepository = VendorRepository()
    val shoppingCartRepository: ShoppingCartRepository = ShoppingCartRepository()
}
