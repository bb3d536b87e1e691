package com.app.foodmandu

import android.graphics.Bitmap
import android.graphics.Canvas
import android.content.Intent
import android.widget.TextView
import com.app.foodmandu.feature.base.BaseMvpActivity
import com.app.foodmandu.feature.bottomNav.MainActivity
import com.app.foodmandu.feature.maintenanceMode.MaintenanceModeActivity
import com.app.foodmandu.model.AppInfo
import com.app.foodmandu.util.prefs.PrefUtils
import com.app.foodmandu.util.prefs.Prefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.robolectric.Shadows.shadowOf
import com.app.foodmandu.model.UserAddressDetail
import com.app.foodmandu.model.event.UserLocationData
import com.app.foodmandu.mvpArch.feature.preferredLocation.PreferredLocationActivity
import com.app.foodmandu.mvpArch.feature.splashScreen.SplashScreenActivity
import com.app.foodmandu.util.LocationPreference
import java.io.File
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

// S2, S6: the launcher signs in on its own and opens the main screen, or the preferred-location screen on first run.
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartJobsTest {
    @After
    fun stop() {
        org.koin.core.context.GlobalContext.stopKoin()
    }

    @Test
    fun splashSignsInAndOpensMainScreen() {
        Jobs.backend()
        LocationPreference.preferredLocation =
            UserAddressDetail().apply { userLocationData = UserLocationData("", 27.7172, 85.324) }
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        val main = Jobs.next(splash, MainActivity::class.java)
        Jobs.waitFor { true }
        val root = main.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/screens").mkdirs()
        File("target/screens/main.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        assertTrue(splash.isFinishing)
    }

    @Test
    fun firstRunOpensPreferredLocation() {
        Jobs.backend()
        LocationPreference.preferredLocation = null
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        Jobs.next(splash, PreferredLocationActivity::class.java)
        assertTrue(splash.isFinishing)
    }

    // S4: a resume after the stored session expiry restarts the app through the splash screen.
    @Test
    fun expiredSessionRestartsThroughSplash() {
        AppInfo.deleteAll()
        AppInfo().apply { sessionOutInSeconds = 1800 }.save()
        Prefs.putString("EXPIRY_DATE_AND_TIME", "2000-01-01 00:00:00")
        BaseMvpActivity.skipSplashScreen = false
        val screen = Robolectric.buildActivity(MaintenanceModeActivity::class.java).setup().get()
        val intent = shadowOf(screen).nextStartedActivity
        assertEquals(SplashScreenActivity::class.java.name, intent.component?.className)
        assertFalse(intent.getBooleanExtra("INTENT_CALL_API", true))
        assertTrue(screen.isFinishing)
        assertTrue(PrefUtils.getExpiryDateAndTime() > "2001")
    }

    // S5: the maintenance screen shows the server's message; coming back to it restarts through the splash.
    @Test
    fun maintenanceScreenShowsMessageAndRestarts() {
        AppInfo.deleteAll()
        val intent = Intent(RuntimeEnvironment.getApplication(), MaintenanceModeActivity::class.java)
            .putExtra("INTENT_MAINTENANCE_MSG", "Back at noon")
        val controller = Robolectric.buildActivity(MaintenanceModeActivity::class.java, intent).setup()
        val screen = controller.get()
        assertEquals("Back at noon", screen.findViewById<TextView>(R.id.message).text.toString())
        controller.pause().resume()
        assertEquals(SplashScreenActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
        assertTrue(screen.isFinishing)
    }
}
