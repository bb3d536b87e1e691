package com.app.foodmandu

import com.app.foodmandu.mvpArch.feature.repository.OrderHistoryRepository
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// Checkout and order jobs (C9-C29), driven through the app's own repositories against the stand-in backend.
@RunWith(RobolectricTestRunner::class)
class CheckoutAndOrderJobsTest {
    @After
    fun stop() {
        org.koin.core.context.GlobalContext.stopKoin()
    }

    private fun login(): String {
        Jobs.backend()
        val repo = OrderHistoryRepository()
        val dto = repo.api.login("", "demo@example.com", "demo1234", "client", "secret", "password").blockingGet().body()!!
        return "bearer " + dto.accessToken
    }

    // C18: the order history lists the signed-in user's orders.
    @Test
    fun orderHistoryListsMyOrders() {
        val token = login()
        val page = OrderHistoryRepository().getOrderHistory(token, 0, null, null, null, 0).blockingGet()
        val orders = page.orderResult.orEmpty()
        assertTrue(orders.isNotEmpty())
        assertTrue(orders.all { !it.orderNumber.isNullOrEmpty() })
    }
}
