/*
 * Drives the app's start-up paths under Robolectric: the splash screen, the first-run location
 * choice, session refresh and expiry, the maintenance screen, the bottom tabs, deep links and push
 * notifications. Most tests prepare the backend with Jobs.backend, optionally sign in with
 * Jobs.logIn, and build the first activity. They then follow each activity it starts with
 * Jobs.next and poll with Jobs.waitFor until asynchronous loading has drawn what they assert. The
 * preferred location, prefs, stored AppInfo and credentials are shared state that each test sets
 * before its first activity starts. Two tests also draw the window into PNG files under
 * target/screens.
 */
package com.app.foodmandu

import android.graphics.Bitmap
import android.graphics.Canvas
import android.content.Intent
import android.widget.TextView
import com.app.foodmandu.feature.base.BaseMvpActivity
import android.app.Notification
import android.app.NotificationManager
import com.app.foodmandu.feature.bottomNav.MainActivity
import com.app.foodmandu.util.gcm.MyFirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.app.foodmandu.mvpArch.feature.deepLink.DeepLinkActivity
import com.app.foodmandu.mvpArch.feature.deepLink.DeepLinkReferralListener
import com.app.foodmandu.mvpArch.feature.vendorTypeChecker.VendorTypeCheckerActivity
import com.app.foodmandu.mvpArch.feature.restaurantDetail.RestaurantDetailActivityK
import com.app.foodmandu.feature.bottomNav.home.HomeFragment
import com.app.foodmandu.mvpArch.feature.account.AccountFragment
import com.app.foodmandu.mvpArch.feature.more.MoreFragment
import com.app.foodmandu.mvpArch.feature.notification.NotificationFragment
import com.app.foodmandu.mvpArch.feature.shoppingCart.ShoppingCartFragment
import com.app.foodmandu.mvpArch.feature.storeDetail.storeDetailFragment.StoreDetailRevampFragment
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

// The launcher signs in on its own and opens the main screen, or the preferred-location screen on first run.
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartJobsTest {
    /**
     * Runs after every test, so the logged-in flag and the Koin container started by the app do
     * not carry over into the next test's start.
     */
    @After
    fun stop() {
        com.app.foodmandu.util.Util.setLoggedIn(false)
        org.koin.core.context.GlobalContext.stopKoin()
    }

    // The picture of the main screen is taken once the home page has loaded: the banner, then each section's title
    // and its vendors, above the bottom tabs.
    @Test
    @Config(qualifiers = "w411dp-h891dp-xhdpi")
    fun splashSignsInAndOpensMainScreen() {
        Jobs.backend()
        // A stored preferred location makes the splash treat this as a later run, so it opens the
        // main screen rather than the preferred-location screen.
        LocationPreference.preferredLocation =
            UserAddressDetail().apply { userLocationData = UserLocationData("Kathmandu", 27.7172, 85.324) }
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        val main = Jobs.next(splash, MainActivity::class.java)
        // The safe cast gives null while the container is empty or holds another fragment, so
        // waitFor keeps polling until HomeFragment is in place.
        val home = Jobs.waitFor { main.supportFragmentManager.findFragmentById(R.id.fragment_container) as? HomeFragment }
        val sections = home.binding!!.homeRecyclerView
        // Waits for more than one adapter item and at least three laid-out rows, so the text walk
        // below reads bound rows rather than an empty list.
        Jobs.waitFor { (sections.adapter?.itemCount ?: 0) > 1 && sections.childCount >= 3 }
        val shown = mutableListOf<String>()
        // Walks the view tree depth first and collects only TextViews that are shown and have a
        // visible rectangle, so hidden rows and rows off screen do not count.
        fun texts(v: android.view.View) {
            if (v is TextView && v.isShown && v.getGlobalVisibleRect(android.graphics.Rect())) shown.add(v.text.toString())
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) texts(v.getChildAt(i))
        }
        texts(sections)
        // containsAll ignores order and extra entries; on failure the message prints everything
        // that was collected.
        assertTrue(shown.toString(), shown.containsAll(listOf("What would you like?", "Popular near you", "Himal Momo House")))
        val root = main.window.decorView
        // coerceAtLeast(1) keeps createBitmap from getting a zero width or height, which it
        // rejects, in case the window has not been measured.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/screens").mkdirs()
        File("target/screens/main.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        assertTrue(splash.isFinishing)
    }

    // Each start of a signed-in user, and one after the session's expiry, refreshes the session once with the
    // refresh token the start before was given, and opens the main screen signed in.
    @Test
    fun nextStartsStaySignedIn() {
        Jobs.backend()
        Jobs.logIn()
        LocationPreference.preferredLocation =
            UserAddressDetail().apply { userLocationData = UserLocationData("", 27.7172, 85.324) }
        // Matches the layout of the stored expiry value, so it can be parsed, shifted and written
        // back in the same form.
        val format = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
        for (start in 1..4) {
            // The last start comes once the session has expired.
            if (start == 4) Prefs.putString("EXPIRY_DATE_AND_TIME",
                java.time.LocalDateTime.parse(PrefUtils.getExpiryDateAndTime(), format).minusMinutes(31).format(format))
            // This is the refresh token stored before this start; the refresh request that this
            // start makes must carry exactly this value.
            val kept = com.app.foodmandu.model.UserCredentials.getAll().single().refreshToken
            val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
            val main = Jobs.next(splash, MainActivity::class.java)
            // After the main screen that Jobs.next followed, the splash must have started nothing
            // else.
            assertEquals(null, shadowOf(splash).nextStartedActivity)
            // Waits until app info is stored and home is shown, so that this start's refresh
            // request has been made before the requests are counted.
            Jobs.waitFor { AppInfo.getAll().isNotEmpty() && main.supportFragmentManager.findFragmentById(R.id.fragment_container) is HomeFragment }
            // Keeps the refresh_token value of every refresh-grant request made so far in this
            // test, in the order sent.
            val sent = Jobs.requests.filter { it.params["grant_type"] == "refresh_token" }.map { it.params["refresh_token"] }
            // After start n there are exactly n refreshes, and the last one sent the token kept
            // before it. For example, start 3 gives three refreshes, the third carrying the token
            // that start 2 stored.
            assertEquals(listOf(start, kept), listOf(sent.size, sent.last()))
            // A list equals its distinct form only when no token repeats, so every start used a
            // token it had not sent before.
            assertEquals(sent.distinct(), sent)
            assertTrue(com.app.foodmandu.util.Util.isLoggedIn())
            assertFalse(main.isFinishing)
        }
    }

    // On first run the splash opens the preferred-location screen, whose Continue loads the home page and opens the main screen.
    @Test
    fun firstRunOpensPreferredLocation() {
        Jobs.backend()
        // With no preferred location stored, the splash takes the first-run path.
        LocationPreference.preferredLocation = null
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        val pick = Jobs.next(splash, PreferredLocationActivity::class.java)
        assertTrue(splash.isFinishing)
        val proceed = pick.findViewById<android.view.View>(R.id.btnContinue)
        // Continue is enabled asynchronously by the screen, so the test waits for that before
        // clicking.
        Jobs.waitFor { proceed.isEnabled }
        proceed.performClick()
        val main = Jobs.next(pick, MainActivity::class.java)
        assertTrue(pick.isFinishing)
        Jobs.waitFor { (main.supportFragmentManager.findFragmentById(R.id.fragment_container) as? HomeFragment)?.binding?.homeRecyclerView?.let { it.childCount > 1 } }
    }

    // A resume after the stored session expiry restarts the app through the splash screen.
    @Test
    fun expiredSessionRestartsThroughSplash() {
        // The stored app info is replaced with one holding a 1800-second session, and the expiry
        // is set in the past, so the resume check finds the session expired.
        AppInfo.deleteAll()
        AppInfo().apply { sessionOutInSeconds = 1800 }.save()
        Prefs.putString("EXPIRY_DATE_AND_TIME", "2000-01-01 00:00:00")
        // With skipSplashScreen false, BaseMvpActivity applies its expiry check on resume instead
        // of skipping it.
        BaseMvpActivity.skipSplashScreen = false
        val screen = Robolectric.buildActivity(MaintenanceModeActivity::class.java).setup().get()
        val intent = shadowOf(screen).nextStartedActivity
        assertEquals(SplashScreenActivity::class.java.name, intent.component?.className)
        // The default is true, so this passes only if the intent carries INTENT_CALL_API
        // explicitly set to false.
        assertFalse(intent.getBooleanExtra("INTENT_CALL_API", true))
        assertTrue(screen.isFinishing)
        // Expiry strings in the same yyyy-MM-dd layout compare like dates. "2000-01-01 00:00:00"
        // sorts below "2001" because its fourth character is '0', so passing means a later expiry
        // was written.
        assertTrue(PrefUtils.getExpiryDateAndTime() > "2001")
    }

    // The maintenance screen shows the server's message; coming back to it restarts through the splash.
    @Test
    fun maintenanceScreenShowsMessageAndRestarts() {
        AppInfo.deleteAll()
        val intent = Intent(RuntimeEnvironment.getApplication(), MaintenanceModeActivity::class.java)
            .putExtra("INTENT_MAINTENANCE_MSG", "Back at noon")
        val controller = Robolectric.buildActivity(MaintenanceModeActivity::class.java, intent).setup()
        val screen = controller.get()
        assertEquals("Back at noon", screen.findViewById<TextView>(R.id.message).text.toString())
        // Pausing and then resuming acts as coming back to the screen, which is the point where
        // the restart through the splash is started.
        controller.pause().resume()
        assertEquals(SplashScreenActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
        assertTrue(screen.isFinishing)
    }

    // The main screen's bottom tabs each show their screen.
    @Test
    fun bottomTabsShowTheirScreens() {
        Jobs.backend()
        Jobs.logIn()
        val main = Jobs.mainScreen()
        val tabs = main.binding!!.bottomNavbar.findViewById<android.view.ViewGroup>(
            com.ashokvarma.bottomnavigation.R.id.bottom_navigation_bar_item_container)
        Jobs.waitFor { main.supportFragmentManager.findFragmentById(R.id.fragment_container) is HomeFragment }
        val screens = listOf(HomeFragment::class.java, StoreDetailRevampFragment::class.java, NotificationFragment::class.java,
            ShoppingCartFragment::class.java, AccountFragment::class.java, MoreFragment::class.java)
        // Tabs are clicked by index, so the test waits until all six tab views exist.
        Jobs.waitFor { tabs.childCount == screens.size }
        // Without the location and a saved address, the home tab asks for it: "Settings" opens the app's settings page,
        // the other button only closes the dialog.
        for (label in listOf("Not now", "Settings")) {
            tabs.getChildAt(1).performClick()
            Jobs.waitFor { main.supportFragmentManager.findFragmentById(R.id.fragment_container) is StoreDetailRevampFragment }
            tabs.getChildAt(0).performClick()
            // Takes the latest dialog only once it is showing, so a dialog from an earlier round
            // that has already closed is not picked.
            val dialog = Jobs.waitFor { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
            Jobs.views(dialog.window!!.decorView).filterIsInstance<android.widget.Button>()
                .single { it.isShown && it.text.toString().equals(label, true) }.performClick()
            Jobs.waitFor { !dialog.isShowing }
            // Only the Settings button starts an activity, the app details settings page; after
            // "Not now" no activity is started, so the action is null.
            assertEquals(if (label == "Settings") android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS else null,
                shadowOf(main).nextStartedActivity?.action)
        }
        // The home tab opens where the app may use the location.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.ACCESS_COARSE_LOCATION)
        // The tabs are visited from the last to the first. Home (index 0) was clicked last in the
        // loop above, so the first click goes to index 5, and every click changes the tab.
        for ((tab, screen) in screens.withIndex().reversed()) {
            tabs.getChildAt(tab).performClick()
            // isResumed keeps the test from taking a fragment that is still being swapped in.
            val shown = Jobs.waitFor { main.supportFragmentManager.findFragmentById(R.id.fragment_container)?.takeIf { it.isResumed } }
            assertEquals(screen, shown.javaClass)
            assertTrue(shown.requireView().isShown)
        }
    }

    // The Store tab shows the store the app info names (Daily Mart): its category tabs (a signed-in user's
    // favourites first) and the first category's products.
    @Test
    @Config(qualifiers = "w411dp-h891dp-xhdpi")
    fun storeTabShowsTheAppInfoStore() {
        Jobs.backend()
        Jobs.logIn()
        val main = Jobs.mainScreen()
        val tabs = main.binding!!.bottomNavbar.findViewById<android.view.ViewGroup>(
            com.ashokvarma.bottomnavigation.R.id.bottom_navigation_bar_item_container)
        // Index 1 is the Store tab, as the screens list of bottomTabsShowTheirScreens orders them.
        Jobs.waitFor { tabs.childCount == 6 }
        tabs.getChildAt(1).performClick()
        val store = Jobs.waitFor { main.supportFragmentManager.findFragmentById(R.id.fragment_container) as? StoreDetailRevampFragment }
        // Waits for the product grid to be shown with more than one child laid out.
        val grid = Jobs.waitFor { store.binding?.rvProducts?.takeIf { it.isShown && it.childCount > 1 } }
        assertEquals("201", store.storeId)
        val categories = store.binding!!.tabLayout
        assertEquals(listOf("Favourites", "Fresh", "Pantry"), (0 until categories.tabCount).map { categories.getTabAt(it)!!.text.toString() })
        // mapNotNull skips grid children that have no tvName view.
        val names = (0 until grid.childCount).mapNotNull { grid.getChildAt(it).findViewById<TextView>(R.id.tvName)?.text?.toString() }
        assertTrue(names.toString(), names.contains("Apples 1 kg"))
        val root = main.window.decorView
        // No size floor is applied here, because waiting for the product grid to be shown implies
        // the window has been laid out.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/screens").mkdirs()
        File("target/screens/store-tab.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    // A link opened right after the first start: its parameters (as Branch hands them over) sign in, then the main
    // screen opens the linked vendor through the vendor router.
    @Test
    fun deepLinkOpensItsVendor() {
        Jobs.backend()
        Jobs.logIn()
        // Opening the main screen and waiting for app info makes the link arrive after a completed
        // first start.
        Jobs.mainScreen()
        Jobs.waitFor { AppInfo.getAll().isNotEmpty() }
        val link = Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://link.example/v102"))
        val activity = Robolectric.buildActivity(DeepLinkActivity::class.java, link).setup().get()
        // Calls the referral listener directly with the link parameters and a null error, as the
        // link SDK would on a successful init.
        DeepLinkReferralListener(activity).onInitFinished(
            org.json.JSONObject("""{"type":"Vendor","action":"Direct","vendorId":"102","+clicked_branch_link":true}"""), null)
        val main = Jobs.next(activity, MainActivity::class.java)
        // The vendorId travels unchanged from the link to the main screen, to the vendor router,
        // and on to the restaurant screen.
        val router = Jobs.next(main, VendorTypeCheckerActivity::class.java)
        assertEquals("102", router.intent.getStringExtra("vendorId"))
        assertEquals("102", Jobs.next(router, RestaurantDetailActivityK::class.java).intent.getStringExtra("vendorId"))
        // The elvis operator yields null only when both are null, so neither the link activity nor
        // the router started anything beyond the activities followed above.
        assertEquals(null, shadowOf(activity).nextStartedActivity ?: shadowOf(router).nextStartedActivity)
    }

    // A link as the very first start of a fresh install: the location is chosen first, then the main screen
    // opens the linked vendor through the vendor router.
    @Test
    fun deepLinkOnFreshInstallOpensItsVendorAfterLocation() {
        Jobs.backend()
        // With no preferred location, the link start is handled as a fresh install and goes to the
        // location screen first.
        LocationPreference.preferredLocation = null
        val link = Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://link.example/v102"))
        val activity = Robolectric.buildActivity(DeepLinkActivity::class.java, link).setup().get()
        // The host's part: Branch hands the link's parameters over.
        DeepLinkReferralListener(activity).onInitFinished(
            org.json.JSONObject("""{"type":"Vendor","action":"Direct","vendorId":"102","+clicked_branch_link":true}"""), null)
        val pick = Jobs.next(activity, PreferredLocationActivity::class.java)
        val proceed = pick.findViewById<android.view.View>(R.id.btnContinue)
        Jobs.waitFor { proceed.isEnabled }
        proceed.performClick()
        val main = Jobs.next(pick, MainActivity::class.java)
        val router = Jobs.next(main, VendorTypeCheckerActivity::class.java)
        assertEquals("102", router.intent.getStringExtra("vendorId"))
        val vendor = Jobs.next(router, RestaurantDetailActivityK::class.java)
        // Waits until the restaurant screen has loaded and shows the name that the backend gives
        // for vendor 102.
        Jobs.waitFor { vendor.binding?.restaurantName?.text?.toString()?.takeIf { it == "Patan Pizza Co" } }
        assertEquals(null, shadowOf(router).nextStartedActivity ?: shadowOf(vendor).nextStartedActivity)
    }

    // A push for a vendor posts a notification whose tap opens the main screen, which opens that vendor.
    @Test
    fun pushNotificationOpensItsTarget() {
        Jobs.backend()
        LocationPreference.preferredLocation =
            UserAddressDetail().apply { userLocationData = UserLocationData("", 27.7172, 85.324) }
        val service = Robolectric.setupService(MyFirebaseMessagingService::class.java)
        // A data-only message naming a vendor target and its id; the service builds the
        // notification from these fields.
        service.onMessageReceived(RemoteMessage.Builder("app@fcm.example")
            .addData("targetView", "Vendor").addData("targetId", "101").build())
        val manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
        // single() asserts that exactly one notification was posted.
        val posted = shadowOf(manager).allNotifications.single()
        assertEquals("Foodmandu", posted.extras.getString(Notification.EXTRA_TITLE))
        // The last intent saved in the notification's PendingIntent is what a tap would deliver.
        val tap = shadowOf(posted.contentIntent).savedIntents.last()
        // Starting the main screen with that intent replays the tap.
        val main = Robolectric.buildActivity(MainActivity::class.java, tap).setup().get()
        // The main screen starts the vendor router asynchronously, so the test polls for the
        // started intent.
        val vendor = Jobs.waitFor { shadowOf(main).nextStartedActivity }
        assertEquals(VendorTypeCheckerActivity::class.java.name, vendor.component?.className)
        assertEquals("101", vendor.getStringExtra("vendorId"))
    }
}
