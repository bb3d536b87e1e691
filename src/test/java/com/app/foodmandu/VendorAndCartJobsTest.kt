package com.app.foodmandu

import android.content.Intent
import android.os.Looper
import java.time.Duration
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.recyclerview.widget.RecyclerView
import com.app.foodmandu.feature.migratedModule.CartDialogFragmentNew
import com.app.foodmandu.model.Restaurant
import com.app.foodmandu.mvpArch.feature.restaurantDetail.RestaurantDetailActivityK
import com.app.foodmandu.mvpArch.feature.restaurantDetail.map.RestaurantLocationActivity
import com.app.foodmandu.mvpArch.feature.restaurantDetail.menuSearch.RestaurantMenuSearchActivity
import com.app.foodmandu.mvpArch.feature.vendorRating.VendorRatingActivity
import com.app.foodmandu.mvpArch.feature.storeSearch.StoreSearchActivity
import com.app.foodmandu.mvpArch.feature.universalSearch.host.HostActivity
import com.app.foodmandu.mvpArch.feature.universalSearch.universalSearch.UniversalSearchActivity
import com.app.foodmandu.mvpArch.feature.storeDetail.StoreDetailRevampActivity
import com.app.foodmandu.mvpArch.feature.restaurantDetail.fragment.RestaurantMenuFragment
import com.app.foodmandu.mvpArch.feature.shared.adapter.RestaurantMenuAdapter
import com.app.foodmandu.mvpArch.feature.vendorTypeChecker.VendorTypeCheckerActivity
import com.app.foodmandu.mvpArch.feature.storeDetail.storeDetailFragment.StoreDetailRevampFragment
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.ProductListViewHolder
import com.app.foodmandu.mvpArch.feature.preferredLocation.PreferredLocationActivity
import com.app.foodmandu.databinding.StoreFilterBottomSheetBinding
import androidx.recyclerview.widget.GridLayoutManager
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
        com.app.foodmandu.util.Util.setLoggedIn(false)
        org.koin.core.context.GlobalContext.stopKoin()
    }

    // The vendor router fetches the vendor from the backend and opens the restaurant screen for a restaurant.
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

    // Offline, the vendor router asks nothing and leaves no spinner up over the no-network message.
    @Test
    fun vendorRouterOfflineLeavesNoSpinner() {
        Jobs.backend()
        com.app.foodmandu.util.Util.dismissProgress()
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val intent = Intent(RuntimeEnvironment.getApplication(), VendorTypeCheckerActivity::class.java).putExtra("vendorId", "101")
        Robolectric.buildActivity(VendorTypeCheckerActivity::class.java, intent).setup()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, com.app.foodmandu.util.progresswheel.ProgressDialog.dialog?.takeIf { it.isShowing })
    }

    private fun openRestaurant(vendorId: String = "101"): RestaurantDetailActivityK {
        val intent = Intent(RuntimeEnvironment.getApplication(), RestaurantDetailActivityK::class.java).putExtra("vendorId", vendorId)
        val activity = Robolectric.buildActivity(RestaurantDetailActivityK::class.java, intent).setup().get()
        Jobs.waitFor { activity.binding!!.viewPager.adapter }
        return activity
    }

    /** The rows of the menu page that shows now. */
    private fun menuRows(activity: RestaurantDetailActivityK): RecyclerView {
        val pager = activity.binding!!.viewPager
        val page = (pager.adapter as FragmentStatePagerAdapter).getItem(pager.currentItem) as RestaurantMenuFragment
        return Jobs.waitFor { page.binding?.recyclerView?.takeIf { it.adapter != null } }
    }

    // The restaurant screen shows the vendor's header and one tab per menu category after "My Favourites".
    @Test
    fun restaurantShowsInfoAndMenuTabs() {
        Jobs.backend()
        val activity = openRestaurant()
        val b = activity.binding!!
        assertEquals("Himal Momo House", b.restaurantName.text.toString())
        assertEquals(listOf("My Favourites", "Momo", "Drinks"), (0 until b.tabLayout.tabCount).map { b.tabLayout.getTabAt(it)!!.text.toString() })
        assertEquals(1, b.viewPager.currentItem)
        assertEquals(3, menuRows(activity).adapter!!.itemCount)
    }

    // A tap on a dish opens its dialog; its heart favourites the dish on the backend and lists it under "My Favourites".
    @Test
    fun dishOpensAndIsFavourited() {
        Jobs.backend()
        Jobs.logIn()
        val activity = openRestaurant()
        laidOut(menuRows(activity)).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val dialog = Jobs.waitFor { activity.supportFragmentManager.findFragmentByTag("cart_dialog") as? CartDialogFragmentNew }
        val view = Jobs.waitFor { dialog.view }
        assertEquals("Chicken Steam Momo", view.findViewById<TextView>(R.id.food_name).text.toString())
        view.findViewById<View>(R.id.img_fav).performClick()
        val fav = Jobs.waitFor { Jobs.requests.find { it.path.endsWith("product/UpdateUserFavorite") } }
        assertEquals(mapOf("VendorId" to "101", "action" to "Add", "ProductId" to "5001"), fav.params)
        // The restaurant opened again lists the dish under "My Favourites", and opens on that page.
        val again = openRestaurant()
        assertEquals(0, again.binding!!.viewPager.currentItem)
        assertEquals(listOf("Chicken Steam Momo"), menuRows(again).let { (it.adapter as RestaurantMenuAdapter).displayedFoodMenus.map { m -> m.food.name } })
    }

    private fun openStore(): StoreDetailRevampActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), StoreDetailRevampActivity::class.java).putExtra("vendorId", "201")
        val store = Robolectric.buildActivity(StoreDetailRevampActivity::class.java, intent).setup().get()
        Jobs.waitFor { store.tabNames.isNotEmpty() && (store.subCategoryAdapter?.itemCount ?: 0) > 0 }
        return store
    }

    // The grocery store shows its category tabs and the first category's product grid, sub-category by sub-category.
    @Test
    fun storeShowsCategoriesAndProducts() {
        Jobs.backend()
        val store = openStore()
        assertEquals(listOf("Fresh", "Pantry"), store.tabNames)
        // Fresh: a "Fruits" header and its 2 products, a "Dairy" header and its 2 products.
        assertEquals(6, store.subCategoryAdapter!!.itemCount)
    }

    /** [list] once the screen has laid its rows out. */
    private fun laidOut(list: RecyclerView): RecyclerView = Jobs.waitFor { list.takeIf { it.childCount > 0 && !it.isLayoutRequested } }

    /** Universal search opened, once its own first load (no keyword), which waits for the session's token, has gone out. */
    private fun searchHost(): HostActivity {
        Jobs.backend()
        val host = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        Jobs.waitFor { Jobs.requests.any { it.path.endsWith("vendor/AutoSuggest") && it.params["Keyword"] == "" } }
        return host
    }

    // Typing in universal search asks the backend for suggestions and lists them; the dish mode opens the results
    // for the typed text.
    @Test
    fun universalSearchSuggestsAndSwitchesMode() {
        val host = searchHost()
        host.binding!!.toolbar.searchInput.setText("momo")
        val suggestions = host.findViewById<RecyclerView>(R.id.categorySuggestionsView)
        Jobs.waitFor { suggestions.adapter?.itemCount?.takeIf { it > 0 } }
        assertEquals(4, suggestions.adapter!!.itemCount)
        assertEquals("momo", Jobs.requests.last { it.path.endsWith("vendor/AutoSuggest") }.params["Keyword"])
        host.findViewById<View>(R.id.modeMenuItems).performClick()
        val results: Intent = Jobs.waitFor { shadowOf(host).nextStartedActivity }
        assertEquals(UniversalSearchActivity::class.java.name, results.component?.className)
        assertEquals("momo", results.getStringExtra("intent_suggestion_value"))
        assertEquals(false, results.getBooleanExtra("intent_vendor_item", true))
    }

    // Typed text with spaces and an ampersand reaches the backend whole, as the one keyword of the suggestions.
    @Test
    fun universalSearchSendsTypedTextWhole() {
        val host = searchHost()
        host.binding!!.toolbar.searchInput.setText("momo & tea")
        val typed = Jobs.waitFor { Jobs.requests.lastOrNull { it.path.endsWith("vendor/AutoSuggest") && it.params["Keyword"] != "" } }
        assertEquals("momo & tea", typed.params["Keyword"])
    }

    // The home screen's search bar opens search; before anything is typed it lists the backend's trending searches,
    // and a tapped one is searched.
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp-xhdpi")
    fun universalSearchShowsTrending() {
        Jobs.backend()
        val main = Jobs.mainScreen()
        val home = Jobs.waitFor { main.supportFragmentManager.findFragmentById(R.id.fragment_container) as? com.app.foodmandu.feature.bottomNav.home.HomeFragment }
        Jobs.waitFor { (home.binding?.homeRecyclerView?.adapter?.itemCount ?: 0) > 1 }
        home.binding!!.searchBar.performClick()
        val host = Jobs.next(main, HostActivity::class.java)
        val trending = host.findViewById<RecyclerView>(R.id.suggestedSearchList)
        Jobs.waitFor { trending.isShown && trending.childCount > 0 }
        val rows = (0 until trending.childCount).map { trending.getChildAt(it) }
        assertEquals(listOf("Trending", "momo", "pizza", "juju dhau", "Groceries", "rice", "milk"), rows.map { texts(it).joinToString() })
        screen(host, "search-trending")
        rows.first { texts(it) == listOf("pizza") }.performClick()
        val results: Intent = Jobs.waitFor { shadowOf(host).nextStartedActivity }
        assertEquals(UniversalSearchActivity::class.java.name, results.component?.className)
        assertEquals("pizza", results.getStringExtra("intent_suggestion_value"))
    }

    // A dish search opened with a word (as the app's search links open it) refreshes its trending list for the typed
    // text on the main thread, where a list's adapter must be told of changes.
    @Test
    fun dishSearchRefreshesListOnMainThread() {
        Jobs.backend()
        Robolectric.buildActivity(HostActivity::class.java).setup()
        Jobs.waitFor { com.app.foodmandu.util.prefs.Prefs.getString("ItemJsonData", "").isNotEmpty() }
        val intent = Intent(RuntimeEnvironment.getApplication(), HostActivity::class.java)
            .putExtra("intent_is_vendor", false).putExtra("intent_search_keyword", "momo")
        val host = Robolectric.buildActivity(HostActivity::class.java, intent).setup().get()
        val threads = java.util.concurrent.CopyOnWriteArrayList<Thread>()
        host.findViewById<RecyclerView>(R.id.suggestedSearchList).adapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() { threads += Thread.currentThread() }
        })
        host.binding!!.toolbar.searchInput.setText("pizza")
        Jobs.waitFor { threads.isNotEmpty() }
        assertEquals(Looper.getMainLooper().thread, threads.first())
    }

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is android.view.ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> listOf()
    }

    // The dish results group the matching dishes by restaurant; a dish opens its vendor at that dish.
    @Test
    fun universalSearchResultOpensVendor() {
        Jobs.backend()
        val intent = Intent(RuntimeEnvironment.getApplication(), UniversalSearchActivity::class.java)
            .putExtra("intent_suggestion_value", "momo").putExtra("intent_vendor_item", false)
        val results = Robolectric.buildActivity(UniversalSearchActivity::class.java, intent).setup().get()
        val list = results.binding!!.resultList
        Jobs.waitFor { list.adapter?.itemCount?.takeIf { it > 0 } }
        assertEquals(1, list.adapter!!.itemCount)
        val dishes = laidOut(list).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<RecyclerView>(R.id.rvCategory)
        laidOut(dishes).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val vendor: Intent = Jobs.waitFor { shadowOf(results).nextStartedActivity }
        assertEquals(VendorTypeCheckerActivity::class.java.name, vendor.component?.className)
        assertEquals("101", vendor.getStringExtra("vendorId"))
        assertEquals("5001", vendor.getStringExtra("foodId"))
    }

    // Typing in a store's search lists the backend's suggestions; the search key asks for page 1 of the matching products,
    // and a tapped suggestion lists its product.
    @Test
    fun storeSearchSuggestsAndFindsProducts() {
        Jobs.backend()
        val intent = Intent(RuntimeEnvironment.getApplication(), StoreSearchActivity::class.java).putExtra("vendorId", "201")
        val search = Robolectric.buildActivity(StoreSearchActivity::class.java, intent).setup().get()
        val input = search.findViewById<EditText>(R.id.etSearch)
        input.setText("milk")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        val suggestions = search.findViewById<RecyclerView>(R.id.rvSuggestions)
        Jobs.waitFor { suggestions.adapter?.itemCount?.takeIf { it > 0 } }
        assertEquals(1, suggestions.adapter!!.itemCount)
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val request = Jobs.waitFor { Jobs.requests.lastOrNull { it.path.endsWith("store/search", true) } }
        assertEquals(listOf("milk", "1", "201"), listOf(request.params["Keyword"], request.params["PageNo"], request.params["VendorId"]))
        input.setText("basmati")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        // The user taps the suggestion's words: the nearest view that listens for clicks takes the tap.
        var tapped: View = Jobs.waitFor { suggestions.getChildAt(0)?.findViewById<TextView>(R.id.productName)?.takeIf { it.text == "Basmati Rice 5 kg" } }
        while (!tapped.hasOnClickListeners()) tapped = tapped.parent as View
        tapped.performClick()
        val grid = search.binding!!.rvFoodList
        Jobs.waitFor { grid.isShown && (0 until grid.childCount).any { grid.getChildAt(it).findViewById<TextView>(R.id.tvName)?.text == "Basmati Rice 5 kg" } }
    }

    // From the store's search button, the search key shows the first page of matching products in the results grid;
    // scrolling the grid asks for page 2.
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp-xhdpi")
    fun storeSearchResultsShowAndPage() {
        Jobs.backend()
        val store = openStore()
        store.binding!!.ivSearch.performClick()
        val search = Jobs.next(store, StoreSearchActivity::class.java)
        val input = search.findViewById<EditText>(R.id.etSearch)
        input.setText("rice")
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val grid = search.binding!!.rvFoodList
        Jobs.waitFor { grid.isShown && grid.childCount > 0 }
        assertEquals(true, (0 until grid.childCount).any { grid.getChildAt(it).findViewById<TextView>(R.id.tvName)?.text == "Basmati Rice 5 kg" })
        screen(search, "store-search-results")
        assertEquals(20, grid.adapter!!.itemCount)
        grid.scrollBy(0, 100_000)
        val next = Jobs.waitFor { Jobs.requests.lastOrNull { it.path.endsWith("store/search", true) && it.params["PageNo"] == "2" } }
        assertEquals("rice", next.params["Keyword"])
        Jobs.waitFor { grid.adapter!!.itemCount == 22 }
    }

    /** Draws [activity] as the screen shows it into target/screens/[name].png. */
    private fun screen(activity: android.app.Activity, name: String) = screen(activity.window.decorView, name)

    private fun screen(root: View, name: String) {
        val bitmap = android.graphics.Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), android.graphics.Bitmap.Config.ARGB_8888)
        root.draw(android.graphics.Canvas(bitmap))
        java.io.File("target/screens").mkdirs()
        java.io.FileOutputStream("target/screens/$name.png").use { bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
    }

    // The restaurant's search button opens its menu search; typing narrows the whole menu to the matching dishes.
    @Test
    fun restaurantMenuSearchFiltersDishes() {
        Jobs.backend()
        val restaurant = openRestaurant()
        restaurant.binding!!.searchButton.performClick()
        val search = Jobs.next(restaurant, RestaurantMenuSearchActivity::class.java)
        val list = Jobs.waitFor { search.menuFragment?.menuAdapter }
        assertEquals(5, list.itemCount)
        search.findViewById<EditText>(R.id.searchInput).setText("momo")
        Jobs.waitFor { list.itemCount == 3 }
        assertEquals(listOf("Chicken Steam Momo", "Buff Jhol Momo", "Veg Fried Momo"), list.displayedFoodMenus.map { it.food.name })
    }

    // The address opens the restaurant's map, the delivery line its opening hours per weekday, the rating line its ratings.
    @Test
    fun restaurantMapHoursAndRatings() {
        Jobs.backend()
        val restaurant = openRestaurant()
        val b = restaurant.binding!!
        b.restaurantAddress.performClick()
        val map: Intent = Jobs.waitFor { shadowOf(restaurant).nextStartedActivity }
        assertEquals(RestaurantLocationActivity::class.java.name, map.component?.className)
        assertEquals("Himal Momo House", (map.getSerializableExtra("intent_restaurant_data") as Restaurant).name)
        b.deliveryInfo.performClick()
        val hours = Jobs.waitFor { restaurant.supportFragmentManager.findFragmentByTag("DeliveryHoursBottomSheetFragment")?.view }
        val days = Jobs.waitFor { hours.findViewById<RecyclerView>(R.id.rvDeliveryHours).adapter }
        assertEquals(7, days.itemCount)
        b.ratingView.performClick()
        val ratings: Intent = Jobs.waitFor { shadowOf(restaurant).nextStartedActivity }
        assertEquals(VendorRatingActivity::class.java.name, ratings.component?.className)
        assertEquals("101", ratings.getStringExtra("selected_restaurant_id"))
    }

    // The restaurant screen made anew (a rotation) while its opening hours show: the screen comes back and the sheet closes.
    @Test
    fun restaurantHoursSheetOpenWhenScreenIsMadeAnew() {
        Jobs.backend()
        val restaurant = openRestaurant()
        restaurant.binding!!.deliveryInfo.performClick()
        Jobs.waitFor { restaurant.supportFragmentManager.findFragmentByTag("DeliveryHoursBottomSheetFragment")?.view }
        // The system's part: the screen made anew, as on a rotation.
        val again = org.robolectric.util.ReflectionHelpers.getField<org.robolectric.android.controller.ActivityController<RestaurantDetailActivityK>>(
            shadowOf(restaurant), "controller").recreate().get()
        Jobs.waitFor { again.binding!!.viewPager.adapter }
        Jobs.waitFor { again.supportFragmentManager.findFragmentByTag("DeliveryHoursBottomSheetFragment") == null }
    }

    /** The product names [list] shows, sub-category headers left out. */
    private fun productNames(list: RecyclerView): List<String> {
        val grid = laidOut(list)
        return (0 until grid.adapter!!.itemCount).mapNotNull { grid.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<TextView>(R.id.tvName) }
            .map { it.text.toString() }
    }

    /** In the filter sheet that [filter] opens, taps the chips with these texts, then Apply. */
    private fun applyFilter(filter: View, sheet: () -> StoreFilterBottomSheetBinding?, vararg chips: String) {
        filter.performClick()
        val shown = Jobs.waitFor { sheet() }
        val all = listOf(shown.sortingChipGroup, shown.brandChipGroup).flatMap { g -> (0 until g.childCount).map { g.getChildAt(it) as TextView } }
        for (chip in chips) all.first { it.text == chip }.performClick()
        shown.btnApply.performClick()
        // The filter buttons take one tap a second.
        Thread.sleep(1000)
    }

    /** The last product request of the store, once it carries the brand ids [filters]. */
    private fun productRequest(filters: String) =
        Jobs.waitFor { Jobs.requests.lastOrNull { it.path.endsWith("store/StoreProduct", true) }?.takeIf { it.params["Filters"] == filters } }

    // In Daily Mart opened from home, a sort and a brand applied in the filter sheet are asked of the backend, list its
    // products so and count 2 on the badge; the brand deselected again lists the category's other brands, counted 1.
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp-xhdpi")
    fun storeProductsSortThroughFilterSheet() {
        Jobs.backend()
        Jobs.logIn()
        val store = dailyMartFromHome()
        Jobs.waitFor { store.filterOptionResponse }
        val b = store.binding!!
        applyFilter(b.ivFilter, { store.filterBottomSheet?.binding }, "Price: low to high", "Local Farm")
        assertEquals("PRICE_ASC", productRequest("[1]").params["SortBy"])
        Jobs.waitFor { productNames(b.rvProducts) == listOf("Bananas 12 pcs", "Apples 1 kg") }
        assertEquals("2", b.filterCount.text.toString())
        applyFilter(b.ivFilter, { store.filterBottomSheet?.binding }, "Local Farm")
        assertEquals("PRICE_ASC", productRequest("[]").params["SortBy"])
        Jobs.waitFor { productNames(b.rvProducts) == listOf("Bananas 12 pcs", "Apples 1 kg", "Milk 1 l", "Paneer 200 g") }
        assertEquals(true to "1", b.filterCount.isShown to b.filterCount.text.toString())
    }

    // The store made anew (a rotation) while its filter sheet is open: the store comes back and the sheet closes.
    @Test
    fun storeFilterSheetOpenWhenScreenIsMadeAnew() {
        Jobs.backend()
        val store = dailyMartFromHome()
        Jobs.waitFor { store.filterOptionResponse }
        store.binding!!.ivFilter.performClick()
        Jobs.waitFor { store.filterBottomSheet?.binding }
        // The system's part: the screen made anew, as on a rotation.
        val again = org.robolectric.util.ReflectionHelpers.getField<org.robolectric.android.controller.ActivityController<StoreDetailRevampActivity>>(
            shadowOf(store), "controller").recreate().get()
        Jobs.waitFor { again.tabNames.isNotEmpty() && (again.subCategoryAdapter?.itemCount ?: 0) > 0 }
        Jobs.waitFor { again.supportFragmentManager.findFragmentByTag("storeFilterBottomSheet") == null }
    }

    /** Daily Mart, opened from the home screen's store row, once it lists its first category's products. */
    private fun dailyMartFromHome(): StoreDetailRevampActivity {
        val main = Jobs.mainScreen()
        val home = Jobs.waitFor { main.supportFragmentManager.findFragmentById(R.id.fragment_container) as? com.app.foodmandu.feature.bottomNav.home.HomeFragment }
        val daily = Jobs.waitFor { home.view?.let { shown(it, "Daily Mart") } }
        generateSequence(daily as View) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        val router = Jobs.next(main, VendorTypeCheckerActivity::class.java)
        val store = Jobs.next(router, StoreDetailRevampActivity::class.java)
        Jobs.waitFor { store.tabNames.isNotEmpty() && (store.subCategoryAdapter?.itemCount ?: 0) > 0 }
        return store
    }

    /** The main screen's Store tab, once it lists its first category's products. */
    private fun storeTab(): Pair<com.app.foodmandu.feature.bottomNav.MainActivity, StoreDetailRevampFragment> {
        val main = Jobs.mainScreen()
        val tabs = main.binding!!.bottomNavbar.findViewById<android.view.ViewGroup>(
            com.ashokvarma.bottomnavigation.R.id.bottom_navigation_bar_item_container)
        Jobs.waitFor { tabs.childCount == 6 }
        tabs.getChildAt(1).performClick()
        val store = Jobs.waitFor { main.supportFragmentManager.findFragmentById(R.id.fragment_container) as? StoreDetailRevampFragment }
        Jobs.waitFor { store.binding?.rvProducts?.takeIf { it.isShown && it.childCount > 1 } }
        return main to store
    }

    // On the Store tab, a sort and a brand applied in the filter sheet are asked of the backend, list its products so
    // and count 2 on the badge; the brand can be deselected again. A sub-category picked in the categories sheet (from the
    // collapsed bar) selects its category's tab and shows its section at the top of the grid.
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp-xhdpi")
    fun storeTabFiltersAndPicksSubCategory() {
        Jobs.backend()
        Jobs.logIn()
        val (main, store) = storeTab()
        val b = store.binding!!
        screen(main, "store-tab-header")
        applyFilter(b.ivFilter, { store.filterBottomSheet?.binding }, "Price: low to high", "Valley Dairy")
        assertEquals("PRICE_ASC", productRequest("[3]").params["SortBy"])
        Jobs.waitFor { productNames(b.rvProducts) == listOf("Milk 1 l", "Paneer 200 g") }
        assertEquals("2", b.filterCount.text.toString())
        applyFilter(b.ivFilter, { store.filterBottomSheet?.binding }, "Valley Dairy")
        assertEquals("PRICE_ASC", productRequest("[]").params["SortBy"])
        Jobs.waitFor { productNames(b.rvProducts) == listOf("Bananas 12 pcs", "Apples 1 kg", "Milk 1 l", "Paneer 200 g") }
        assertEquals(true to "1", b.filterCount.isShown to b.filterCount.text.toString())
        b.ivToolbarCategories.performClick()
        val sheet = Jobs.waitFor { main.supportFragmentManager.findFragmentByTag("storeFilterCategoryBottomSheet")?.view }
        shown(sheet, "  Rice and Lentils")!!.performClick()
        // The sheet's pick selects its category's tab, loads it and shows its section at the top of the grid.
        val grid = b.rvProducts
        Jobs.waitFor { b.tabLayout.selectedTabPosition == 2 && grid.isShown && grid.getChildAt(0)?.let { texts(it).first() } == "Rice and Lentils" }
        assertEquals("3002", Jobs.requests.last { it.path.endsWith("store/StoreProduct", true) }.params["CategoryId"])
        assertEquals(0, (grid.layoutManager as GridLayoutManager).findFirstVisibleItemPosition())
        screen(main, "store-tab-subcategory")
    }

    // From the home screen's store, the categories sheet lists each category's sub-categories; a picked sub-category
    // of another category is fetched from the backend and its products show.
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp-xhdpi")
    fun storeSubCategoryPickedFromSheet() {
        Jobs.backend()
        val store = dailyMartFromHome()
        store.binding!!.tvCategories.performClick()
        val sheet = Jobs.waitFor { store.supportFragmentManager.findFragmentByTag("storeFilterCategoryBottomSheet")?.view }
        assertEquals(listOf("Fresh", "Fruits", "Dairy", "Pantry", "Rice and Lentils"), texts(sheet).map { it.trim() })
        screen(sheet.rootView, "store-subcategory-sheet")
        shown(sheet, "  Rice and Lentils")!!.performClick()
        val fetched = Jobs.waitFor { Jobs.requests.lastOrNull { it.path.endsWith("store/StoreProduct", true) && it.params["CategoryId"] == "3002" } }
        assertEquals("201", fetched.params["VendorId"])
        val grid = store.binding!!.rvProducts
        Jobs.waitFor { grid.isShown && texts(grid).containsAll(listOf("Rice and Lentils", "Basmati Rice 5 kg")) }
        assertEquals(false, texts(grid).contains("Apples 1 kg"))
        screen(store, "store-subcategory-products")
    }

    private fun shown(v: View, text: String): TextView? = when (v) {
        is TextView -> v.takeIf { it.isShown && it.text.toString() == text }
        is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { shown(v.getChildAt(it), text) }
        else -> null
    }

    // In Daily Mart opened from home, a row's add, + and − change the shown count at once and the cart on the backend
    // after the row's half-second wait; the heart in the sheet the product then opens favourites it, on the backend and the row.
    @Test
    fun storeProductQuickAddAndFavourite() {
        Jobs.backend()
        Jobs.logIn()
        val store = dailyMartFromHome()
        val grid = laidOut(store.binding!!.rvProducts)
        fun apples() = grid.findViewHolderForAdapterPosition(1) as ProductListViewHolder
        assertEquals("Apples 1 kg", apples().binding.tvName.text.toString())
        rowCountsIntoCart(apples())
        apples().binding.cardProduct.performClick()
        val sheet = Jobs.waitFor { store.editCartSheet?.binding }
        sheet.ivFavourite.performClick()
        val fav = Jobs.waitFor { Jobs.requests.find { it.path.endsWith("product/UpdateUserFavorite", true) } }
        assertEquals(true, fav.body.contains("\"ProductId\":\"6001\"") && fav.body.contains("\"action\":\"Add\""))
        Jobs.waitFor { apples().isFavourite }
    }

    /** Taps [row]'s add, then + and −: each shows the new count at once and reaches the cart after the row's wait. */
    private fun rowCountsIntoCart(row: ProductListViewHolder) {
        fun cartWrites() = Jobs.requests.filter { it.path.endsWith("ShoppingCart/Item", true) && it.body.contains("6001") }
        for ((button, count) in listOf(row.binding.btnAdd to "1", row.binding.ivPlus to "2", row.binding.ivMinus to "1")) {
            val before = cartWrites().size
            button.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(count to before, row.binding.tvQuantity.text.toString() to cartWrites().size)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
            val write = Jobs.waitFor { cartWrites().getOrNull(before) }
            assertEquals(true, write.body.contains("\"Quantity\":$count"))
            // The next tap comes once the app's cart keeps the backend's answer, as a user sees it.
            Jobs.waitFor { com.app.foodmandu.model.CartItem.getCartByProductId(6001)?.quantity == count.toInt() }
        }
    }

    // On the Store tab, a row's add, + and − change the shown count at once and the cart after the row's wait; the
    // heart in the sheet the product then opens favourites it, on the backend and the row.
    @Test
    fun storeTabRowCountsIntoCart() {
        Jobs.backend()
        Jobs.logIn()
        val (main, store) = storeTab()
        val grid = laidOut(store.binding!!.rvProducts)
        fun apples() = grid.findViewHolderForAdapterPosition(1) as ProductListViewHolder
        assertEquals("Apples 1 kg", apples().binding.tvName.text.toString())
        rowCountsIntoCart(apples())
        assertEquals(null, shadowOf(main).nextStartedActivity) // the row's writes stay on the tab
        assertEquals(View.VISIBLE, store.binding!!.layoutCartBar.cartBar.visibility)
        apples().binding.cardProduct.performClick()
        val sheet = Jobs.waitFor { store.editCartBottomSheet?.binding }
        sheet.ivFavourite.performClick()
        val fav = Jobs.waitFor { Jobs.requests.find { it.path.endsWith("product/UpdateUserFavorite", true) } }
        assertEquals(true, fav.body.contains("\"ProductId\":\"6001\"") && fav.body.contains("\"action\":\"Add\""))
        Jobs.waitFor { apples().isFavourite }
    }

    // On the Store tab, the search button opens the store's search; the delivering-to row opens the location picker,
    // and coming back from it the main screen shows the Home tab.
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp-xhdpi")
    fun storeTabSearchAndLocation() {
        Jobs.backend()
        Jobs.logIn()
        val (main, store) = storeTab()
        store.binding!!.ivSearch.performClick()
        val search = Jobs.next(main, StoreSearchActivity::class.java)
        assertEquals("201", search.intent.getStringExtra("vendorId"))
        screen(search, "store-tab-search")
        search.onBackPressed()
        assertEquals(true, search.isFinishing)
        store.binding!!.deliveringInfoLayout.performClick()
        val started = Jobs.waitFor { shadowOf(main).nextStartedActivityForResult }
        assertEquals(PreferredLocationActivity::class.java.name, started.intent.component?.className)
        val picker = Robolectric.buildActivity(PreferredLocationActivity::class.java, started.intent).setup().get()
        screen(picker, "store-tab-location")
        // The home tab opens where the app may use the location.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.ACCESS_COARSE_LOCATION)
        picker.onBackPressed()
        assertEquals(true, picker.isFinishing)
        // The system hands the picker's result back to the main screen.
        shadowOf(main).receiveResult(started.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        Jobs.waitFor { main.supportFragmentManager.findFragmentById(R.id.fragment_container) as? com.app.foodmandu.feature.bottomNav.home.HomeFragment }
    }
}
