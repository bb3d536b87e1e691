package com.app.foodmandu

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.app.foodmandu.feature.orderHistory.orderHistoryDetail.orderHistoryDetailActivity.OrderHistoryDetailNewActivity
import com.app.foodmandu.model.UserCredentials
import com.app.foodmandu.mvpArch.feature.orderHistory.orderHistoryActivity.OrderHistoryActivityNew
import com.app.foodmandu.mvpArch.feature.repository.LoginRepository
import com.app.foodmandu.feature.orderHistory.orderHistoryDetail.orderHistoryDetailFragment.OrderHistoryDetailNewFragment
import com.app.foodmandu.mvpArch.feature.cart.cancelTip.CancelTipDialogFragment
import com.app.foodmandu.mvpArch.feature.cart.cartActivity.CartActivity
import com.app.foodmandu.mvpArch.feature.deliveryBoyTracking.LocationUpdatesService
import com.app.foodmandu.mvpArch.feature.deliveryBoyTracking.MapActivity
import com.app.foodmandu.mvpArch.feature.orderHistoryFilter.OrderHistoryFilterActivity
import com.app.foodmandu.util.DatePickerDialog
import com.app.foodmandu.util.Util
import com.app.foodmandu.util.moreConstants.Constants
import android.widget.Button
import android.widget.EditText
import android.widget.RadioGroup
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.server.Backend
import standin.server.Req
import standin.server.Resp
import standin.server.StandInServer
import java.util.Collections

// Order jobs (C18-C28), driven through the app's screens and presenters against the stand-in backend.
@RunWith(RobolectricTestRunner::class)
class CheckoutAndOrderJobsTest {
    /** Every request the backend answered in this test: method, path and fields. */
    private val seen: MutableList<Req> = Collections.synchronizedList(ArrayList())
    private val original = HashMap<String, (Req) -> Resp>()

    @Before
    fun logIn() {
        Jobs.backend()
        for (host in listOf("api.example", "service.example")) {
            val backend = StandInServer.routes[host]!!
            original[host] = backend
            StandInServer.routes[host] = { r: Req -> seen.add(r); backend(r) }
        }
        // The token request the login screen makes, then the saves its success path makes.
        val dto = Jobs.logIn()
    }

    @After
    fun stop() {
        org.koin.core.context.GlobalContext.stopKoin()
    }

    /** The seed order (1004), moved to [minutesAgo]: 0 is just placed, 30 on the way with a rider, 60 complete. */
    private fun seedOrderPlaced(minutesAgo: Int) {
        val order = backendState<MutableList<MutableMap<String, Any?>>>("orders").single()
        order["Placed"] = System.currentTimeMillis() - minutesAgo * 60_000L
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> backendState(field: String): T {
        // The backend sits behind the handlers that record requests: follow each one's captured handler down to it.
        var target: Any? = original["api.example"]!!
        var backend: Backend? = null
        while (backend == null && target != null) {
            val values = generateSequence<Class<*>>(target.javaClass) { it.superclass }.flatMap { it.declaredFields.asSequence() }
                .filter { !java.lang.reflect.Modifier.isStatic(it.modifiers) }.map { it.isAccessible = true; it.get(target) }.toList()
            backend = values.filterIsInstance<Backend>().firstOrNull()
            target = values.firstOrNull { it is Function<*> }
        }
        return Backend::class.java.getDeclaredField(field).apply { isAccessible = true }.get(backend) as T
    }

    /** A request's fields: query, form and JSON body. */
    private class Args(r: Req) {
        val m = HashMap<String, String>().apply {
            putAll(r.params)
            if (r.body.trimStart().startsWith("{")) org.json.JSONObject(r.body).let { o -> o.keys().forEach { put(it, o.get(it).toString()) } }
        }
        operator fun get(k: String) = m.entries.find { it.key.equals(k, true) }?.value
    }

    private fun requests(path: String) = synchronized(seen) {
        seen.filter { it.path.removePrefix("webapi/").removePrefix("api/").removePrefix("v2/").trim().equals(path, true) }
    }

    private fun historyScreen(): Pair<OrderHistoryActivityNew, RecyclerView> {
        val activity = Robolectric.buildActivity(OrderHistoryActivityNew::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rvOrderHistory)
        Jobs.waitFor { list.visibility == View.VISIBLE && list.findViewHolderForAdapterPosition(0) != null }
        return activity to list
    }

    private fun detailScreen(orderId: String): OrderHistoryDetailNewActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), OrderHistoryDetailNewActivity::class.java).putExtra("intent_order_id", orderId)
        val activity = Robolectric.buildActivity(OrderHistoryDetailNewActivity::class.java, intent).setup().get()
        Jobs.waitFor { activity.findViewById<TextView>(R.id.tvOrderNumber)?.text?.isNotEmpty() }
        return activity
    }

    // The order history asks for pending then completed orders, lists the user's orders and pages on scrolling.
    @Test
    fun orderHistoryListsMyOrders() {
        // A second, older order of the user, so that the list runs past the bottom of the screen.
        val orders = backendState<MutableList<MutableMap<String, Any?>>>("orders")
        orders.add(LinkedHashMap(orders.single()).apply { this["OrderId"] = 1005; this["OrderNumber"] = "SO-1005"; this["Placed"] = (this["Placed"] as Long) - 86_400_000L })
        val (activity, list) = historyScreen()
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("#SO-1004", row.findViewById<TextView>(R.id.order_history_item_order_number_value).text.toString())
        // The row's status once, and the delivery time beside its label.
        assertEquals("Delivery time", row.findViewById<TextView>(R.id.orderLabelTextView).text.toString())
        assertTrue(Regex("[A-Z][a-z]{2} \\d{1,2} \\d{4} \\d{1,2}:\\d{2} [AP]M").matches(row.findViewById<TextView>(R.id.orderValueTextView).text))
        assertEquals(listOf("1", "1"), requests("order/OrderHistory").map { it.params["Offset"] })
        val scroll = activity.findViewById<NestedScrollView>(R.id.nestedScrollView)
        scroll.scrollTo(0, 100_000)
        val pages = Jobs.waitFor { requests("order/OrderHistory").takeIf { it.size == 3 } }
        assertEquals("2", pages[2].params["Offset"])
        Jobs.waitFor { list.adapter!!.itemCount == 2 }
    }

    // The bookmark on a history row bookmarks the order on the backend.
    @Test
    fun bookmarkFromHistory() {
        val (_, list) = historyScreen()
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.order_history_item_bookmark_icon).performClick()
        val sent = Jobs.waitFor { requests("order/bookmark").firstOrNull() }
        assertEquals("Add", sent.params["Action"])
    }

    // The order detail shows the order and its live status; a complete order can't be cancelled.
    @Test
    fun orderDetailShowsStatus() {
        val activity = detailScreen("1004")
        assertEquals("SO-1004", activity.findViewById<TextView>(R.id.tvOrderNumber).text.toString())
        assertEquals("Complete", activity.findViewById<TextView>(R.id.tvOrderStatus).text.toString())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.btnCancelOrder).visibility)
    }

    // The toolbar's cart on the order detail opens the cart, sliding it up, and nothing after it.
    @Test
    fun toolbarCartOpensCart() {
        val activity = detailScreen("1004")
        activity.findViewById<View>(R.id.imgCart).performClick()
        val started = generateSequence { shadowOf(activity).nextStartedActivity }.toList()
        assertEquals(listOf(CartActivity::class.java.name), started.map { it.component?.className })
        assertEquals(R.anim.slide_up_fast, shadowOf(activity).pendingTransitionEnterAnimationResourceId)
    }

    // The filter screen lists the restaurants ordered from; dates alone ("All" restaurants, sent as "null"), then
    // the chosen restaurant and dates, filter the history.
    @Test
    fun filterHistoryByRestaurantAndDates() {
        val (history, list) = historyScreen()
        for ((row, vendorId) in listOf(0 to "null", 1 to "101")) {
            Thread.sleep(1000) // the filter button takes one tap a second (its throttle runs on the real clock)
            history.findViewById<View>(R.id.ivFilter).performClick()
            val filter = Jobs.next(history, OrderHistoryFilterActivity::class.java)
            val vendors = filter.findViewById<RecyclerView>(R.id.rvRestaurants)
            Jobs.waitFor { vendors.adapter?.itemCount == 2 && vendors.findViewHolderForAdapterPosition(1) != null }
            vendors.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
            filter.findViewById<View>(R.id.etStartDate).performClick()
            val picker = Jobs.waitFor { filter.supportFragmentManager.findFragmentByTag("start_date_picker") as DatePickerDialog? }
            val yesterday = java.util.Calendar.getInstance().apply { add(java.util.Calendar.DAY_OF_MONTH, -2) }
            filter.onDateSet(picker, yesterday[java.util.Calendar.YEAR], yesterday[java.util.Calendar.MONTH], yesterday[java.util.Calendar.DAY_OF_MONTH])
            filter.findViewById<View>(R.id.tvApply).performClick()
            assertTrue(filter.isFinishing)
            seen.clear()
            shadowOf(history).receiveResult(filter.intent, shadowOf(filter).resultCode, shadowOf(filter).resultIntent)
            val sent = Jobs.waitFor { requests("order/OrderHistory").takeIf { it.size == 2 } }
            assertEquals(vendorId, sent[1].params["VendorId"])
            assertEquals(String.format(java.util.Locale.ENGLISH, "%1\$tm/%1\$td/%1\$tY", yesterday), sent[1].params["FromDate"])
            Jobs.waitFor { list.visibility == View.VISIBLE && list.adapter!!.itemCount == 1 }
        }
    }

    // Cancelling a just-placed order asks for a reason; with one it cancels on the backend and the detail shows it.
    @Test
    fun cancelOrderWithReason() {
        seedOrderPlaced(0)
        val activity = detailScreen("1004")
        activity.findViewById<View>(R.id.btnCancelOrder).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.btnSubmit).performClick()
        assertEquals("Please choose a reason for cancelling.", dialog.findViewById<TextView>(R.id.tvCancelError).takeIf { it.isShown }?.text.toString())
        val reasons = dialog.findViewById<RadioGroup>(R.id.rg_reasons)
        reasons.check(3)
        dialog.findViewById<View>(R.id.btnSubmit).performClick()
        button(Jobs.waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && "Your order has been cancelled." in shownTexts() } }.window!!.decorView, "OK")!!.performClick()
        Jobs.waitFor { activity.findViewById<TextView>(R.id.tvOrderStatus).text.toString() == "Cancelled" }
        assertEquals("3", requests("order/CancelRecurringOrder").single().let { Args(it)["reasonId"] })
    }

    // From the account tab's order history, reorder puts the order's items in a new basket and opens the cart.
    @Test
    fun reorderOpensCart() {
        val main = Jobs.mainScreen()
        val tabs = main.binding!!.bottomNavbar.findViewById<ViewGroup>(com.ashokvarma.bottomnavigation.R.id.bottom_navigation_bar_item_container)
        Jobs.waitFor { tabs.childCount == 6 && com.app.foodmandu.model.AppInfo.getAll().isNotEmpty() }
        tabs.getChildAt(4).performClick()
        Jobs.waitFor { main.findViewById<View>(R.id.menuOrderHistory) }.performClick()
        val list = Jobs.waitFor { main.findViewById<RecyclerView>(R.id.rvOrderHistory)?.findViewHolderForAdapterPosition(0) }
        list.itemView.performClick()
        val detail = Jobs.waitFor { main.supportFragmentManager.fragments.filterIsInstance<OrderHistoryDetailNewFragment>().firstOrNull()?.binding?.takeIf { it.tvOrderNumber.text.isNotEmpty() } }
        assertEquals("SO-1004", detail.tvOrderNumber.text.toString())
        detail.btnReorder.performClick()
        Jobs.waitFor { requests("order/Reorder").isNotEmpty() }
        // The screens started, oldest first (the shadow hands out the newest first).
        val started = Jobs.waitFor { generateSequence { shadowOf(main).nextStartedActivity }.toList().reversed().takeIf { it.isNotEmpty() } }
        assertEquals(listOf(5001, 5004), backendState<MutableList<Any>>("carts").single().let { cart ->
            (cart.javaClass.getDeclaredField("items").apply { isAccessible = true }.get(cart) as List<*>).map { item ->
                item!!.javaClass.getDeclaredField("productId").apply { isAccessible = true }.getInt(item) } })
        // The cart of the order's vendor alone, nothing after it: it lists the reordered items and sends no one to the
        // splash; back from it shows the order again.
        assertEquals(listOf(CartActivity::class.java.name), started.map { it.component?.className })
        assertEquals("101", started[0].getStringExtra("cartRestaurantId"))
        val cart = Robolectric.buildActivity(CartActivity::class.java, started[0]).setup().get()
        val items = cart.findViewById<RecyclerView>(R.id.rvCartItems)
        Jobs.waitFor { items.childCount == 2 }
        assertEquals(listOf("Chicken Steam Momo", "Masala Tea"), (0 until 2).map { items.getChildAt(it).findViewById<TextView>(R.id.product_name).text.toString() })
        assertEquals(null, shadowOf(cart).nextStartedActivity ?: shadowOf(main).nextStartedActivity)
        assertFalse(cart.isFinishing || main.isFinishing)
        cart.onBackPressedDispatcher.onBackPressed()
        assertTrue(cart.isFinishing)
        assertTrue(detail.root.isShown)
    }

    // Reordering from a vendor whose basket already holds items shows those items first; going on empties the
    // basket on the backend, then reorders and opens the cart.
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp-xhdpi")
    fun reorderShowsItemsAlreadyInBasket() {
        seedOrderPlaced(30)
        val main = Jobs.mainScreen()
        val strip = Jobs.waitFor { main.findViewById<RecyclerView>(R.id.activeOrdersRecyclerView)?.takeIf { it.isShown && it.childCount == 1 } }
        strip.getChildAt(0).findViewById<View>(R.id.cclActiveOrder).performClick()
        val detail = Jobs.waitFor { main.supportFragmentManager.fragments.filterIsInstance<OrderHistoryDetailNewFragment>().firstOrNull()?.takeIf { it.binding?.itemsContainer?.childCount == 2 } }
        // The first ordered dish is put in the basket again from its dialog.
        detail.binding!!.itemsContainer.getChildAt(0).performClick()
        val dish = Jobs.waitFor { main.supportFragmentManager.findFragmentByTag("cart_dialog")?.view }
        dish.findViewById<View>(R.id.updateToCart).performClick()
        val basket = Jobs.waitFor { com.app.foodmandu.model.ShoppingCart.findByRestaurantId("101") }
        detail.binding!!.btnReorder.performClick()
        val notice = Jobs.waitFor { detail.childFragmentManager.findFragmentByTag("ExistingItemsDialogFragment")?.view?.takeIf { it.findViewById<RecyclerView>(R.id.rvExistingItems).childCount == 1 } }
        val row = notice.findViewById<RecyclerView>(R.id.rvExistingItems).getChildAt(0)
        assertEquals("Chicken Steam Momo", row.findViewById<TextView>(R.id.item_name).text.toString())
        Jobs.waitFor { true }
        notice.rootView.let { root ->
            val bitmap = android.graphics.Bitmap.createBitmap(root.width, root.height, android.graphics.Bitmap.Config.ARGB_8888)
            root.draw(android.graphics.Canvas(bitmap))
            java.io.FileOutputStream("target/screens/reorder-existing-items.png").use { bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        }
        notice.findViewById<View>(R.id.btnProceed).performClick()
        Jobs.waitFor { requests("order/Reorder").isNotEmpty() }
        assertEquals("${basket.shoppingCartId}", requests("ShoppingCart/deleteCart").single().params["ShoppingCartId"])
        Jobs.waitFor { detail.childFragmentManager.findFragmentByTag("ExistingItemsDialogFragment") == null }
        val started = Jobs.waitFor { generateSequence { shadowOf(main).nextStartedActivity }.toList().takeIf { it.isNotEmpty() } }
        assertTrue(started.any { it.component?.className == CartActivity::class.java.name })
    }

    // A complete order offers its rating; rating opens the feedback form for that order.
    @Test
    fun rateCompleteOrder() {
        val activity = detailScreen("1004")
        val rate = activity.findViewById<View>(R.id.btnRate)
        assertEquals(View.VISIBLE, rate.visibility)
        rate.performClick()
        val form: Intent = Jobs.waitFor { shadowOf(activity).nextStartedActivity }
        assertEquals("1004", form.getStringExtra("inter_order_id"))
    }

    // With a rider on the way, calling the rider or support dials their number after the confirmation.
    @Test
    fun callRiderOrSupport() {
        seedOrderPlaced(30)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE)
        val activity = detailScreen("1004")
        assertEquals("On the Way", activity.findViewById<TextView>(R.id.tvOrderStatus).text.toString())
        activity.findViewById<View>(R.id.btnCallRider).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val call: Intent = Jobs.waitFor { shadowOf(activity).nextStartedActivity }
        assertEquals(Intent.ACTION_CALL, call.action)
        assertEquals("tel:9800000007", call.dataString)
        activity.findViewById<View>(R.id.btnCallSupport).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertEquals("tel:01-4000000", Jobs.waitFor { shadowOf(activity).nextStartedActivity }.dataString)
    }

    // An order on its way, opened from the home screen's active orders, offers the chat the backend allows; the
    // button opens the support chat.
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp-xhdpi")
    fun chatAboutOrderOnItsWay() {
        seedOrderPlaced(30)
        val main = Jobs.mainScreen()
        val strip = Jobs.waitFor { main.findViewById<RecyclerView>(R.id.activeOrdersRecyclerView)?.takeIf { it.isShown && it.childCount == 1 } }
        strip.getChildAt(0).findViewById<View>(R.id.cclActiveOrder).performClick()
        val detail = Jobs.waitFor { main.supportFragmentManager.fragments.filterIsInstance<OrderHistoryDetailNewFragment>().firstOrNull()?.binding }
        val chat = Jobs.waitFor { detail.btnChat.takeIf { it.isShown } }
        screen(main, "order-detail-chat")
        chat.performClick()
        val started = Jobs.waitFor { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }
        assertEquals("com.synevik.library.ui.screens.main.SyneVikMainActivity", started.component?.className)
    }

    /** Draws [activity] as the screen shows it into target/screens/[name].png. */
    private fun screen(activity: android.app.Activity, name: String) {
        val root = activity.window.decorView
        val bitmap = android.graphics.Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), android.graphics.Bitmap.Config.ARGB_8888)
        root.draw(android.graphics.Canvas(bitmap))
        java.io.File("target/screens").mkdirs()
        java.io.FileOutputStream("target/screens/$name.png").use { bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
    }

    // The restaurant's name checks the restaurant's availability; an ordered item opens that item.
    @Test
    fun openRestaurantAndItemFromOrder() {
        val activity = detailScreen("1004")
        activity.findViewById<View>(R.id.tvVendorName).performClick()
        assertEquals("101", Jobs.waitFor { requests("vendor/VendorAvailability").singleOrNull() }.params["VendorId"])
        // The restaurant is available: the vendor router opens it.
        val router = Jobs.next(activity, com.app.foodmandu.mvpArch.feature.vendorTypeChecker.VendorTypeCheckerActivity::class.java)
        assertEquals("101", router.intent.getStringExtra("vendorId"))
        assertEquals(com.app.foodmandu.mvpArch.feature.restaurantDetail.RestaurantDetailActivityK::class.java.name,
            Jobs.waitFor { shadowOf(router).nextStartedActivity }.component?.className)
        activity.findViewById<ViewGroup>(R.id.itemsContainer).getChildAt(0).performClick()
        val item = Jobs.waitFor { activity.supportFragmentManager.findFragmentByTag("cart_dialog") }
        assertEquals("101", item.requireArguments().getString("Restaurant"))
    }

    // A failed availability check (the backend's server error) opens no restaurant.
    @Test
    fun restaurantNotOpenedWhenAvailabilityCheckFails() {
        val activity = detailScreen("1004")
        for (host in listOf("api.example", "service.example")) StandInServer.routes[host]!!.let { backend ->
            StandInServer.routes[host] = { r: Req ->
                if (r.path.endsWith("VendorAvailability", true)) { seen.add(r); Resp(500, "{\"Message\":\"Server error\"}") } else backend(r) } }
        activity.findViewById<View>(R.id.tvVendorName).performClick()
        Jobs.waitFor { requests("vendor/VendorAvailability").singleOrNull() }
        Jobs.waitFor { Util.progressDialog == null }
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }

    // Tracking opens the map for the rider, whose positions arrive through the rider socket, moving from the
    // restaurant toward the delivery address; the order's completion closes the map.
    @Test
    fun trackRiderLive() {
        seedOrderPlaced(30)
        val detail = detailScreen("1004")
        detail.findViewById<View>(R.id.btnTrackRider).performClick()
        val map = Jobs.next(detail, MapActivity::class.java)
        assertEquals("7", map.intent.getStringExtra("deliveryBoyID"))
        // The system's part: the map's service is created and bound with the map's extras.
        val service = Robolectric.buildService(LocationUpdatesService::class.java, Intent().putExtras(map.intent)).create().get()
        service.onBind(Intent(map, LocationUpdatesService::class.java).putExtra("deliveryBoyID", 7).putExtra("orderID", "1004"))
        val first = Jobs.waitFor { Constants.riderLatitude }
        val next = Jobs.waitFor { Constants.riderLatitude?.takeIf { it != first } }
        // From Himal Momo House (27.7154) toward the Home address (27.6800): a quarter of the way, then on.
        assertEquals(27.7066, first, 0.0005)
        assertTrue("$first $next", next < first)
        assertTrue(Constants.isRiderActive)
        seedOrderPlaced(60)
        Jobs.waitFor(30) { map.isFinishing }
        service.stopUpdates()
    }

    // The rider tip of an order on its way is cancelled with a reason after a confirmation.
    @Test
    fun cancelRiderTip() {
        seedOrderPlaced(30)
        val order = backendState<MutableList<MutableMap<String, Any?>>>("orders").single()
        order["Tip"] = 50.0
        val activity = detailScreen("1004")
        activity.findViewById<View>(R.id.btnCancelTip).performClick()
        val detail = activity.supportFragmentManager.fragments.filterIsInstance<OrderHistoryDetailNewFragment>().single()
        val sheet = Jobs.waitFor { detail.childFragmentManager.findFragmentByTag("CancelTipDialogFragment") as CancelTipDialogFragment? }
        sheet.binding!!.feedbackInput.setText("The rider was late")
        sheet.binding!!.submitButton.performClick()
        button(ShadowDialog.getLatestDialog().window!!.decorView, activity.getString(R.string.cancel_tip_yes))!!.performClick()
        Jobs.waitFor { order["TipCancelled"] == true }
        assertEquals("The rider was late", Args(requests("order/UpdateCancelTipReasons").single())["Comment"])
        // Once the success is confirmed, the order is shown again without the tip to cancel.
        button(Jobs.waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && "The rider tip has been cancelled." in shownTexts() } }.window!!.decorView, "OK")!!.performClick()
        Jobs.waitFor { activity.findViewById<View>(R.id.btnCancelTip).visibility == View.GONE }
    }

    private fun button(view: View, text: String): Button? = when {
        view is Button && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { button(view.getChildAt(it), text) }
        else -> null
    }

    /** The texts of the dialog showing last, if one shows. */
    private fun shownTexts(): List<String> {
        val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } ?: return emptyList()
        fun texts(v: View): List<String> = when (v) {
            is TextView -> listOf(v.text.toString())
            is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
            else -> emptyList()
        }
        return texts(dialog.window!!.decorView)
    }
}
