package com.app.foodmandu.feature.bottomNav.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import app.home.callbacks.HomeCategoryClickHandler
import app.home.callbacks.HomeClickListener
import app.home.callbacks.HomeSectionBinder
import app.home.callbacks.HomeUpdater
import com.activeandroid.query.Select
import com.app.foodmandu.Notice
import com.app.foodmandu.databinding.HomeFragmentBinding
import com.app.foodmandu.enums.MenuType
import com.app.foodmandu.feature.base.BaseMvpFragment
import com.app.foodmandu.feature.http.VersionHttpService
import com.app.foodmandu.model.AppInfo
import com.app.foodmandu.model.DisplayPair
import com.app.foodmandu.model.FoodFest.shakeGame.ShakeGamePreResult
import com.app.foodmandu.model.HomeCategoryItems
import com.app.foodmandu.model.Link
import com.app.foodmandu.model.SyneVikCredentials
import com.app.foodmandu.model.cityStatus.CityStatus
import com.app.foodmandu.model.request.LogAction
import com.app.foodmandu.model.response.HomeInfo
import com.app.foodmandu.model.response.homePageLayout.ActiveOrdersItem
import com.app.foodmandu.mvpArch.feature.shared.adapter.ActiveOrderListAdapter
import com.app.foodmandu.mvpArch.feature.shared.adapter.homePageAdapter.HomePageLayoutAdapter
import com.app.foodmandu.mvpArch.feature.shared.helper.LinkObjectHelper
import com.app.foodmandu.util.LocationPreference
import com.app.foodmandu.util.RouteFunction
import com.app.foodmandu.util.Util
import com.app.foodmandu.util.prefs.Prefs
import com.app.foodmandu.util.routes.Routes

/**
 * The home tab: the home page layout's sections (saved locally by the layout request and read back
 * from there), the user's active orders, and the links the sections open. MainActivity reuses one
 * instance; its arguments say whether to fetch the layout again (INTENT_CALL_API) or whether the
 * city has just changed (INTENT_CALL_CITY_CHANGE).
 */
class HomeFragment : BaseMvpFragment<HomeView, HomePresenter>(), HomeView {

    @JvmField
    var binding: HomeFragmentBinding? = null

    var activeOrders: MutableList<ActiveOrdersItem> = ArrayList()
    var syneVikCredentials: SyneVikCredentials? = null
    var shakeGamePreResult: ShakeGamePreResult? = null
    var appInfo: AppInfo? = null

    override fun createPresenter(): HomePresenter = HomePresenter()

    override fun getActivityContext(): Context? = activity

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = HomeFragmentBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        VersionHttpService.homeFragment = this
        binding?.homeRecyclerView?.layoutManager = LinearLayoutManager(context)
        binding?.activeOrdersRecyclerView?.layoutManager = LinearLayoutManager(context)
        // The location bar names the chosen delivery location and opens the picker; the search bar opens search.
        binding?.locationNameTv?.text = LocationPreference.preferredLocation?.userLocationData?.userAddress
        binding?.locationNameTv?.setOnClickListener(HomeClickListener(this, 2))
        binding?.searchBar?.setOnClickListener(HomeClickListener(this, 1))
        val callApi = arguments?.getBoolean("INTENT_CALL_API", false) ?: false
        val cityChanged = arguments?.getBoolean("INTENT_CALL_CITY_CHANGE", false) ?: false
        presenter.getHomeInfo()
        presenter.getSyneVikCredentials()
        // The stored layout shows at once; it is fetched again when asked to, after a city change,
        // or when nothing is stored yet.
        if (callApi || cityChanged || homeLayouts().isEmpty()) {
            refreshHomeData()
        } else {
            showHomeLayout()
        }
        checkActiveOrders()
        context?.let { presenter.getAppInfo(it) }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    private fun homeLayouts(): List<HomeCategoryItems> =
        Select().from(HomeCategoryItems::class.java).orderBy("displayOrder ASC").execute()

    /** One row per stored layout, in display order; an empty home shows the empty row. */
    fun showHomeLayout() {
        val pairs = ArrayList<DisplayPair>()
        for (item in homeLayouts()) {
            pairs.add(DisplayPair(item.type, item.layoutId))
        }
        if (pairs.isEmpty()) pairs.add(DisplayPair("EMPTY", 0))
        binding?.homeRecyclerView?.adapter = HomePageLayoutAdapter(
            pairs,
            this,
            HomeSectionBinder(this, 0),
            HomeSectionBinder(this, 1),
            HomeCategoryClickHandler(this, 0),
            HomeCategoryClickHandler(this, 1)
        )
    }

    fun getHomeHttpRequest(): HomeHttpRequestCallback = object : HomeHttpRequestCallback {
        override fun onSuccess() {
            hideProgress()
            showHomeLayout()
        }

        override fun onFailure(message: String?) {
            hideProgress()
            showMessage(message)
            showHomeLayout()
        }
    }

    /** Fetches the home page layout again and shows it once saved. */
    fun refreshHomeData() {
        val activity = activity ?: return
        if (!Util.checkNetwork(activity)) {
            showHomeLayout()
            return
        }
        showLoader()
        presenter.getHomePageLayout(activity, getHomeHttpRequest())
    }

    /** The active orders strip is fetched only for a logged-in user. */
    fun checkActiveOrders() {
        if (Util.isLoggedIn()) {
            fetchActiveOrders(false)
        } else {
            showActiveOrders(ArrayList(), false)
        }
    }

    fun fetchActiveOrders(refresh: Boolean) {
        presenter.fetchActiveOrders(refresh)
    }

    fun scrollToTop() {
        binding?.scrollContainer?.scrollTo(0, 0)
        HomeUpdater(this, 0).run()
    }

    override fun showLoader() {
        binding?.loadingLayout?.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        binding?.loadingLayout?.visibility = View.GONE
    }

    /** Opens the vendor list of the category [categoryId]. */
    fun openCategory(categoryId: Long) {
        LinkObjectHelper.openCategory(context, categoryId)
    }

    /** Opens the location picker; its result comes back with request code 77. */
    fun openPreferredLocation(source: String?) {
        val context = context ?: return
        val intent = Intent().setClassName(context, PREFERRED_LOCATION_ACTIVITY)
        intent.putExtra("intent_source", source ?: "Home")
        startActivityForResult(intent, 77)
    }

    /**
     * Opens what a home item's [link] points to and logs it as coming from [from] (the layout
     * [layoutId]); [source] names the kind of item tapped (item, SeeMore, banner).
     */
    fun handleLink(link: Link?, source: String, layoutId: Int, from: String) {
        if (link == null) return
        val context = context ?: return
        val logAction = LogAction(actionFrom = from, actionFromId = layoutId.toLong())
        val type = link.type ?: ""
        if (link.action.equals("Direct", true)) {
            when {
                type.equals("App", true) -> LinkObjectHelper.openApp(context)
                type.equals("App-Content", true) -> LinkObjectHelper.openAppContent(context)
                type.equals("Vendor", true) || type.equals("Food", true)
                        || type.equals("MenuCategory", true) || type.equals("FoodCategory", true) -> {
                    logAction.actionTo = if (type.equals("MenuCategory", true) || type.equals("FoodCategory", true)) "Category" else type
                    logAction.actionToId = if (type.equals("Vendor", true)) link.vendor_id else if (type.equals("Food", true)) link.menu_id else link.menuCategoryId
                    LinkObjectHelper.openVendor(context, link.vendor_id.toString(), link.menu_id, link.menuCategoryId, "")
                }
                type.equals("Menu", true) -> {
                    logAction.actionTo = "Food"
                    logAction.actionToId = link.productId
                    LinkObjectHelper.openVendor(context, link.vendor_id.toString(), link.productId, link.menuCategoryId, "")
                }
                type.equals("VendorCategory", true) || type.equals("Category", true) -> {
                    logAction.actionTo = "Category"
                    logAction.actionToId = link.category_id
                    LinkObjectHelper.openCategory(context, link.category_id)
                }
                type.equals("Layout", true) -> LinkObjectHelper.openLayout(context, link.layoutName)
                type.equals("url", true) -> Routes.openWebView(context, MenuType.URL, link.url, "")
                type.equals("Order", true) -> {
                    logAction.actionTo = "Order"
                    logAction.actionToId = link.orderId
                    Routes.openOrderDetail(context as AppCompatActivity, link.orderId.toString())
                }
                type.equals("OrderList", true) -> LinkObjectHelper.openOrderList(context)
            }
        } else if (type == "Food" && link.action == "Search" && link.vendor_id > 0) {
            LinkObjectHelper.openVendor(context, link.vendor_id.toString(), link.productId, link.menuCategoryId, link.keyword)
        } else if (link.action.equals("Search", true)) {
            val isVendor = type.equals("Vendor-Search", true) || type.equals("Vendor", true)
            logAction.actionTo = if (isVendor) "Vendor" else type
            LinkObjectHelper.openSearch(context, link.keyword, isVendor)
        }
        presenter.sendLogAction(logAction)
    }

    override fun onCityStatusLoaded(cityStatus: CityStatus?) {
        if (cityStatus?.status == false) {
            val context = context ?: return
            AlertDialog.Builder(context)
                .setTitle(cityStatus.title)
                .setMessage(cityStatus.message)
                .setPositiveButton(android.R.string.ok, null)
                .show()
        }
    }

    override fun onAppInfoLoaded(appInfo: AppInfo) {
        showAppInfo(appInfo)
    }

    override fun onSyneVikCredentialsLoaded(credentials: SyneVikCredentials?) {
        syneVikCredentials = credentials
    }

    /** An out-of-service city shows only the out-of-service rows the layout holds. */
    override fun onHomeInfoLoaded(homeInfo: HomeInfo?) {
        if (homeInfo?.outOfService == true) showHomeLayout()
    }

    override fun onShakeGamePreResultLoaded(result: ShakeGamePreResult) {
        shakeGamePreResult = result
    }

    /** The active orders strip above the sections; a tapped order opens its detail. */
    override fun showActiveOrders(activeOrders: MutableList<ActiveOrdersItem>, refresh: Boolean) {
        this.activeOrders = activeOrders
        val list = binding?.activeOrdersRecyclerView ?: return
        list.adapter = ActiveOrderListAdapter(ArrayList(activeOrders), activity?.let { RouteFunction(it) })
        list.visibility = if (activeOrders.isEmpty()) View.GONE else View.VISIBLE
    }

    override fun showAppInfo(appInfo: AppInfo) {
        this.appInfo = appInfo
    }

    /** The notice shows once each time the main screen asks for it; the app info brings none when its text is empty. */
    override fun showNotice(notice: Notice) {
        val context = context ?: return
        if (notice.notice.isNullOrEmpty()) return
        if (!Prefs.getBoolean("SHOW_NOTICE_DIALOG", false)) return
        Prefs.putBoolean("SHOW_NOTICE_DIALOG", false)
        AlertDialog.Builder(context)
            .setTitle(notice.title)
            .setMessage(notice.notice)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                notice.link?.let { handleLink(it, "Notice", 0, "home") }
            }
            .show()
    }

    /** The app info's rating prompt: its title and message, and its link on the confirming button. */
    fun showRatingDialog(notice: Notice) {
        val context = context ?: return
        if (notice.notice.isNullOrEmpty()) return
        AlertDialog.Builder(context)
            .setTitle(notice.title)
            .setMessage(notice.notice)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                notice.link?.let { handleLink(it, "Rating", 0, "home") }
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /** The backend is down for maintenance: its screen takes over. */
    fun showMaintainceModeDialog() {
        Routes.showServiceUnavailable(context, null)
    }

    companion object {
        private const val PREFERRED_LOCATION_ACTIVITY =
            "com.app.foodmandu.mvpArch.feature.preferredLocation.PreferredLocationActivity"
    }
}
