package com.app.foodmandu

import androidx.recyclerview.widget.RecyclerView
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import com.app.foodmandu.feature.offersOnShake.OffersOnDeviceShakeActivity
import com.app.foodmandu.mvpArch.feature.feedback.SendFeedbackFragment
import com.app.foodmandu.mvpArch.feature.feedback.sendFeedbackActivity.SendFeedbackActivity
import com.app.foodmandu.util.routes.Routes
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowToast
import standin.server.Req
import standin.server.StandInServer
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.app.foodmandu.enums.MenuType
import com.app.foodmandu.mvpArch.feature.notification.NotificationFragment
import com.app.foodmandu.mvpArch.feature.notification.allNotification.AllNotificationFragment
import com.app.foodmandu.mvpArch.feature.notification.generalNotification.GeneralNotificationFragment
import com.app.foodmandu.mvpArch.feature.notification.orderNotification.OrderNotificationFragment
import com.app.foodmandu.mvpArch.feature.notification.notificationDetail.NotificationDetailActivity
import com.app.foodmandu.mvpArch.feature.webView.webViewActivity.WebViewActivity
import org.robolectric.RuntimeEnvironment
import com.app.foodmandu.feature.base.BaseMvpActivity
import com.app.foodmandu.feature.bottomNav.MainActivity
import com.app.foodmandu.model.UserAddressDetail
import com.app.foodmandu.model.event.UserLocationData
import com.app.foodmandu.mvpArch.feature.account.AccountFragment
import com.app.foodmandu.mvpArch.feature.customLocation.DirectionMapFragment
import com.app.foodmandu.mvpArch.feature.customLocation.cartDeliveryToAddress.CartDeliverToFragment
import com.app.foodmandu.mvpArch.feature.manageDeliveryAddress.ManageDeliveryAddressFragment
import com.app.foodmandu.mvpArch.feature.shared.adapter.cartDeliverAdapter.CartDeliverToAdapter
import com.app.foodmandu.util.LocationPreference
import com.app.foodmandu.model.UserCredentials
import com.app.foodmandu.mvpArch.feature.repository.LoginRepository
import com.app.foodmandu.mvpArch.feature.voucherVault.VoucherVaultActivity
import com.app.foodmandu.util.Util
import app.profile.ActionTask
import com.app.foodmandu.mvpArch.feature.repository.UpdateProfileRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// Addresses, vouchers, notifications, the More menu and its screens, driven
// through the app against the stand-in backend.
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp-xhdpi")
class MoreAndHomeJobsTest {
    @Before
    fun logIn() {
        Jobs.backend()
        // The token request the login screen makes, then the saves its success path makes.
        val dto = Jobs.logIn()
        // Then the profile request the login makes, which stores the user and its addresses.
        io.reactivex.Single.create<Any?>(ActionTask(UpdateProfileRepository(), 5, "${dto.tokenType} ${dto.accessToken}", null)).blockingGet()
    }

    @After
    fun stop() {
        org.koin.core.context.GlobalContext.stopKoin()
    }

    // The voucher vault lists the user's codes; a code typed into the add sheet goes to the backend, and the list
    // shows it once the success message is closed.
    @Test
    fun voucherVaultListsAndAddsCodes() {
        val activity = Robolectric.buildActivity(VoucherVaultActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rvVouchers)
        Jobs.waitFor { list.adapter!!.itemCount == 1 }
        assertEquals(1, list.adapter!!.itemCount)

        val requests = Jobs.requests()
        activity.findViewById<android.view.View>(R.id.addVoucherBtn).performClick()
        val sheet = Jobs.waitFor { activity.supportFragmentManager.findFragmentByTag("addVoucherBottomSheetDialog")?.view }
        sheet.findViewById<android.widget.EditText>(R.id.text).setText(" MOMO10 ")
        sheet.findViewById<android.view.View>(R.id.button).performClick()
        Jobs.waitFor { Jobs.dialogTexts()?.takeIf { "The voucher has been added to your vault." in it } }
        assertEquals("""{"voucherCode":"MOMO10"}""", requests.single().substringAfter("{} "))
        Jobs.confirmDialog()
        Jobs.waitFor { list.adapter!!.itemCount == 2 }
    }

    /** The main screen as the splash leaves it, with the tab whose title is [title] selected. */
    private fun mainTab(title: String): MainActivity {
        LocationPreference.preferredLocation = UserAddressDetail().apply { userLocationData = UserLocationData("", 27.7172, 85.324) }
        BaseMvpActivity.skipSplashScreen = true
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val bar = main.findViewById<android.view.View>(R.id.bottomNavbar)
        val label = Jobs.waitFor { Jobs.views(bar).filterIsInstance<android.widget.TextView>().find { it.text.toString() == title } }
        generateSequence(label as android.view.View) { it.parent as? android.view.View }.first { it.hasOnClickListeners() }.performClick()
        Jobs.waitFor { true }
        return main
    }

    private fun fragment(main: MainActivity, tag: String) = Jobs.waitFor { main.supportFragmentManager.findFragmentByTag(tag)?.takeIf { it.isResumed } }

    /** The address list, from the account tab's "addresses" row, once it shows [rows] addresses. */
    private fun addressList(rows: Int): Pair<MainActivity, ManageDeliveryAddressFragment> {
        val main = mainTab("Account")
        val account = fragment(main, "AccountFragment") as AccountFragment
        account.binding!!.menuAddresses.performClick()
        val list = fragment(main, "ManageDeliveryAddressFragment") as ManageDeliveryAddressFragment
        Jobs.waitFor { list.binding!!.recyclerView.let { it.adapter!!.itemCount == rows + 1 && it.childCount > 0 && !it.isLayoutRequested } }
        return main to list
    }

    private fun titles(list: ManageDeliveryAddressFragment): List<String> {
        val rv = list.binding!!.recyclerView
        return Jobs.views(rv).filter { it.id == R.id.addressTitle }.map { (it as android.widget.TextView).text.toString() }
    }

    // The account tab's address row lists the user's saved addresses, newest first.
    @Test
    fun addressesAreListed() {
        val (_, list) = addressList(2)
        assertEquals(listOf("Office", "Home"), titles(list))
    }

    // The add-address row opens the form and the map picker; the picked point and the form go to the backend,
    // and the list shows the new address. Editing an address saves the changed title.
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp-xhdpi")
    fun addressIsAddedAndEdited() {
        val (main, list) = addressList(2)
        val rv = list.binding!!.recyclerView
        // Places, a service not rebuilt here, is set up as the app would find it on a device.
        com.google.android.libraries.places.api.Places.initializeWithNewPlacesApiEnabled(main, "stand-in", java.util.Locale.US)
        rv.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        val form = fragment(main, "CartDeliverToFragment") as CartDeliverToFragment
        val map = fragment(main, "DirectionMapFragment") as DirectionMapFragment
        // The map SDK is not rebuilt here: the test does its part, the map settled on a point, whose address the
        // picker's map-loaded callback looks up. The backend names it and the picker hands it back to the form.
        map.latitude = 27.695; map.longitude = 85.312
        map.presenter.getZoneAndCity(map.latitude, map.longitude)
        Jobs.waitFor { form.isResumed && form.binding!!.locationAddressText.text.startsWith("Near Kathmandu (2.") }
        form.binding!!.firstNameInput.setText("Sita")
        form.binding!!.lastNameInput.setText("Thapa")
        form.binding!!.addressTitleInput.setText("Gym")
        form.binding!!.addressDirectionInput.setText("Behind the stadium")
        form.binding!!.phone1Input.setText("9800000002")
        form.binding!!.submitButton.performClick()
        Jobs.waitFor { list.isResumed && titles(list).size == 3 }
        assertEquals(listOf("Gym", "Office", "Home"), titles(list))

        rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.editButton).performClick()
        val edit = fragment(main, "CartDeliverToFragment") as CartDeliverToFragment
        assertEquals("Gym", edit.binding!!.addressTitleInput.text.toString())
        assertEquals("Sita Thapa", "${edit.binding!!.firstNameInput.text} ${edit.binding!!.lastNameInput.text}")
        edit.binding!!.addressTitleInput.setText("Gym and pool")
        edit.binding!!.submitButton.performClick()
        Jobs.waitFor { list.isResumed && titles(list) == listOf("Gym and pool", "Office", "Home") }

        // The second and third rows are edited too, each saved under its own id.
        for ((row, title) in listOf(1 to "Office 2", 2 to "Home 2")) {
            rv.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<android.view.View>(R.id.editButton).performClick()
            val form = fragment(main, "CartDeliverToFragment") as CartDeliverToFragment
            form.binding!!.addressTitleInput.setText(title)
            form.binding!!.addressDirectionInput.setText("Main gate")
            form.binding!!.submitButton.performClick()
            Jobs.waitFor { list.isResumed && titles(list).contains(title) }
        }
        assertEquals(listOf("Gym and pool", "Office 2", "Home 2"), titles(list))
        val saved = Jobs.requests.filter { it.path.endsWith("AddOrUpdateAddress", true) }.takeLast(2)
        assertEquals(listOf("2", "1"), saved.map { org.json.JSONObject(it.body).optString("Id", it.params["Id"] ?: "") })
        screen(main, "address-list-edited")
    }

    // An address row's delete button asks first; after the confirmation the backend deletes it, the backend's
    // message shows and the list no longer holds the address.
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp-xhdpi")
    fun addressIsDeleted() {
        val (main, list) = addressList(2)
        val rv = list.binding!!.recyclerView
        assertEquals(listOf("Office", "Home"), titles(list))
        rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.removeButton).performClick()
        Jobs.waitFor { Jobs.dialogTexts() }
        Jobs.confirmDialog()
        Jobs.waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it == "The address has been deleted." } }
        assertEquals("2", Jobs.requests.single { it.path.endsWith("DeleteAddress", true) }.params["AddressId"])
        Jobs.waitFor { titles(list) == listOf("Home") }
        screen(main, "address-list-deleted")
    }

    /** Draws [activity] as the screen shows it into target/screens/[name].png. */
    private fun screen(activity: android.app.Activity, name: String) {
        val root = activity.window.decorView
        val bitmap = android.graphics.Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), android.graphics.Bitmap.Config.ARGB_8888)
        root.draw(android.graphics.Canvas(bitmap))
        java.io.File("target/screens").mkdirs()
        java.io.FileOutputStream("target/screens/$name.png").use { bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
    }

    // The inbox shows its four tabs, each tab its own category; scrolling asks for the next page, which adds
    // nothing when there is none; the unread count is reset; a tapped notification opens its link; the Order tab lists
    // its own.
    @Test
    fun notificationInboxTabsPagesAndLinks() {
        val requests = Jobs.requests()
        val main = mainTab("Notifications")
        val inbox = fragment(main, "NotificationFragment") as NotificationFragment
        val tabs = inbox.binding!!.tabLayout
        Jobs.waitFor { tabs.tabCount == 4 }
        assertEquals(listOf("All", "General", "Offers", "Order"), (0 until 4).map { i ->
            tabs.getTabAt(i)!!.view.findViewById<android.widget.TextView>(R.id.tabTitle).text.toString() })
        val all = Jobs.waitFor { inbox.childFragmentManager.fragments.filterIsInstance<AllNotificationFragment>().firstOrNull() }
        val rv = all.binding!!.recyclerView
        Jobs.waitFor { rv.adapter?.itemCount == 4 }
        assertTrue(Jobs.waitFor { requests.filter { "App/Info" in it } }.isNotEmpty())

        all.scrollListener!!.onScrolled(rv, 0, 10)
        Jobs.waitFor { requests.any { "PageNumber=2" in it } }
        Jobs.waitFor { all.scrollListener!!.loading == false }
        assertEquals(4, rv.adapter!!.itemCount)
        assertEquals(1, requests.count { "PageNumber=2" in it })

        tabs.getTabAt(1)!!.select()
        val general = Jobs.waitFor { inbox.childFragmentManager.fragments.filterIsInstance<GeneralNotificationFragment>().firstOrNull() }
        Jobs.waitFor { general.binding!!.recyclerView.adapter?.itemCount == 2 }

        tabs.getTabAt(0)!!.select()
        Jobs.waitFor { Jobs.views(rv).firstOrNull { it is android.widget.TextView && it.isShown && it.text.startsWith("Tell us how your order") } }
            .let { generateSequence(it) { v -> v.parent as? android.view.View }.first { v -> v.parent === rv } }.performClick()
        val web = Jobs.next(main, WebViewActivity::class.java)
        assertEquals("https://service.example/pages/rate-your-order", web.intent.getStringExtra("intent_url"))

        // Back on the inbox, the Order tab shows its row on its first visit.
        tabs.getTabAt(3)!!.select()
        Jobs.waitFor { inbox.childFragmentManager.fragments.filterIsInstance<OrderNotificationFragment>().firstOrNull()?.view
            ?.let { v -> Jobs.views(v).any { it is android.widget.TextView && it.isShown && it.text.toString() == "Rate your last order" } } }
    }

    // A push about an app-content notification opens its detail with the title and the page it carries.
    @Test
    fun notificationDetailShowsTitleAndContent() {
        LocationPreference.preferredLocation = UserAddressDetail().apply { userLocationData = UserLocationData("", 27.7172, 85.324) }
        BaseMvpActivity.skipSplashScreen = true
        val push = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .putExtra("targetView", "App-Content").putExtra("targetId", "4").putExtra("fromNotification", true)
        val main = Robolectric.buildActivity(MainActivity::class.java, push).setup().get()
        val detail = Jobs.next(main, NotificationDetailActivity::class.java)
        assertTrue(Jobs.views(detail.window.decorView).filterIsInstance<android.widget.TextView>().any { it.text.toString() == "New delivery hours" })
        val web = shadowOf(Jobs.views(detail.window.decorView).filterIsInstance<android.webkit.WebView>().single())
        assertTrue(web.lastLoadDataWithBaseURL.data.contains("Later deliveries"))
    }

    // The More tab shows the stored app info and its menu; a page row opens the web page, the call row lists the
    // support numbers and a social icon opens the app's page.
    @Test
    fun moreMenuShowsInfoPagesAndContacts() {
        val main = mainTab("More")
        val root = fragment(main, "MoreFragment").view!!
        Jobs.waitFor { frames(); composeTexts(root).containsAll(listOf("Feedback", "FAQs", "Call us", "4.9.0", "(c) 2026")) }

        composeClick(root, "FAQs")
        val page = Jobs.next(main, WebViewActivity::class.java)
        assertEquals(MenuType.FAQS, page.intent.getSerializableExtra("intent_menu_type"))
        assertEquals("FAQs", page.findViewById<android.widget.TextView>(R.id.titleView).text.toString())

        composeClick(root, "Call us")
        assertTrue(Jobs.waitFor { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
            .let { Jobs.views(it.window!!.decorView) }.filterIsInstance<android.widget.TextView>().any { it.text.toString() == "01-4000000" })
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss()

        // The first of the social icons (no text of their own) is the Facebook page.
        composeNodes(root).first { it.config.contains(SemanticsActions.OnClick) && it.config.getOrNull(SemanticsProperties.Text) == null }
            .config[SemanticsActions.OnClick].action!!.invoke()
        val social = Jobs.waitFor { shadowOf(main).nextStartedActivity }
        assertEquals(Intent.ACTION_VIEW, social.action)
        assertEquals("https://facebook.example/demo-eats", social.dataString)
    }

    /** The seed's one order of the demo user: its id and number, as the backend lists them. */
    private fun seedOrder(): Pair<String, String> {
        val body = StandInServer.routes["api.example"]!!(Req("GET", "api.example", "webapi/api/v2/order/OrderHistory", mapOf(),
            mapOf("authorization" to "bearer " + Util.getAccessToken()), "")).body
        return Regex("\"OrderId\":(\\d+)").find(body)!!.groupValues[1] to Regex("\"OrderNumber\":\"([^\"]+)\"").find(body)!!.groupValues[1]
    }

    // The More menu's feedback form opens with the app info's questionnaire title and no error, asks for a text,
    // and sends general feedback; an order's feedback form sends feedback on that order.
    @Test
    fun feedbackIsSentGeneralAndPerOrder() {
        val (orderId, _) = seedOrder()
        val requests = Jobs.requests()
        val main = mainTab("More")
        val root = fragment(main, "MoreFragment").view!!
        Jobs.waitFor { frames(); "Feedback" in composeTexts(root) }
        composeClick(root, "Feedback")
        val form = fragment(main, "SendFeedbackFragment") as SendFeedbackFragment
        Jobs.waitFor { form.binding!!.tvFeedbackTitle.text.toString() == "How are we doing?" }
        assertEquals(null, Jobs.dialogTexts())
        form.binding!!.btnSubmitFeedback.performClick()
        assertEquals("Please write your feedback.", form.binding!!.etFeedback.error.toString())
        form.binding!!.etFeedback.setText("Please deliver to the back gate")
        form.binding!!.btnSubmitFeedback.performClick()
        Jobs.waitFor { ShadowToast.getTextOfLatestToast() == "Thank you for your feedback." }
        assertTrue(requests.any { "General/CustomerFeedback" in it && "Please deliver to the back gate" in it })

        Routes.openFeedback(main, orderId, 0, 0, "")
        val screen = Jobs.next(main, SendFeedbackActivity::class.java)
        val orderForm = Jobs.waitFor { screen.supportFragmentManager.fragments.filterIsInstance<SendFeedbackFragment>().firstOrNull { it.isResumed } }
        orderForm.binding!!.etFeedback.setText("The momo were cold")
        orderForm.binding!!.btnSubmitFeedback.performClick()
        Jobs.waitFor { ShadowToast.getTextOfLatestToast() == "Thank you for rating your order." }
        assertTrue(requests.any { it.startsWith("POST") && "order/Feedback" in it && "The momo were cold" in it && orderId in it })
    }

    // A web page opens in the app with its title and loads its address.
    @Test
    fun webPageOpensInApp() {
        val main = mainTab("More")
        Routes.openWebView(main, MenuType.URL, "https://service.example/pages/offers", "Offers")
        val page = Jobs.next(main, WebViewActivity::class.java)
        assertEquals("Offers", page.findViewById<android.widget.TextView>(R.id.titleView).text.toString())
        val web = Jobs.waitFor { Jobs.views(page.window.decorView).filterIsInstance<android.webkit.WebView>().firstOrNull() }
        assertEquals("https://service.example/pages/offers", shadowOf(web).lastLoadedUrl)
    }

    // Shaking the phone on the offer screen claims the prize code; the win and its message are kept for the
    // dialog shown when the animation ends.
    @Test
    fun shakeClaimsThePrize() {
        val requests = Jobs.requests()
        val intent = Intent(RuntimeEnvironment.getApplication(), OffersOnDeviceShakeActivity::class.java)
            .putExtra(OffersOnDeviceShakeActivity.INTENT_PRIZE, "Free momo").putExtra(OffersOnDeviceShakeActivity.INTENT_CODE, "SHAKE-MOMO")
        val controller = Robolectric.buildActivity(OffersOnDeviceShakeActivity::class.java, intent)
        val sensors = shadowOf(controller.get().getSystemService(SensorManager::class.java))
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        sensors.addSensor(accelerometer)
        val game = controller.setup().get()
        for (i in 0 until 10) sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
            .setSensor(accelerometer).setValues(floatArrayOf(20f, 0f, 0f)).setTimestamp(i * 40_000_000L).build())
        Jobs.waitFor { game.isWinner }
        assertTrue(requests.single { "claimprize" in it }.contains("SHAKE-MOMO"))
        assertEquals("You won a free plate of momo!", game.resultMessage)
    }

    /** Lets Compose draw its frames. */
    private fun frames() = shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))

    private fun composeNodes(root: android.view.View): List<SemanticsNode> {
        val owner = Jobs.views(root).filterIsInstance<RootForTest>().single().semanticsOwner
        fun walk(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { walk(it) }
        return walk(owner.rootSemanticsNode)
    }

    private fun composeTexts(root: android.view.View) =
        composeNodes(root).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    private fun composeClick(root: android.view.View, text: String) {
        composeNodes(root).first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } &&
            n.config.contains(SemanticsActions.OnClick) }.config[SemanticsActions.OnClick].action!!.invoke()
        frames()
    }
}
