package com.app.foodmandu

import android.os.Handler
import com.app.foodmandu.model.UserCredentials
import com.app.foodmandu.network.FoodManduRestClient
import com.app.foodmandu.util.Util
import java.util.concurrent.atomic.AtomicInteger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// Account jobs (see /work/shared/JOBS.md), driven through the app's own code against the stand-in backend.
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {
    @After
    fun stopKoin() = org.koin.core.context.GlobalContext.stopKoin()

    private fun ensureLoggedIn(): Int {
        val what = AtomicInteger(0)
        FoodManduRestClient.ensureLoggedIn(Handler.Callback { m -> what.set(m.what); true })
        return Jobs.waitFor { what.get().takeIf { it != 0 } }
    }

    // A4: with no session the app fetches a guest token; once it has expired, the stored refresh token renews it.
    @Test
    fun guestTokenAndRefresh() {
        Jobs.backend()
        assertEquals(1, ensureLoggedIn())
        val guest = Util.getAccessToken()
        assertNotEquals("0", guest)
        assertFalse(Util.isTokenExpired())
        val c = UserCredentials.getAll()[0]
        val oldRefresh = c.refreshToken
        c.expiresIn = 0; c.issuedDate = "Mon, 01 Jan 2024 10:00:00"; c.save()
        assertTrue(Util.isTokenExpired())
        assertEquals(1, ensureLoggedIn())
        assertNotEquals(guest, Util.getAccessToken())
        assertNotEquals(oldRefresh, UserCredentials.getAll()[0].refreshToken)
        assertFalse(Util.isTokenExpired())
    }
}
