package com.app.foodmandu

import android.content.Intent
import com.app.foodmandu.mvpArch.feature.restaurantDetail.RestaurantDetailActivityK
import com.app.foodmandu.mvpArch.feature.vendorTypeChecker.VendorTypeCheckerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VendorAndCartJobsTest {
    @After
    fun stopKoin() {
        org.koin.core.context.GlobalContext.stopKoin()
    }

    // B6: the vendor router fetches the vendor from the backend and opens the restaurant screen for a restaurant.
    @Test
    fun vendorRouterOpensRestaurantScreen() {
        Jobs.backend()
        val intent = Intent(RuntimeEnvironment.getApplication(), VendorTypeCheckerActivity::class.java)
            .putExtra("vendorId", "101")
        val router = Robolectric.buildActivity(VendorTypeCheckerActivity::class.java, intent).setup().get()
        val next: Intent = Jobs.waitFor { shadowOf(router).nextStartedActivity }
        assertEquals(RestaurantDetailActivityK::class.java.name, next.component?.className)
        assertEquals("101", next.getStringExtra("vendorId"))
        Jobs.waitFor { router.isFinishing }
    }
}
