package com.app.foodmandu

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.app.foodmandu.feature.bottomNav.MainActivity
import com.app.foodmandu.feature.bottomNav.home.HomeFragment
import com.app.foodmandu.util.Util
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import com.app.foodmandu.mvpArch.feature.categoryDetail.CategoryDetailFragmentNew
import com.app.foodmandu.mvpArch.feature.preferredLocation.PreferredLocationActivity
import com.app.foodmandu.mvpArch.feature.universalSearch.host.HostActivity
import com.app.foodmandu.mvpArch.feature.vendorTypeChecker.VendorTypeCheckerActivity
import com.app.foodmandu.mvpArch.feature.restaurantDetail.RestaurantDetailActivityK
import org.robolectric.Shadows.shadowOf
import com.app.foodmandu.mvpArch.feature.account.AccountFragment
import com.app.foodmandu.mvpArch.feature.favourites.FavoritesFragment
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// The home tab, the links it follows, my favourite restaurants and active orders.
@RunWith(RobolectricTestRunner::class)
class HomeJobsTest {
    @Before
    fun start() {
        Jobs.backend()
        Jobs.logIn()
    }

    @After
    fun stop() {
        Util.setLoggedIn(false)
        org.koin.core.context.GlobalContext.stopKoin()
    }

    /** The main screen's home tab once its sections are shown. */
    private fun home(main: MainActivity): HomeFragment {
        val home = Jobs.waitFor { main.supportFragmentManager.findFragmentById(R.id.fragment_container) as? HomeFragment }
        Jobs.waitFor { (home.binding?.homeRecyclerView?.adapter?.itemCount ?: 0) > 1 }
        return home
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> if (view.isShown) listOf(view.text.toString()) else listOf()
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> listOf()
    }

    /** Taps the shown view with [text], as the user would: the nearest view that listens for clicks takes it. */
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

    private fun <V : View> firstOf(type: Class<V>, v: View): V? = when {
        type.isInstance(v) -> type.cast(v)
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { firstOf(type, v.getChildAt(it)) }
        else -> null
    }

    private fun started(main: MainActivity) = Jobs.waitFor { shadowOf(main).nextStartedActivity }

    // A category's vendor list, titled with the category's name, for the point the location picker set, lists the
    // backend's restaurants; its sort panel shows its words, its Favourites sort puts the user's favourite first and
    // favourites only lists it alone; its Distance sort asks the backend for the distance order (SortBy 0).
    // A row's heart favourites its restaurant at the backend and marks the row in place; a second tap takes it back.
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp-xhdpi") // a phone's height: both rows under the sort panel
    fun categoryListsItsRestaurantsAndFavouritesOne() {
        com.app.foodmandu.util.LocationPreference.latitude = "27.7172"
        com.app.foodmandu.util.LocationPreference.longitude = "85.324"
        val main = Jobs.mainScreen()
        click(home(main).requireView(), "Top Rated")
        val list = Jobs.waitFor { main.supportFragmentManager.findFragmentById(R.id.fragment_container) as? CategoryDetailFragmentNew }
        val rows = list.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerview)
        fun names() = (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.tv_vendor_name).text.toString() }
        Jobs.waitFor { rows.childCount == 2 }
        assertEquals(listOf("Bhaktapur Sweets", "Patan Pizza Co"), names())
        assertEquals("TOP RATED", list.requireView().findViewById<TextView>(R.id.txt_title).text.toString())
        fun heart(row: Int) = rows.getChildAt(row).findViewById<android.widget.ImageView>(R.id.iv_favourite)
        heart(1).performClick()
        heart(0).performClick()
        val added = Jobs.waitFor { Jobs.requests.filter { it.path.endsWith("vendor/UpdateUserFavorite") }.takeIf { it.size == 2 } }
        assertEquals(listOf("Add", "Add"), added.map { it.params["action"] })
        Jobs.waitFor { rows.adapter?.itemCount == 2 && names() == listOf("Bhaktapur Sweets", "Patan Pizza Co") &&
            (0..1).all { shadowOf(heart(it).drawable).createdFromResId == R.drawable.mfav_on } }
        Thread.sleep(1100) // the heart takes one tap a second
        heart(0).performClick()
        val removed = Jobs.waitFor { Jobs.requests.filter { it.path.endsWith("vendor/UpdateUserFavorite") }.getOrNull(2) }
        assertEquals(listOf("Remove", "103"), listOf(removed.params["action"], removed.params["VendorId"]))
        val panel = list.requireView().findViewById<View>(R.id.llt_sort_tools)
        fun open() {
            Jobs.waitFor { !panel.isShown }
            list.requireView().findViewById<View>(R.id.img_sort_arrow).performClick()
            Jobs.waitFor { panel.isShown }
        }
        fun apply(tap: Int) {
            panel.findViewById<View>(tap).performClick()
            Thread.sleep(1000) // Apply takes one tap a second
            panel.findViewById<View>(R.id.btn_apply).performClick()
        }
        open()
        assertTrue(texts(panel).containsAll(listOf("Primary filter", "Secondary filter", "Open now", "Relevance", "Distance", "Favourites",
            "Vendors", "Favourites only", "Apply")))
        apply(R.id.txt_favourites)
        Jobs.waitFor { names() == listOf("Patan Pizza Co", "Bhaktapur Sweets") }
        open()
        apply(R.id.img_favourite_only)
        Jobs.waitFor { names() == listOf("Patan Pizza Co") }
        open()
        apply(R.id.img_favourite_only)
        Jobs.waitFor { names() == listOf("Patan Pizza Co", "Bhaktapur Sweets") }
        val sent = Jobs.requests.size
        open()
        apply(R.id.img_distance)
        assertEquals("0", Jobs.waitFor { Jobs.requests.drop(sent).lastOrNull { it.params["SortBy"] != null } }.params["SortBy"])
    }

    // The home page's links: an item opens its vendor, a category tile and a see-more open the vendor list,
    // the search bar opens search and the location bar the location picker.
    // The first tap on a restaurant, once the app info is in, opens it through the vendor router.
    @Test
    fun homeLinksOpenTheirScreens() {
        val main = Jobs.mainScreen()
        val home = home(main)
        val root = home.requireView()
        Jobs.waitFor { com.app.foodmandu.model.AppInfo.getAll().isNotEmpty() }
        click(root, "Himal Momo House")
        val router = Jobs.next(main, VendorTypeCheckerActivity::class.java)
        assertEquals("101", router.intent.getStringExtra("vendorId"))
        assertEquals("101", Jobs.next(router, RestaurantDetailActivityK::class.java).intent.getStringExtra("vendorId"))
        assertEquals(null, shadowOf(router).nextStartedActivity)
        val banner = Jobs.waitFor { firstOf(com.app.foodmandu.util.SliderLayout::class.java, root)?.let { (it.getChildAt(0) as ViewGroup).getChildAt(0) } }
        banner.performClick()
        assertEquals(VendorTypeCheckerActivity::class.java.name, started(main).component?.className)
        click(root, "Top Rated")
        val list = Jobs.waitFor { main.supportFragmentManager.findFragmentById(R.id.fragment_container) as? CategoryDetailFragmentNew }
        assertEquals(2L, list.requireArguments().getLong("categoryId"))
        main.supportFragmentManager.popBackStackImmediate()
        // The row's "See all" comes after its items: the user swipes the row to its end.
        val row = home(main).requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.category_recyclerView)
        row.scrollToPosition(row.adapter!!.itemCount - 1)
        Jobs.waitFor { texts(row).contains("See all") }
        click(row, "See all")
        val seeMore = Jobs.waitFor { main.supportFragmentManager.findFragmentById(R.id.fragment_container) as? CategoryDetailFragmentNew }
        assertTrue(seeMore.requireArguments().getBoolean("see_more"))
        main.supportFragmentManager.popBackStackImmediate()
        home(main).binding!!.searchBar.performClick()
        assertEquals(HostActivity::class.java.name, started(main).component?.className)
        home(main).binding!!.locationNameTv.performClick()
        assertEquals(PreferredLocationActivity::class.java.name, started(main).component?.className)
    }

    // Search opened from the home tab right after the start stays open: its opener spares it the session check
    // that would send a screen resumed with no stored expiry back to the splash.
    @Test
    fun searchOpenedRightAfterStartStays() {
        val main = Jobs.mainScreen()
        home(main).binding!!.searchBar.performClick()
        val search = Jobs.next(main, HostActivity::class.java)
        assertEquals(null, shadowOf(search).nextStartedActivity)
        assertFalse(search.isFinishing)
    }

    // The home page shows the backend's sections, titles and their vendors.
    @Test
    fun homeShowsLayoutSections() {
        val home = home(Jobs.mainScreen())
        val shown = texts(home.binding!!.homeRecyclerView)
        assertTrue(shown.containsAll(listOf("What would you like?", "Momo and Snacks", "Popular near you", "Himal Momo House",
            "Shop groceries", "Daily Mart")))
        val banner = firstOf(com.app.foodmandu.util.SliderLayout::class.java, home.binding!!.homeRecyclerView)!!
        assertEquals(3, banner.sliderAdapter.count)
    }

    // Each load of the home layout stores its slides anew: those of the load before are gone, on the home tab and
    // at a second start of the app.
    @Test
    fun homeLayoutKeepsOneLoadsSlides() {
        fun slides() = com.activeandroid.query.Select().from(com.app.foodmandu.model.ResItemSlider::class.java).execute<com.app.foodmandu.model.ResItemSlider>().size
        home(Jobs.mainScreen())
        assertEquals(1, slides())
        val splash = org.robolectric.Robolectric.buildActivity(com.app.foodmandu.mvpArch.feature.splashScreen.SplashScreenActivity::class.java).setup().get()
        Jobs.waitFor { shadowOf(splash).nextStartedActivity }
        assertEquals(1, slides())
    }

    // A signed-in user's order on its way shows in the home screen's active orders strip.
    @Test
    fun homeShowsActiveOrders() {
        val api = com.app.foodmandu.apiInterface.AsyncHttpClient().api
        val token = Util.getTokenType() + " " + Util.getAccessToken()
        val json = "application/json".toMediaType()
        api.changeCartItem(token, """{"ProductId":"5001","Quantity":"2"}""".toRequestBody(json)).blockingGet()
        val placed = api.checkoutOrders(token, """{"shippingAddressId":"1","paymentMethodId":"1"}""".toRequestBody(json)).blockingGet().body()!!
        val home = home(Jobs.mainScreen())
        val strip = home.binding!!.activeOrdersRecyclerView
        Jobs.waitFor { strip.isShown && strip.childCount == 1 }
        assertTrue(texts(strip).containsAll(listOf("Himal Momo House", placed.orderNumber.toString())))
    }

    // The account tab's Favourites lists the restaurants the user favourited; a tapped one opens through the vendor router.
    @Test
    fun myFavouritesListsFavouritedRestaurants() {
        val api = com.app.foodmandu.apiInterface.AsyncHttpClient().api
        api.makeVendorFavouriteUnFavourite("103", Util.getTokenType() + " " + Util.getAccessToken(), "Add").blockingGet()
        val main = Jobs.mainScreen()
        home(main)
        val tabs = main.binding!!.bottomNavbar.findViewById<ViewGroup>(com.ashokvarma.bottomnavigation.R.id.bottom_navigation_bar_item_container)
        Jobs.waitFor { tabs.childCount == 6 }
        tabs.getChildAt(4).performClick()
        val account = Jobs.waitFor { main.supportFragmentManager.findFragmentById(R.id.fragment_container) as? AccountFragment }
        account.requireView().findViewById<View>(R.id.menuFavourites).performClick()
        val favourites = Jobs.waitFor { main.supportFragmentManager.findFragmentById(R.id.fragment_container) as? FavoritesFragment }
        Jobs.waitFor { texts(favourites.requireView()).contains("Bhaktapur Sweets") }
        assertTrue(!texts(favourites.requireView()).contains("Patan Pizza Co"))
        click(favourites.requireView(), "Bhaktapur Sweets")
        val router = Jobs.next(main, VendorTypeCheckerActivity::class.java)
        assertEquals("103", router.intent.getStringExtra("vendorId"))
        assertEquals(RestaurantDetailActivityK::class.java.name, Jobs.waitFor { shadowOf(router).nextStartedActivity }.component?.className)
    }
}
