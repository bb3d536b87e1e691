package com.app.foodmandu

import android.content.Intent
import android.view.View
import com.app.foodmandu.mvpArch.database.DeliveryScheduleDbManager
import com.app.foodmandu.mvpArch.feature.restaurantDetail.RestaurantDetailActivityK
import com.app.foodmandu.mvpArch.feature.restaurantDetail.fragment.RestaurantMenuFragment
import org.robolectric.RuntimeEnvironment
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.foodmandu.enums.OrderType
import com.app.foodmandu.feature.bottomNav.MainActivity
import com.app.foodmandu.feature.cart.util.ItemTouchHelperAdapter
import com.app.foodmandu.mvpArch.feature.cart.cartActivity.CartActivity
import com.app.foodmandu.mvpArch.feature.cart.cartFragment.CartFragment
import com.app.foodmandu.util.libs.sweetAlertDialog.SweetAlertDialog
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowDialog
import com.app.foodmandu.model.UserCredentials
import com.app.foodmandu.model.UserAddressDetail
import com.app.foodmandu.model.event.UserLocationData
import com.app.foodmandu.mvpArch.feature.repository.LoginRepository
import com.app.foodmandu.mvpArch.feature.shoppingCart.ShoppingCartFragment
import com.app.foodmandu.util.LocationPreference
import com.app.foodmandu.util.Util
import com.app.foodmandu.util.extensions.toJsonRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

// Baskets and the cart, driven through the app's screens against the stand-in backend.
@RunWith(RobolectricTestRunner::class)
class CartJobsTest {
    private lateinit var token: String

    @Before
    fun logIn() {
        Jobs.backend()
        LocationPreference.preferredLocation =
            UserAddressDetail().apply { userLocationData = UserLocationData("", 27.7172, 85.324) }
        val dto = Jobs.logIn()
        token = dto.tokenType + " " + dto.accessToken
    }

    @After
    fun stop() {
        org.koin.core.context.GlobalContext.stopKoin()
    }

    /** Puts [qty] of a product in the user's cart on the server, as another device of the user would. */
    private fun serverCart(productId: Int, qty: Int) {
        LoginRepository().api.changeCartItem(token, mapOf("ProductId" to "$productId", "Quantity" to "$qty", "Note" to "").toJsonRequestBody())
            .blockingGet().body()!!
    }

    /** The texts of a list's rows, each row's TextViews joined by "|". */
    private fun RecyclerView.rows(): List<String> = (0 until childCount).map { texts(getChildAt(it)).joinToString("|") }

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun openBaskets(main: MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()): ShoppingCartFragment {
        val tabs = Jobs.waitFor {
            main.binding!!.bottomNavbar.findViewById<ViewGroup>(com.ashokvarma.bottomnavigation.R.id.bottom_navigation_bar_item_container)
                .takeIf { it.childCount >= 5 }
        }
        tabs.getChildAt(tabs.childCount - 3).performClick()
        return Jobs.waitFor { main.supportFragmentManager.fragments.filterIsInstance<ShoppingCartFragment>().firstOrNull() }
    }

    // The cart tab lists one basket per vendor from the server, with its total and item count.
    @Test
    fun basketsListMyCarts() {
        serverCart(5001, 2)
        serverCart(5101, 1)
        val baskets = openBaskets()
        val list = Jobs.waitFor { baskets.recyclerView?.takeIf { it.adapter?.itemCount == 2 && it.childCount == 2 } }
        val rows = list.rows()
        assertTrue(rows[0], rows[0].startsWith("Himal Momo House|Thamel, Kathmandu|") && rows[0].contains("(1 item)"))
        assertTrue(rows[1], rows[1].startsWith("Patan Pizza Co|") && rows[1].contains("650.00 (1 item)"))
    }

    // Swiping a basket away and confirming deletes it on the server; the other basket stays listed.
    @Test
    fun swipedBasketIsDeleted() {
        serverCart(5001, 1)
        serverCart(5101, 1)
        val baskets = openBaskets()
        val list = Jobs.waitFor { baskets.recyclerView?.takeIf { it.adapter?.itemCount == 2 && it.childCount == 2 } }
        (list.adapter as ItemTouchHelperAdapter).onItemDismiss(0)
        val dialog = ShadowDialog.getLatestDialog() as SweetAlertDialog
        dialog.confirmClickListener.onClick(dialog)
        Jobs.waitFor { list.adapter?.itemCount == 1 && list.childCount == 1 }
        assertTrue(list.rows().single().startsWith("Patan Pizza Co|"))
        assertEquals(listOf(5101), serverLines().map { it.first })
    }

    /** The cart screen of the vendor of the first basket, opened by tapping its row. */
    private fun openCart(baskets: ShoppingCartFragment = openBaskets()): CartFragment {
        val list = Jobs.waitFor { baskets.recyclerView?.takeIf { it.childCount > 0 } }
        list.getChildAt(0).performClick()
        val cart = Jobs.next(baskets.requireActivity(), CartActivity::class.java)
        return Jobs.waitFor { cart.supportFragmentManager.findFragmentByTag("CartFragment") as CartFragment? }
    }

    // The cart shows its items and the server's totals; pickup can be chosen instead of delivery.
    @Test
    fun cartShowsItemsTotalsAndPickup() {
        serverCart(5001, 2)
        val cart = openCart()
        val totals = Jobs.waitFor { cart.binding?.rvCartTotals?.takeIf { it.childCount > 0 } }
        assertTrue(totals.rows().toString(), totals.rows().any { it.contains("GRAND TOTAL") })
        assertTrue(cart.binding!!.rvCartItems.rows().single().contains("Chicken Steam Momo"))
        cart.binding!!.pickupView.performClick()
        assertEquals(OrderType.PICKUP, cart.orderType)
        assertTrue(cart.binding!!.pickupView.isSelected)
    }

    /** The server's lines of the user's cart as (product, quantity, note). */
    private fun serverLines() = LoginRepository().api.getShoppingCart(token).blockingGet().body()!!
        .flatMap { it.cartItemList.orEmpty() }.map { Triple(it.productId, it.quantity, it.note) }

    // The schedule of a menu item (the listener its schedule icon calls) shows the schedule's note.
    @Test
    fun deliveryScheduleNoteIsShown() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Jobs.waitFor { DeliveryScheduleDbManager().getDeliveryScheduleByTargetId(1) }
        val intent = Intent(RuntimeEnvironment.getApplication(), RestaurantDetailActivityK::class.java).putExtra("vendorId", "101")
        val screen = Robolectric.buildActivity(RestaurantDetailActivityK::class.java, intent).setup().get()
        val menu = Jobs.waitFor { screen.supportFragmentManager.fragments.filterIsInstance<RestaurantMenuFragment>().firstOrNull { it.menuAdapter != null } }
        menu.onClick(1)
        val note = Jobs.waitFor { menu.childFragmentManager.findFragmentByTag("DeliveryScheduleDialogFragment")?.view }
        assertTrue(texts(note).toString(), texts(note).containsAll(listOf("Now", "Delivered today")))
        main.finish()
    }

    // The cart offers the backend's recommended add-ons through their link; one added in its dialog joins the cart,
    // whose totals are then asked for its own subtotal. (Two at once go out together, and the first commit keeps the cart
    // of whichever reply comes last, which may predate the other add.)
    @Test
    fun recommendedAddOnsAreAddedToBasket() {
        serverCart(5001, 2)
        val cart = openCart()
        val link = Jobs.waitFor { cart.binding!!.tvRecommendation.takeIf { it.isShown } }
        assertEquals("Add more from Himal Momo House", link.text.toString())
        link.performClick()
        val view = Jobs.waitFor { cart.requireActivity().supportFragmentManager.findFragmentByTag("BASKET_DIALOG_FRAGMENT")?.view }
        val list = Jobs.waitFor { view.findViewById<RecyclerView>(R.id.rcv_recommendation).takeIf { it.adapter?.itemCount == 3 } }
        fun row(i: Int): View { list.scrollToPosition(i); return Jobs.waitFor { list.findViewHolderForAdapterPosition(i)?.itemView } }
        assertEquals(listOf("Buff Jhol Momo", "Veg Fried Momo", "Masala Tea"), (0..2).map { texts(row(it)).first() })
        row(2).findViewById<View>(R.id.img_plus).performClick()
        view.findViewById<View>(R.id.txt_update_basket).performClick()
        Jobs.waitFor { cart.binding!!.rvCartItems.childCount == 2 }
        assertEquals(setOf(Triple(5001, 2, ""), Triple(5004, 1, "")), serverLines().toSet())
        // 2 x 220 + 60, asked after the lines show
        Jobs.waitFor { Jobs.requests.any { it.path.endsWith("GetCartTotals") && it.params["SubTotal"] == "500.0" } }
    }

    /** Draws a window [root] as the user sees it into target/screens/[name].png. */
    private fun screen(root: View, name: String) {
        val bitmap = android.graphics.Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), android.graphics.Bitmap.Config.ARGB_8888)
        root.draw(android.graphics.Canvas(bitmap))
        java.io.File("target/screens").mkdirs()
        java.io.File("target/screens/$name.png").outputStream().use { bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** Taps the shown view with [text]: the nearest view that listens for clicks takes it. */
    private fun click(root: View, text: String) {
        fun find(v: View): TextView? = when (v) {
            is TextView -> v.takeIf { it.isShown && it.text.toString() == text }
            is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        var v: View = find(root) ?: throw AssertionError("no view shows $text")
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
    }

    // From the home page, a restaurant's dish, its dialog (quantity, comment) and add: the item reaches the backend's
    // cart, and the cart tab lists the basket; its cart shows the item, its comment and the backend's totals.
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp-xhdpi")
    fun dishAddedFromMenuDialogIsInCart() {
        val main = Jobs.mainScreen()
        val (restaurant, menu) = himalMomoMenu(main)
        menu.binding!!.recyclerView.getChildAt(0).performClick()
        val dialog = Jobs.waitFor { restaurant.supportFragmentManager.findFragmentByTag("cart_dialog")?.view }
        dialog.findViewById<View>(R.id.plus).performClick()
        dialog.findViewById<android.widget.EditText>(R.id.comment).setText("Extra chutney")
        Jobs.waitFor { true } // a tap takes the next only after a frame
        screen(dialog.rootView, "cart-add-dialog")
        dialog.findViewById<View>(R.id.add_to_cart).performClick()
        Jobs.waitFor { serverLines().isNotEmpty() }
        assertEquals(listOf(Triple(5001, 2, "Extra chutney")), serverLines())
        restaurant.finish()
        val baskets = openBaskets(main)
        val list = Jobs.waitFor { baskets.recyclerView?.takeIf { it.childCount > 0 } }
        screen(main.window.decorView, "cart-add-baskets")
        assertTrue(list.rows().toString(), list.rows().single().startsWith("Himal Momo House|"))
        val cart = openCart(baskets)
        val items = Jobs.waitFor { cart.binding?.rvCartItems?.takeIf { it.childCount > 0 } }
        Jobs.waitFor { cart.binding?.rvCartTotals?.takeIf { it.childCount > 0 } }
        screen(cart.requireActivity().window.decorView, "cart-add-cart")
        val row = items.getChildAt(0)
        assertTrue(texts(row).toString(), texts(row).containsAll(listOf("Chicken Steam Momo", "2", "Rs. 440.00")))
        assertTrue(row.findViewById<View>(R.id.cartItemComment).isShown)
    }

    /** Himal Momo House opened from the home page of [main], its menu listed. */
    private fun himalMomoMenu(main: MainActivity): Pair<RestaurantDetailActivityK, RestaurantMenuFragment> {
        Jobs.waitFor { main.supportFragmentManager.findFragmentById(R.id.fragment_container)?.view?.let { v -> texts(v).contains("Himal Momo House") } }
        click(main.supportFragmentManager.findFragmentById(R.id.fragment_container)!!.requireView(), "Himal Momo House")
        val router = Jobs.next(main, com.app.foodmandu.mvpArch.feature.vendorTypeChecker.VendorTypeCheckerActivity::class.java)
        val restaurant = Jobs.next(router, RestaurantDetailActivityK::class.java)
        return restaurant to Jobs.waitFor { restaurant.supportFragmentManager.fragments.filterIsInstance<RestaurantMenuFragment>().firstOrNull { (it.binding?.recyclerView?.childCount ?: 0) > 0 } }
    }

    // A dish the backend refuses (the seed's Lassi is not available) shows the backend's message from its dialog,
    // and the backend's cart stays empty.
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp-xhdpi")
    fun refusedDishShowsBackendMessage() {
        val (restaurant, _) = himalMomoMenu(Jobs.mainScreen())
        val tabs = restaurant.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tabLayout)
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text == "Drinks" }.view.performClick()
        Jobs.waitFor { true }
        click(restaurant.window.decorView, "Lassi")
        val dialog = Jobs.waitFor { restaurant.supportFragmentManager.findFragmentByTag("cart_dialog")?.view }
        dialog.findViewById<View>(R.id.add_to_cart).performClick()
        Jobs.waitFor { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == "Lassi is not available now." }
        screen(dialog.rootView, "cart-add-refused")
        assertEquals(listOf<Triple<Int, Int, String>>(), serverLines())
    }

    // In the cart, a row's edit icon does what the row's tap does: it opens that row's edit sheet.
    @Test
    fun cartRowEditIconOpensSheet() {
        serverCart(5001, 1)
        serverCart(5002, 2)
        val cart = openCart()
        val items = Jobs.waitFor { cart.binding?.rvCartItems?.takeIf { it.childCount == 2 } }
        val jhol = (0..1).map { items.getChildAt(it) }.first { "Buff Jhol Momo" in texts(it) }
        jhol.findViewById<View>(R.id.cartItemEdit).performClick()
        val sheet = Jobs.waitFor { (cart.requireActivity().supportFragmentManager.findFragmentByTag("storeEditCartBottomSheet")
            as com.app.foodmandu.mvpArch.feature.storeCartDialog.StoreEditCartBottomSheet?)?.binding }
        assertEquals("Buff Jhol Momo", sheet.tvProductName.text.toString())
        assertEquals("2", sheet.quantityText.text.toString())
    }

    // The cart made anew (a rotation) while a row's edit sheet is open: the cart comes back and the sheet closes.
    @Test
    fun cartEditSheetOpenWhenScreenIsMadeAnew() {
        serverCart(5001, 1)
        val cart = openCart()
        Jobs.waitFor { cart.binding?.rvCartItems?.takeIf { it.childCount == 1 } }.getChildAt(0).performClick()
        Jobs.waitFor { cart.requireActivity().supportFragmentManager.findFragmentByTag("storeEditCartBottomSheet")?.view }
        // The system's part: the screen made anew, as on a rotation.
        val again = org.robolectric.util.ReflectionHelpers.getField<org.robolectric.android.controller.ActivityController<CartActivity>>(
            org.robolectric.Shadows.shadowOf(cart.requireActivity()), "controller").recreate().get()
        Jobs.waitFor { (again.supportFragmentManager.findFragmentByTag("CartFragment") as CartFragment?)?.binding?.rvCartItems?.takeIf { it.childCount == 1 } }
        Jobs.waitFor { again.supportFragmentManager.findFragmentByTag("storeEditCartBottomSheet") == null }
    }

    // In the cart, a row's edit sheet sends a new quantity, closes, and the row and totals show the backend's answer; a
    // row's remove icon takes the item off the backend's cart; swiping the last item away empties the basket.
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp-xhdpi")
    fun cartItemQuantityChangedAndRemoved() {
        serverCart(5001, 1)
        serverCart(5002, 1)
        val cart = openCart()
        val items = Jobs.waitFor { cart.binding?.rvCartItems?.takeIf { it.childCount == 2 } }
        items.getChildAt(0).performClick()
        val sheet = Jobs.waitFor { (cart.requireActivity().supportFragmentManager.findFragmentByTag("storeEditCartBottomSheet")
            as com.app.foodmandu.mvpArch.feature.storeCartDialog.StoreEditCartBottomSheet?)?.binding }
        sheet.ivPlus.performClick()
        screen(sheet.root.rootView, "cart-edit-sheet")
        sheet.btnUpdateCart.performClick()
        Jobs.waitFor { serverLines().contains(Triple(5001, 2, "")) }
        Jobs.waitFor { items.rows().any { it.startsWith("Chicken Steam Momo|") && it.contains("|Quantity 2|") && it.contains("Rs. 440.00") } }
        val totals = cart.binding!!.rvCartTotals
        Jobs.waitFor { totals.rows().any { it.startsWith("SUB TOTAL") && it.contains("Rs. 680.00") } }
        Jobs.waitFor { cart.requireActivity().supportFragmentManager.findFragmentByTag("storeEditCartBottomSheet") == null }
        items.getChildAt(1).findViewById<View>(R.id.cartItemRemove).performClick()
        Jobs.waitFor { serverLines().size == 1 && items.childCount == 1 }
        (items.adapter as ItemTouchHelperAdapter).onItemDismiss(0)
        val dialog = ShadowDialog.getLatestDialog() as SweetAlertDialog
        dialog.confirmClickListener.onClick(dialog)
        Jobs.waitFor { serverLines().isEmpty() && cart.requireActivity().isFinishing }
    }
}
