package com.app.foodmandu

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.app.foodmandu.feature.cart.successDialog.SuccessDialogFragmentNew
import com.app.foodmandu.model.Food
import com.app.foodmandu.model.ShoppingCart
import com.app.foodmandu.model.UserAddressDetail
import com.app.foodmandu.model.event.UserLocationData
import com.app.foodmandu.mvpArch.feature.cart.cartActivity.CartActivity
import com.app.foodmandu.mvpArch.feature.cart.cartCheckout.CartCheckoutFragment
import com.app.foodmandu.mvpArch.feature.cart.cartFragment.CartFragment
import com.app.foodmandu.mvpArch.feature.cart.riderTipBottomSheet.RiderTipBottomSheetFragment
import com.app.foodmandu.mvpArch.feature.customLocation.DirectionMapFragment
import com.app.foodmandu.mvpArch.feature.customLocation.cartDeliveryToAddress.CartDeliverToFragment
import com.app.foodmandu.mvpArch.feature.repository.LoginRepository
import com.app.foodmandu.mvpArch.feature.shoppingCart.ShoppingCartFragment
import com.app.foodmandu.util.LocationPreference
import com.app.foodmandu.util.extensions.toJsonRequestBody
import com.app.foodmandu.util.libs.sweetAlertDialog.SweetAlertDialog
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import standin.server.Req
import standin.server.StandInServer
import java.io.File

// From a basket in the cart tab through the checkout's screens to a placed order, against the stand-in backend.
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class CheckoutJobsTest {
    private lateinit var token: String
    private lateinit var activity: CartActivity
    private lateinit var main: com.app.foodmandu.feature.bottomNav.MainActivity

    @Before
    fun logIn() {
        Jobs.backend()
        LocationPreference.preferredLocation =
            UserAddressDetail().apply { userLocationData = UserLocationData("", 27.7172, 85.324) }
        val dto = Jobs.logIn()
        token = dto.tokenType + " " + dto.accessToken
        // The basket: three plates of momo (Rs 660) at Himal Momo House, put in by another device of the user.
        LoginRepository().api.changeCartItem(token, mapOf("ProductId" to "5001", "Quantity" to "3", "Note" to "").toJsonRequestBody())
            .blockingGet().body()!!
    }

    @After
    fun stop() {
        org.koin.core.context.GlobalContext.stopKoin()
    }

    /** The cart tab's basket opened, then its checkout, once it shows the backend's totals. */
    private fun openCheckout(): CartCheckoutFragment {
        main = Jobs.mainScreen()
        val tabs = Jobs.waitFor {
            main.binding!!.bottomNavbar.findViewById<ViewGroup>(com.ashokvarma.bottomnavigation.R.id.bottom_navigation_bar_item_container)
                .takeIf { it.childCount >= 5 }
        }
        tabs.getChildAt(tabs.childCount - 3).performClick()
        val baskets = Jobs.waitFor { main.supportFragmentManager.fragments.filterIsInstance<ShoppingCartFragment>().firstOrNull() }
        Jobs.waitFor { baskets.recyclerView?.takeIf { it.childCount > 0 } }.getChildAt(0).performClick()
        activity = Jobs.next(baskets.requireActivity(), CartActivity::class.java)
        val cart = Jobs.waitFor { activity.supportFragmentManager.findFragmentByTag("CartFragment") as CartFragment? }
        Jobs.waitFor { cart.binding?.rvCartTotals?.adapter?.itemCount?.takeIf { it > 0 } }
        cart.binding!!.btnCheckout.performClick()
        val checkout = fragment("CartCheckoutFragment") as CartCheckoutFragment
        Jobs.waitFor { grandTotal(checkout) }
        return checkout
    }

    private fun fragment(tag: String): Fragment =
        Jobs.waitFor { activity.supportFragmentManager.findFragmentByTag(tag)?.takeIf { it.isResumed } }

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** The rows a list shows, each row's texts joined by "|". */
    private fun rows(list: RecyclerView) = (0 until list.childCount).map { texts(list.getChildAt(it)).joinToString("|") }

    /** The checkout's totals rows, once laid out. */
    /** The totals rows, each as its amount, then its other texts, joined by "|". */
    private fun totals(checkout: CartCheckoutFragment) = checkout.binding!!.rvSubTotal.let { list ->
        (0 until list.childCount).map { list.getChildAt(it) }.map { row ->
            val shown = texts(row).filter { it.isNotEmpty() }
            val amount = shown.firstOrNull { it.startsWith("Rs") }
            (listOfNotNull(amount) + shown.filter { it != amount }).joinToString("|")
        }
    }

    private fun grandTotal(checkout: CartCheckoutFragment): String? =
        totals(checkout).firstOrNull { "GRAND TOTAL" in it }?.substringBefore('|')

    /** Whether the grand total shown is Rs [amount] (the tip is added to it as a double). */
    private fun totalIs(checkout: CartCheckoutFragment, amount: Double) =
        grandTotal(checkout)?.removePrefix("Rs.")?.trim()?.toDoubleOrNull()?.let { Math.abs(it - amount) < 0.005 } == true

    /** The row of [list] at [position], scrolled to as a user would. */
    private fun row(list: RecyclerView, position: Int): View {
        list.scrollToPosition(position)
        return Jobs.waitFor { list.findViewHolderForAdapterPosition(position)?.itemView }
    }

    /** The stand-in backend's answer to a GET of [path] for the demo user. */
    @Suppress("UNCHECKED_CAST")
    private fun backend(path: String, params: Map<String, String> = emptyMap()): Any? {
        val resp = StandInServer.routes["api.example"]!!(Req("GET", "api.example", "webapi/api/v2/$path", params, mapOf("authorization" to token), ""))
        return Gson().fromJson(resp.body, Any::class.java)
    }

    private fun screen(root: View, name: String) {
        Jobs.waitFor(3) { true }
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/screens").mkdirs()
        File("target/screens/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun sweet(): SweetAlertDialog = Jobs.waitFor { (ShadowDialog.getLatestDialog() as? SweetAlertDialog)?.takeIf { it.isShowing } }

    // The checkout shows the backend's checkout config (addresses, dates, payment, delivery note) and its totals.
    @Test
    fun checkoutShowsConfigAndTotals() {
        val requests = Jobs.requests()
        val checkout = openCheckout()
        val cartId = ShoppingCart.findByRestaurantId("101").shoppingCartId
        assertTrue(requests.any { it.startsWith("GET api.example/webapi/api/v2/checkout/checkoutconfig") && "shoppingCartID=$cartId" in it })
        assertEquals("Rs. 880.38", grandTotal(checkout))
        val b = checkout.binding!!
        assertEquals(listOf("Home", "Office"), (0..1).map { row(b.rvDeliverTo, it).findViewById<TextView>(R.id.addressTitle).text.toString() })
        assertEquals("Delivered in 30-40 min", b.tvDeliveryTargetMsg.text.toString())
        assertEquals(3, b.layoutSingleOrder.rvDeliveryDate.adapter!!.itemCount)
        assertEquals("Cash on Delivery", b.tvPaymentName.text.toString())
        screen(activity.window.decorView, "checkout")
    }

    // At checkout, a row's remove icon takes its dish out of the backend's basket; the other row stays, and the
    // totals are the backend's for what is left.
    @Test
    fun checkoutRowRemoveTakesItsItemOut() {
        LoginRepository().api.changeCartItem(token, mapOf("ProductId" to "5002", "Quantity" to "1", "Note" to "").toJsonRequestBody())
            .blockingGet().body()!!
        val checkout = openCheckout()
        assertEquals("Rs. 1178.70", grandTotal(checkout)) // 3 x 220 + 240 and its charges
        val items = Jobs.waitFor { checkout.binding!!.rvCartItems.takeIf { it.childCount == 2 } }
        val jhol = (0..1).map { items.getChildAt(it) }.first { "Buff Jhol Momo" in texts(it) }
        jhol.findViewById<View>(R.id.cartItemRemove).performClick()
        Jobs.waitFor { items.childCount == 1 && "Chicken Steam Momo" in texts(items.getChildAt(0)) }
        val lines = LoginRepository().api.getShoppingCart(token).blockingGet().body()!!.flatMap { it.cartItemList.orEmpty() }
        assertEquals(listOf(5001 to 3), lines.map { it.productId to it.quantity })
        Jobs.waitFor { grandTotal(checkout) == "Rs. 880.38" } // C9's total of the 3 x 220 basket
    }

    // At checkout, the last row's remove empties the vendor's basket: the checkout closes by itself with no error, no
    // local line of the vendor is left, and the Cart tab (resumed as the system would) no longer lists the basket.
    @Test
    fun checkoutLastRowRemoveClosesIt() {
        val checkout = openCheckout()
        // The cart screens cover the main screen; it is resumed once they close.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(main)
        val items = Jobs.waitFor { checkout.binding!!.rvCartItems.takeIf { it.childCount == 1 } }
        items.getChildAt(0).findViewById<View>(R.id.cartItemRemove).performClick()
        Jobs.waitFor { activity.isFinishing }
        ReflectionHelpers.callInstanceMethod<Unit>(Activity::class.java, main, "performResume",
            ReflectionHelpers.ClassParameter.from(Boolean::class.javaPrimitiveType, false), ReflectionHelpers.ClassParameter.from(String::class.java, "back"))
        val baskets = main.supportFragmentManager.fragments.filterIsInstance<ShoppingCartFragment>().single()
        Jobs.waitFor { baskets.emptyView?.visibility == View.VISIBLE }
        assertEquals(listOf<Any>(), Food.getFoodByRestaurantid("101"))
        assertTrue(Jobs.dialogTexts().toString(), Jobs.dialogTexts().orEmpty().none { "Your cart is empty." in it })
    }

    // At checkout, a row's edit icon opens that row's edit sheet; its Update sends the new quantity, and the row and
    // the totals show the backend's answer.
    @Test
    fun checkoutRowEditSheetChangesQuantity() {
        val checkout = openCheckout()
        val items = Jobs.waitFor { checkout.binding!!.rvCartItems.takeIf { it.childCount == 1 } }
        items.getChildAt(0).findViewById<View>(R.id.cartItemEdit).performClick()
        val sheet = Jobs.waitFor { (activity.supportFragmentManager.findFragmentByTag("storeEditCartBottomSheet")
            as com.app.foodmandu.mvpArch.feature.storeCartDialog.StoreEditCartBottomSheet?)?.binding?.takeIf { it.quantityText.text == "3" } }
        assertEquals("Chicken Steam Momo", sheet.tvProductName.text.toString())
        sheet.ivPlus.performClick()
        sheet.btnUpdateCart.performClick()
        Jobs.waitFor { rows(items).singleOrNull()?.let { "Chicken Steam Momo" in it && "|4|" in "|$it|" && "Rs. 880.00" in it } }
        val lines = LoginRepository().api.getShoppingCart(token).blockingGet().body()!!.flatMap { it.cartItemList.orEmpty() }
        assertEquals(listOf(5001 to 4), lines.map { it.productId to it.quantity })
        Jobs.waitFor { grandTotal(checkout) == "Rs. 1153.84" } // 4 x 220 and its charges
    }

    // Inside checkout an address is chosen, added through the form, edited and removed; each reaches the backend.
    @Test
    fun deliveryAddressChosenAddedEditedRemoved() {
        val requests = Jobs.requests()
        val checkout = openCheckout()
        val list = checkout.binding!!.rvDeliverTo
        row(list, 1).performClick()
        Jobs.waitFor { requests.any { "checkoutconfig" in it && "selectedAddressID=2" in it } }
        assertEquals(2, LocationPreference.userAddress.addressId)

        // Places, a service not rebuilt here, is set up as the app would find it on a device.
        com.google.android.libraries.places.api.Places.initializeWithNewPlacesApiEnabled(activity, "stand-in", java.util.Locale.US)
        row(list, 2).performClick()
        val form = fragment("CartDeliverToFragment") as CartDeliverToFragment
        screen(activity.window.decorView, "checkout-address-form")
        runCatching { Jobs.waitFor(5) { activity.supportFragmentManager.findFragmentByTag("DirectionMapFragment")?.takeIf { it.isResumed } } }.getOrNull()?.let { map ->
            map as DirectionMapFragment
            map.latitude = 27.7172; map.longitude = 85.324
            map.presenter.getZoneAndCity(map.latitude, map.longitude)
        }
        Jobs.waitFor { form.binding!!.locationAddressText.text.isNotEmpty() }
        form.binding!!.addressTitleInput.setText("Gym")
        form.binding!!.firstNameInput.setText("Demo")
        form.binding!!.lastNameInput.setText("User")
        form.binding!!.addressDirectionInput.setText("Behind the stadium")
        form.binding!!.phone1Input.setText("9800000002")
        form.binding!!.submitButton.performClick()
        Jobs.waitFor { list.adapter!!.itemCount == 4 }
        val titles = { checkout.addressList.map { it.addressTitle } }
        assertTrue(titles().toString(), "Gym" in titles())

        val gym = titles().indexOf("Gym")
        row(list, gym).findViewById<View>(R.id.editButton).performClick()
        val edit = fragment("CartDeliverToFragment") as CartDeliverToFragment
        assertEquals("Gym", edit.binding!!.addressTitleInput.text.toString())
        edit.binding!!.addressTitleInput.setText("Gym and pool")
        edit.binding!!.submitButton.performClick()
        Jobs.waitFor { list.adapter!!.itemCount == 4 && "Gym and pool" in titles() }

        row(list, titles().indexOf("Gym and pool")).findViewById<View>(R.id.removeButton).performClick()
        sweet().confirmClickListener.onClick(sweet())
        Jobs.waitFor { list.adapter!!.itemCount == 3 }
        @Suppress("UNCHECKED_CAST")
        val saved = ((backend("user/FullProfile") as Map<String, Any?>)["Addresses"] as List<Map<String, Any?>>).map { it["AddressLabel"] }
        assertEquals(listOf("Home", "Office"), saved)
    }

    // A tapped date shows its own slots; the tapped slot is the checkout's, and the totals are asked for it.
    @Test
    fun deliveryDateAndSlotArePicked() {
        val requests = Jobs.requests()
        val checkout = openCheckout()
        val single = checkout.binding!!.layoutSingleOrder
        row(single.rvDeliveryDate, 1).performClick()
        val tomorrow = checkout.deliveryDateList[1]
        assertEquals(tomorrow.timeSlots, checkout.deliveryTimeList)
        val slot = checkout.deliveryTimeList.indexOfFirst { it.value == "18:00" }
        row(single.rvDeliveryTime, slot).performClick()
        assertEquals(tomorrow.value to "18:00", checkout.selectedDate to checkout.selectedTime)
        assertEquals(1 to slot, checkout.selectedDatePosition to checkout.selectedTimePosition)
        val shown = java.text.SimpleDateFormat("dd/MM/yyyy", java.util.Locale.US).format(java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).parse(tomorrow.value)!!)
        Jobs.waitFor { requests.any { "GetCartTotals" in it && shown in it && "18:00" in it } }
        screen(activity.window.decorView, "checkout-slot")
    }

    // A code the backend refuses shows its message; a good one takes the backend's discount off; removing it puts it back.
    @Test
    fun voucherAppliedAndRemoved() {
        val checkout = openCheckout()
        checkout.binding!!.rlVoucher.performClick()
        var sheet = fragment("voucherListBottomSheetDialog") as DialogFragment
        screen(sheet.dialog!!.window!!.decorView, "checkout-voucher-sheet")
        sheet.requireView().findViewById<TextView>(R.id.voucherCodeEt).text = "NOSUCHCODE"
        sheet.requireView().findViewById<View>(R.id.applyBtn).performClick()
        assertTrue(texts(sweet().window!!.decorView).toString(), "This voucher code is not valid." in texts(sweet().window!!.decorView))
        sweet().dismiss()

        Thread.sleep(1100) // the voucher row takes one tap a second
        checkout.binding!!.rlVoucher.performClick()
        sheet = fragment("voucherListBottomSheetDialog") as DialogFragment
        sheet.requireView().findViewById<TextView>(R.id.voucherCodeEt).text = "MOMO10"
        sheet.requireView().findViewById<View>(R.id.applyBtn).performClick()
        Jobs.waitFor { totals(checkout).any { "DISCOUNT" in it } }
        assertTrue(totals(checkout).toString(), totals(checkout).any { it.startsWith("Rs. -66.00|") && "Voucher MOMO10" in it })
        assertEquals("Rs. 798.34", grandTotal(checkout))
        assertEquals("MOMO10", checkout.binding!!.tvVoucherCode.text.toString())

        checkout.binding!!.tvRemoveVoucher.performClick()
        Jobs.waitFor { grandTotal(checkout) == "Rs. 880.38" }
        assertTrue(totals(checkout).none { "DISCOUNT" in it })
    }

    // A preset tip and then a typed one are added to the grand total, the second replacing the first.
    @Test
    fun riderTipPresetAndTyped() {
        val checkout = openCheckout()
        val tip = { row(checkout.binding!!.rvSubTotal, checkout.binding!!.rvSubTotal.adapter!!.itemCount - 2).findViewById<TextView>(R.id.tips_amount) }
        tip().performClick()
        var sheet = fragment("RiderTipBottomSheet") as RiderTipBottomSheetFragment
        screen(sheet.dialog!!.window!!.decorView, "checkout-tip-sheet")
        sheet.binding!!.rbTipFirst.performClick()
        sheet.binding!!.btnConfirmTip.performClick()
        Jobs.waitFor { totalIs(checkout, 930.38) }
        assertEquals("Rider Tip: 50.00", tip().text.toString())

        tip().performClick()
        sheet = Jobs.waitFor { (activity.supportFragmentManager.findFragmentByTag("RiderTipBottomSheet") as RiderTipBottomSheetFragment?)?.takeIf { it !== sheet && it.isResumed } }
        sheet.binding!!.etTipAmount.setText("35")
        sheet.binding!!.btnConfirmTip.performClick()
        Jobs.waitFor { totalIs(checkout, 915.38) }
        assertEquals("35", checkout.riderTipAmount)
    }

    // The payment row opens the payment sheet; the picked method is the checkout's and the totals are asked for it.
    @Test
    fun paymentMethodChosen() {
        val requests = Jobs.requests()
        val checkout = openCheckout()
        checkout.binding!!.rlPayment.performClick()
        val sheet = fragment("PaymentBottomSheetFragment") as DialogFragment
        val list = sheet.requireView().findViewById<RecyclerView>(R.id.paymentList)
        Jobs.waitFor { list.adapter?.itemCount == 8 }
        screen(sheet.dialog!!.window!!.decorView, "checkout-payment-sheet")
        row(list, 1).performClick()
        Jobs.waitFor { requests.any { "GetCartTotals" in it && "PaymentMethodId=2" in it } }
        assertEquals(2, checkout.selectedPaymentId)
        assertEquals("eSewa", checkout.binding!!.tvPaymentName.text.toString())
    }

    // The screen made anew (a rotation) while the payment sheet is open: the checkout comes back; the sheet, which
    // can't keep its list, is closed, and the payment row opens it again.
    @Test
    fun paymentSheetOpenWhenScreenIsMadeAnew() {
        openCheckout().binding!!.rlPayment.performClick()
        fragment("PaymentBottomSheetFragment")
        // The system's part: the screen made anew, as on a rotation.
        activity = ReflectionHelpers.getField<ActivityController<CartActivity>>(shadowOf(activity), "controller").recreate().get()
        val checkout = fragment("CartCheckoutFragment") as CartCheckoutFragment
        Jobs.waitFor { activity.supportFragmentManager.findFragmentByTag("PaymentBottomSheetFragment") == null }
        checkout.binding!!.rlPayment.performClick()
        val list = (fragment("PaymentBottomSheetFragment") as DialogFragment).requireView().findViewById<RecyclerView>(R.id.paymentList)
        Jobs.waitFor { list.adapter?.itemCount == 8 }
    }

    // The screen made anew (a rotation) while the voucher sheet is open: the checkout comes back and the sheet closes.
    @Test
    fun voucherSheetOpenWhenScreenIsMadeAnew() {
        openCheckout().binding!!.rlVoucher.performClick()
        fragment("voucherListBottomSheetDialog")
        // The system's part: the screen made anew, as on a rotation.
        activity = ReflectionHelpers.getField<ActivityController<CartActivity>>(shadowOf(activity), "controller").recreate().get()
        fragment("CartCheckoutFragment")
        Jobs.waitFor { activity.supportFragmentManager.findFragmentByTag("voucherListBottomSheetDialog") == null }
    }

    // The screen made anew (a rotation) while the rider tip sheet is open: the checkout comes back and the sheet closes.
    @Test
    fun riderTipSheetOpenWhenScreenIsMadeAnew() {
        val checkout = openCheckout()
        row(checkout.binding!!.rvSubTotal, checkout.binding!!.rvSubTotal.adapter!!.itemCount - 2).findViewById<TextView>(R.id.tips_amount).performClick()
        fragment("RiderTipBottomSheet")
        // The system's part: the screen made anew, as on a rotation.
        activity = ReflectionHelpers.getField<ActivityController<CartActivity>>(shadowOf(activity), "controller").recreate().get()
        fragment("CartCheckoutFragment")
        Jobs.waitFor { activity.supportFragmentManager.findFragmentByTag("RiderTipBottomSheet") == null }
    }

    /** Picks the second address, tomorrow at 18:00 and [payment]; then taps Place order. */
    private fun placeOrder(checkout: CartCheckoutFragment, payment: Int) {
        val b = checkout.binding!!
        if (checkout.addressIdFromPrefs != 2) {
            row(b.rvDeliverTo, checkout.addressList.indexOfFirst { it.addressTitle == "Office" }).performClick()
            Jobs.waitFor { checkout.addressIdFromPrefs == 2 && checkout.deliveryDateList.isNotEmpty() }
        }
        row(b.layoutSingleOrder.rvDeliveryDate, 1).performClick()
        row(b.layoutSingleOrder.rvDeliveryTime, checkout.deliveryTimeList.indexOfFirst { it.value == "18:00" }).performClick()
        if (payment != 0) {
            b.rlPayment.performClick()
            val list = (fragment("PaymentBottomSheetFragment") as DialogFragment).requireView().findViewById<RecyclerView>(R.id.paymentList)
            Jobs.waitFor { list.adapter?.itemCount == 8 }
            row(list, payment).performClick()
        }
        Jobs.waitFor { grandTotal(checkout) }
        b.btnPlaceOrder.performClick()
    }

    // A cash order with address, slot, voucher and tip is validated and placed: the backend holds it as sent,
    // the cart is emptied, the order-placed screen opens and the order is in the history.
    @Test
    fun cashOrderIsPlaced() {
        val requests = Jobs.requests()
        val checkout = openCheckout()
        checkout.binding!!.rlVoucher.performClick()
        val sheet = fragment("voucherListBottomSheetDialog") as DialogFragment
        sheet.requireView().findViewById<TextView>(R.id.voucherCodeEt).text = "MOMO10"
        sheet.requireView().findViewById<View>(R.id.applyBtn).performClick()
        Jobs.waitFor { totals(checkout).any { "DISCOUNT" in it } }
        row(checkout.binding!!.rvSubTotal, checkout.binding!!.rvSubTotal.adapter!!.itemCount - 2).findViewById<View>(R.id.tips_amount).performClick()
        (fragment("RiderTipBottomSheet") as RiderTipBottomSheetFragment).binding!!.run { rbTipFirst.performClick(); btnConfirmTip.performClick() }
        placeOrder(checkout, 0)
        val placed = fragment("SuccessDialogFragmentNew") as SuccessDialogFragmentNew
        assertTrue(requests.indexOfFirst { "checkout/validate" in it } in 0 until requests.indexOfFirst { "checkout/checkout " in it })

        @Suppress("UNCHECKED_CAST")
        val history = ((backend("order/OrderHistory", mapOf("Type" to "1")) as Map<String, Any?>)["OrderResult"] as List<Map<String, Any?>>)
        val order = history.first()
        val id = (order["OrderId"] as Double).toLong()
        @Suppress("UNCHECKED_CAST")
        val detail = backend("order/OrderDetailWithTipCancel/$id") as Map<String, Any?>
        @Suppress("UNCHECKED_CAST")
        val rows = (detail["totals"] as List<Map<String, Any?>>).associate { it["Code"] to it["Value"] }
        val tomorrow = checkout.deliveryDateList[1].value!!.split('-')
        assertEquals(listOf("Durbar Marg, Kathmandu", "Cash on Delivery", "${tomorrow[1]}/${tomorrow[2]}/${tomorrow[0]} 06:00:00 PM"),
            listOf(order["DeliveryAddress"], order["PaymentMethod"], order["DeliveryDateTime"]))
        assertEquals(mapOf("SUBTOTAL" to "660.00", "DISCOUNT" to "-66.00", "SERVICECHARGE" to "59.40", "VAT" to "84.94", "DELIVERY" to "60.00",
            "TIP" to "50.00", "TOTAL" to "848.34"), rows)
        assertEquals(emptyList<Any>(), backend("ShoppingCart/GetCarts"))
        assertEquals(null, ShoppingCart.findByRestaurantId("101"))
        assertEquals("Order ${order["OrderNumber"]}: Rs 848.34", placed.requireView().findViewById<TextView>(R.id.tvMessage).text.toString())
        placed.successDialog?.dismiss()
        screen(placed.dialog!!.window!!.decorView, "order-placed")
    }

    // With date and time left as the checkout shows them, the order goes out for the first date's default slot.
    @Test
    fun orderWithoutPickedSlotTakesTheDefault() {
        val checkout = openCheckout()
        val date = checkout.deliveryDateList[0]
        val slot = date.timeSlots!!.single { it.isDefault == true }.value!!
        row(checkout.binding!!.rvDeliverTo, checkout.addressList.indexOfFirst { it.addressTitle == "Home" }).performClick()
        Jobs.waitFor { checkout.addressIdFromPrefs == 1 && grandTotal(checkout) != null }
        checkout.binding!!.btnPlaceOrder.performClick()
        fragment("SuccessDialogFragmentNew")
        @Suppress("UNCHECKED_CAST")
        val order = ((backend("order/OrderHistory", mapOf("Type" to "1")) as Map<String, Any?>)["OrderResult"] as List<Map<String, Any?>>).single()
        val (year, month, day) = date.value!!.split('-')
        val time = java.text.SimpleDateFormat("hh:mm:ss a", java.util.Locale.US).format(java.text.SimpleDateFormat("HH:mm", java.util.Locale.US).parse(slot)!!)
        assertEquals("$month/$day/$year $time", order["DeliveryDateTime"])
    }

    // Each online method opens its stand-in, which answers unpaid; the app shows the failure and no order is made.
    @Test
    fun onlinePaymentsAnswerUnpaid() {
        val checkout = openCheckout()
        val ordersBefore = ((backend("order/OrderHistory") as Map<*, *>)["OrderResult"] as List<*>).size
        while (shadowOf(activity).nextStartedActivityForResult != null) Unit // the cart screen, started for its result
        // Rows of the payment sheet: 1 eSewa, 2 card, 3 wallet, 4 IME Pay, 5 Connect IPS, 6 Fonepay, 7 Nabil.
        for (payment in 1..7) {
            Thread.sleep(1100) // each control takes one tap a second
            placeOrder(checkout, payment)
            if (payment == 3) {
                // The wallet SDK's checkout answers at once through its listener.
                Jobs.waitFor { (ShadowDialog.getLatestDialog() as? SweetAlertDialog)?.takeIf { it.isShowing } }.dismiss()
                continue
            }
            val started = Jobs.waitFor { shadowOf(activity).peekNextStartedActivityForResult() }
            val page = Robolectric.buildActivity(Class.forName(started.intent.component!!.className) as Class<Activity>, started.intent).setup()
            if (!page.get().isFinishing) page.get().onBackPressed() // the gateway's page is left unpaid
            val result = shadowOf(page.get())
            shadowOf(activity).receiveResult(started.intent, result.resultCode, result.resultIntent)
            shadowOf(activity).nextStartedActivityForResult
            if (payment < 6) Jobs.waitFor { (ShadowDialog.getLatestDialog() as? SweetAlertDialog)?.takeIf { it.isShowing } }.dismiss()
            if (payment == 1) screen(activity.window.decorView, "checkout-payment-failed")
        }
        assertEquals(ordersBefore, ((backend("order/OrderHistory") as Map<*, *>)["OrderResult"] as List<*>).size)
        assertTrue((backend("ShoppingCart/GetCarts") as List<*>).isNotEmpty())
    }

    // The order-placed screen lists what the backend recommends after the order.
    @Test
    fun orderPlacedShowsRecommendations() {
        val checkout = openCheckout()
        placeOrder(checkout, 0)
        val placed = fragment("SuccessDialogFragmentNew") as SuccessDialogFragmentNew
        placed.successDialog?.dismiss()
        val list = placed.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        Jobs.waitFor { list.childCount > 0 }
        val group = rows(list).first()
        assertTrue(group, group.startsWith("More places that deliver to you|") && "Patan Pizza Co" in group && "Himal Momo House" !in group)
    }

    // Leaving the order-placed screen brings the main screen back; its home lists the new order among the active ones.
    @Test
    fun leavingOrderPlacedShowsOrderOnHome() {
        placeOrder(openCheckout(), 0)
        val placed = fragment("SuccessDialogFragmentNew") as SuccessDialogFragmentNew
        Jobs.waitFor { placed.successDialog }.findViewById<View>(R.id.fragmentSuccesDialog_btn).performClick()
        shadowOf(activity).nextStartedActivity // the store page the rating button opens
        placed.requireDialog().onBackPressed()
        val back = Jobs.waitFor { shadowOf(activity).nextStartedActivity }
        assertEquals(main.componentName, back.component)
        assertTrue(back.getBooleanExtra("fromOrderSuccess", false))
        assertTrue(activity.isFinishing)
        // The system's part: the main screen below gets the intent (CLEAR_TOP with SINGLE_TOP).
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, back)
        main.onBackPressed() // from the cart tab the user goes back to home
        val home = Jobs.waitFor { main.supportFragmentManager.findFragmentById(R.id.fragment_container) as? com.app.foodmandu.feature.bottomNav.home.HomeFragment }
        val strip = Jobs.waitFor { home.binding?.activeOrdersRecyclerView?.takeIf { it.isShown && it.childCount == 1 } }
        val number = ((backend("order/OrderHistory", mapOf("Type" to "1")) as Map<*, *>)["OrderResult"] as List<*>).map { (it as Map<*, *>)["OrderNumber"] }.single()
        assertTrue(texts(strip).toString(), texts(strip).containsAll(listOf("Himal Momo House", number)))
    }
}
