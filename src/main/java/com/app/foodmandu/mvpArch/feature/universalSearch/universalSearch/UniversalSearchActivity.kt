/*
 * In dish mode the activity tracks paging in page, loading and lastPageReached: showMode(false)
 * resets them and asks for page 1, the scroll listener asks for the next page, and
 * showPagedResults, showPageError and showPageMessage clear loading as each answer arrives.
 * Restaurant mode asks once for page 1 with the saved sort, and showVendors puts in a new adapter.
 * The vendorMode checks drop answers for the mode not on screen, so a tab switch during a request
 * does not mix the two lists.
 */
package com.app.foodmandu.mvpArch.feature.universalSearch.universalSearch

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.foodmandu.R
import com.app.foodmandu.databinding.ActivityUniversalSearchBinding
import com.app.foodmandu.enums.SortByType
import com.app.foodmandu.feature.base.BaseMvpActivity
import com.app.foodmandu.model.HomeSubCategoryDTO
import com.app.foodmandu.model.RestaurantSearchDTO
import com.app.foodmandu.model.StoreConfig
import com.app.foodmandu.model.listener.FoodItemSearchListener
import com.app.foodmandu.mvpArch.feature.shared.adapter.categoryDetailAdapter.CategoryDetailAdapterNew
import com.app.foodmandu.mvpArch.feature.shared.adapter.universalSearch.UniversalSearchParentAdapterNew
import com.app.foodmandu.mvpArch.feature.storeDetail.StoreDetailCallbackAdapter
import com.app.foodmandu.mvpArch.feature.vendorTypeChecker.VendorTypeCheckerActivity
import com.app.foodmandu.util.LocationPreference
import com.app.foodmandu.util.Util

/**
 * Results of a universal search: the matching restaurants, or the matching dishes grouped by
 * restaurant, page by page. Started with the extras "intent_suggestion_value" (the query),
 * "intent_interaction_mode" (UserInput or AutoSuggest), "intent_vendor_item" (true opens the
 * restaurants) and "intent_load_item".
 */
class UniversalSearchActivity : BaseMvpActivity<UniversalSearchView, UniversalSearchPresenter>(),
    UniversalSearchView, FoodItemSearchListener {

    companion object {
        /** Shows the empty text instead of the list, or the list again. */
        fun updateEmptyState(activity: UniversalSearchActivity, empty: Boolean) {
            // Both views are set together so only one of them shows; with a null binding neither
            // changes.
            activity.binding?.emptyView?.visibility = if (empty) View.VISIBLE else View.GONE
            activity.binding?.resultList?.visibility = if (empty) View.GONE else View.VISIBLE
        }
    }

    @JvmField
    var binding: ActivityUniversalSearchBinding? = null
    /**
     * These references are copied from the binding in onCreate and stay null until then;
     * tintFilterIcons and the sort panel methods read them.
     */
    var titleText: TextView? = null
    var subtitleText: TextView? = null
    var relevanceLabel: TextView? = null
    var favouriteLabel: TextView? = null
    var vendorLabel: TextView? = null
    var distanceLabel: TextView? = null
    var sortArrowIcon: ImageView? = null
    var favouriteIcon: ImageView? = null
    var distanceIcon: ImageView? = null
    var sortToolsPanel: View? = null
    /**
     * The sort button toggles on this flag; closeSortTools sets it back to false.
     */
    var sortToolsOpen = false

    /** The restaurants shown in restaurant mode. */
    val vendorItems: ArrayList<HomeSubCategoryDTO?> = ArrayList()

    /** The restaurants with their matching dishes, in dish mode. */
    private val foodResults: ArrayList<RestaurantSearchDTO?> = ArrayList()
    /**
     * The query from the launching intent; it is sent with every search and passed on as the
     * keyword when a vendor opens.
     */
    private var query: String? = null
    /**
     * Decides which answers are kept: showVendors needs it true and showPagedResults needs it
     * false.
     */
    private var vendorMode = false
    /**
     * The dish page last asked for; it starts at 1, and an error or message answer sets it to the
     * page that answer names.
     */
    private var page = 1
    /**
     * Set once an empty page or a message answer arrives; it stops scroll requests until
     * showMode(false) resets it.
     */
    private var lastPageReached = false
    /**
     * True from a dish request until its answer, so the scroll listener cannot ask for a second
     * page meanwhile.
     */
    private var loading = false

    override fun createPresenter(): UniversalSearchPresenter = UniversalSearchPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        val binding = ActivityUniversalSearchBinding.inflate(layoutInflater)
        this.binding = binding
        setContentView(binding.root)
        titleText = binding.titleText
        subtitleText = binding.subtitleText
        relevanceLabel = binding.relevanceLabel
        favouriteLabel = binding.favouriteLabel
        vendorLabel = binding.vendorLabel
        distanceLabel = binding.distanceLabel
        sortArrowIcon = binding.sortArrowIcon
        favouriteIcon = binding.favouriteIcon
        distanceIcon = binding.distanceIcon
        sortToolsPanel = binding.sortToolsPanel

        query = intent.getStringExtra("intent_suggestion_value")
        // Without the extra the screen opens on dishes.
        vendorMode = intent.getBooleanExtra("intent_vendor_item", false)
        binding.searchText.text = query
        // The search text only shows the query; tapping it closes the screen, the same as the back
        // button.
        binding.searchText.setOnClickListener { finish() }
        binding.backButton.setOnClickListener { finish() }
        binding.restaurantTab.setOnClickListener { showMode(true) }
        binding.dishTab.setOnClickListener { showMode(false) }
        binding.sortButton.setOnClickListener { if (sortToolsOpen) closeSortTools() else openSortTools() }
        binding.relevanceLabel.setOnClickListener { sortBy(SortByType.Relevance) }
        binding.favouriteLabel.setOnClickListener { sortBy(SortByType.Distance) }
        binding.vendorLabel.setOnClickListener { sortBy(SortByType.Favourites) }
        binding.distanceLabel.setOnClickListener { sortBy(SortByType.Vendors) }
        binding.resultList.layoutManager = LinearLayoutManager(this)
        binding.resultList.setOnTouchListener(UniversalSearchTouchListener(this, 0))
        binding.resultList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // A page is asked for only in dish mode, on a downward scroll, with no request
                // pending, the last page not reached and the list unable to scroll further down;
                // for example, on page 2 with loading false, reaching the bottom sets loading and
                // asks for page 3.
                if (!vendorMode && dy > 0 && !loading && !lastPageReached && !recyclerView.canScrollVertically(1)) {
                    loading = true
                    page++
                    presenter.searchFood(query, page)
                }
            }
        })
        // The listener is called on each global layout pass of the root view.
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(KeyboardVisibilityListener(binding.root, this))
        UniversalSearchUpdater(this, 4).run()
        // The first load runs last, after every listener and the tint update are in place, using
        // the mode read from the intent.
        showMode(vendorMode)
    }

    /** Shows the restaurants (true) or the dishes (false), loading them afresh. */
    private fun showMode(vendors: Boolean) {
        // vendorMode is set before the load, so the answer for the new mode passes the checks in
        // showVendors and showPagedResults.
        vendorMode = vendors
        binding?.restaurantTab?.isSelected = vendors
        binding?.dishTab?.isSelected = !vendors
        binding?.sortButton?.visibility = if (vendors) View.VISIBLE else View.GONE
        if (vendors) {
            loadVendors()
        } else {
            page = 1
            lastPageReached = false
            // The list and adapter are rebuilt, so a tab switch starts from an empty dish list at
            // page 1.
            foodResults.clear()
            binding?.resultList?.adapter = UniversalSearchParentAdapterNew(this, foodResults, this)
            // loading is set before the request, so scrolling cannot ask for page 2 until page 1
            // has answered.
            loading = true
            presenter.searchFood(query, page)
        }
    }

    private fun loadVendors() {
        // Restaurants are always requested as page 1 with openOnly false, using the saved location
        // and sort; a null sort sends a null filter.
        presenter.searchVendors(
            query, 1, LocationPreference.latitude, LocationPreference.longitude,
            LocationPreference.sortByType?.name, false
        )
    }

    private fun sortBy(type: SortByType) {
        // The choice is stored in LocationPreference, which loadVendors reads back as the filter.
        LocationPreference.sortByType = type
        UniversalSearchUpdater(this, 4).run()
        closeSortTools()
        // The reload comes after the panel closes and uses the sort just saved.
        loadVendors()
    }

    private fun openSortTools() {
        val animation = AnimationUtils.loadAnimation(this, android.R.anim.fade_in)
        animation.setAnimationListener(OpenSortToolsAnimationListener(this))
        // OpenSortToolsAnimationListener receives the fade-in's callbacks; closeSortTools reverses
        // the opening by hiding the panel and clearing sortToolsOpen.
        sortToolsPanel?.startAnimation(animation)
    }

    fun closeSortTools() {
        // Closing has no animation: the panel is hidden at once.
        sortToolsPanel?.visibility = View.GONE
        sortToolsOpen = false
    }

    /** Puts every sort label and icon back to the plain colour, before the chosen one is marked. */
    fun tintFilterIcons() {
        val plain = getColor(R.color.color_sort_plain)
        listOf(relevanceLabel, favouriteLabel, vendorLabel, distanceLabel).forEach { it?.setTextColor(plain) }
        // Icons with no drawable are skipped by the safe call.
        listOf(sortArrowIcon, favouriteIcon, distanceIcon).forEach { it?.drawable?.setTint(plain) }
    }

    /** Shows the dishes. */
    fun openMenuTab() {
        // Same as tapping the dish tab, so paging starts again from page 1.
        showMode(false)
    }

    override fun showProgress() {
        binding?.progressBar?.visibility = View.VISIBLE
    }

    override fun showLoader() {
        // showLoader and showProgress show the same bar.
        showProgress()
    }

    override fun hideProgress() {
        binding?.progressBar?.visibility = View.GONE
        // Besides hiding the bar, this also calls Util.dismissProgress.
        Util.dismissProgress()
    }

    @Suppress("UNCHECKED_CAST")
    override fun showVendors(vendorList: ArrayList<*>?) {
        // Progress is hidden even when the answer is then dropped because dish mode is showing.
        hideProgress()
        if (!vendorMode) {
            return
        }
        vendorItems.clear()
        // A null list leaves the restaurants empty, so the empty text shows.
        vendorList?.let { vendorItems.addAll(it as ArrayList<HomeSubCategoryDTO?>) }
        // A new adapter is made for each answer, so a new sort replaces the list instead of adding
        // to it.
        binding?.resultList?.adapter = CategoryDetailAdapterNew(
            this, vendorItems, StoreDetailCallbackAdapter(this, 0), false,
            AdaptorVendorEmptyListener(this), presenter.compositeDisposable
        )
        updateEmptyState(this, vendorItems.isEmpty())
    }

    @Suppress("UNCHECKED_CAST")
    override fun showPagedResults(page: Int, list: List<*>) {
        // loading is cleared before the mode check, so a dish answer that arrives in restaurant
        // mode still frees the scroll listener.
        loading = false
        if (vendorMode) {
            return
        }
        // An empty page ends paging; for example, if page 3 returns no vendors, no more pages are
        // asked for until the dish tab is shown again.
        if (list.isEmpty()) {
            lastPageReached = true
        }
        val start = foodResults.size
        foodResults.addAll(list as List<RestaurantSearchDTO?>)
        // Only the new rows are reported, starting at the old size; for example, 20 shown plus 10
        // new inserts positions 20 to 29.
        binding?.resultList?.adapter?.notifyItemRangeInserted(start, list.size)
        updateEmptyState(this, foodResults.isEmpty())
    }

    override fun showPageError(page: Int, errorMessage: String) {
        loading = false
        this.page = page
        // An empty message shows no warning, but the empty state is still updated.
        if (errorMessage.isNotEmpty()) {
            showMessage(errorMessage)
        }
        updateEmptyState(this, foodResults.isEmpty())
    }

    override fun showPageMessage(page: Int, message: String) {
        loading = false
        // A message answer ends paging, just as an empty page does.
        lastPageReached = true
        this.page = page
        // The message replaces the empty text only when no dishes are shown; with earlier pages on
        // screen, it is not shown.
        if (foodResults.isEmpty()) {
            binding?.emptyView?.text = message
            updateEmptyState(this, true)
        }
    }

    override fun showEmptyState() {
        updateEmptyState(this, true)
    }

    override fun showStoreConfig(storeConfig: StoreConfig) {
    }

    override fun showMessage(message: String?) {
        Util.showWarning(this, message)
    }

    override fun onFoodItemClickListener(parentPosition: Int, childPosition: Int) {
        // An out-of-range parent position returns quietly; an out-of-range child position still
        // opens the vendor, but without a food id.
        val vendor = foodResults.getOrNull(parentPosition) ?: return
        val food = vendor.foodItemDTOs.getOrNull(childPosition)
        openVendor(vendor.vendorId, food?.productId)
    }

    override fun onViewAllFoodItemClickListener(position: Int) {
        // A missing row gives a null id, which openVendor ignores.
        openVendor(foodResults.getOrNull(position)?.vendorId, null)
    }

    /** Opens the vendor's screen, scrolled to the food when one is given. */
    private fun openVendor(vendorId: Int?, foodId: Int?) {
        if (vendorId == null) {
            return
        }
        BaseMvpActivity.skipSplashScreen = true
        val intent = Intent(this, VendorTypeCheckerActivity::class.java)
        // Ids are sent as strings, and foodId only when one is given, so a tap on the vendor's
        // whole row sends no foodId.
        intent.putExtra("vendorId", vendorId.toString())
        if (foodId != null) {
            intent.putExtra("foodId", foodId.toString())
        }
        intent.putExtra("keyword", query)
        startActivity(intent)
    }
}
