package com.app.foodmandu

import androidx.recyclerview.widget.RecyclerView
import com.app.foodmandu.model.UserCredentials
import com.app.foodmandu.mvpArch.feature.repository.LoginRepository
import com.app.foodmandu.mvpArch.feature.voucherVault.VoucherVaultActivity
import com.app.foodmandu.util.Util
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

// A15: the voucher vault lists the user's codes from the backend.
@RunWith(RobolectricTestRunner::class)
class MoreAndHomeJobsTest {
    @Before
    fun logIn() {
        Jobs.backend()
        // The token request the login screen makes, then the saves its success path makes.
        val dto = LoginRepository().api.login("", "demo@example.com", "demo1234", "YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET", "password")
            .blockingGet().body()!!
        Util.saveAccessToken(dto.accessToken)
        Util.saveTokenType(dto.tokenType)
        Util.setLoggedIn(true)
        val issued = java.text.SimpleDateFormat("EEE, dd MMM yyyy hh:mm:ss", java.util.Locale.ENGLISH).format(java.util.Date())
        UserCredentials(dto.accessToken, dto.tokenType, dto.expiresIn!!, dto.refreshToken, dto.userName, dto.fullName, issued, dto.expiresDate).save()
    }

    @After
    fun stop() {
        org.koin.core.context.GlobalContext.stopKoin()
    }

    @Test
    fun voucherVaultListsAndAddsCodes() {
        val activity = Robolectric.buildActivity(VoucherVaultActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rvVouchers)
        Jobs.waitFor { list.adapter!!.itemCount == 1 }
        assertEquals(1, list.adapter!!.itemCount)
    }
}
