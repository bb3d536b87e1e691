/*
 * Hosts the app's bottom navigation bar and a single fragment container, and sends each incoming
 * intent to a tab fragment or another activity. Incoming intents include push targets, returns
 * from search, order-success returns and stored inbox deep links. onCreate handles the launch
 * intent, fills the cart and notification badges and asks the presenter for the store config. The
 * presenter's answer, onStoreConfigLoaded or showStoreConfigError, rebuilds the bar through
 * initBottomNav, which also recomputes every tab index, because the store tab is optional. Badges
 * are refreshed from the local cart and app-info tables when EventBus events arrive between
 * onResume and onPause. A local "MyData" broadcast, received between onStart and onStop, reloads
 * the config.
 */
package com.app.foodmandu.feature.bottomNav

import android.Manifest
import android.animation.ValueAnimator
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.core.animation.doOnEnd
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.app.foodmandu.R
import com.app.foodmandu.databinding.ActivityMainBinding
import com.app.foodmandu.databinding.ToolbarHomeBinding
import com.app.foodmandu.enums.MenuType
import com.app.foodmandu.feature.base.BaseMvpActivity
import com.app.foodmandu.feature.bottomNav.home.HelpcrunchInitializerUtil
import com.app.foodmandu.feature.bottomNav.home.HomeFragment
import com.hannesdorfmann.mosby3.mvp.MvpFragment
import com.app.foodmandu.feature.orderHistory.orderHistoryDetail.orderHistoryDetailActivity.OrderHistoryDetailNewActivity
import com.app.foodmandu.model.AppInfo
import com.app.foodmandu.model.HomeCategoryItems
import com.app.foodmandu.model.InboxLink
import com.app.foodmandu.model.NotificationResponse
import com.app.foodmandu.model.SavedAddressId
import com.app.foodmandu.model.ShoppingCart
import com.app.foodmandu.model.StoreConfig
import com.app.foodmandu.model.event.AppInfoEvent
import com.app.foodmandu.model.event.CartChangeEvent
import com.app.foodmandu.model.listener.CategoryItem
import com.app.foodmandu.model.request.LogAction
import com.app.foodmandu.mvpArch.feature.account.AccountFragment
import com.app.foodmandu.mvpArch.feature.categoryDetail.CategoryDetailFragmentNew
import com.app.foodmandu.mvpArch.feature.changePassword.ChangePasswordFragment
import com.app.foodmandu.mvpArch.feature.customLocation.cartDeliveryToAddress.CartDeliverToFragment
import com.app.foodmandu.mvpArch.feature.favourites.FavoritesFragment
import com.app.foodmandu.mvpArch.feature.feedback.SendFeedbackFragment
import com.app.foodmandu.mvpArch.feature.login.fragment.LoginFragment
import com.app.foodmandu.mvpArch.feature.manageDeliveryAddress.ManageDeliveryAddressFragment
import com.app.foodmandu.mvpArch.feature.more.MoreFragment
import com.app.foodmandu.mvpArch.feature.notification.NotificationFragment
import com.app.foodmandu.mvpArch.feature.notification.notificationDetail.NotificationDetailActivity
import com.app.foodmandu.mvpArch.feature.orderHistory.OrderHistoryFragmentNew
import com.app.foodmandu.mvpArch.feature.shared.helper.LinkObjectHelper
import com.app.foodmandu.mvpArch.feature.shoppingCart.ShoppingCartFragment
import com.app.foodmandu.mvpArch.feature.storeDetail.storeDetailFragment.StoreDetailRevampFragment
import com.app.foodmandu.mvpArch.feature.universalSearch.host.HostActivity
import com.app.foodmandu.mvpArch.feature.updateProfile.UpdateProfileFragment
import com.app.foodmandu.mvpArch.feature.vendorTypeChecker.VendorTypeCheckerActivity
import com.app.foodmandu.mvpArch.feature.webView.webViewActivity.WebViewActivity
import com.app.foodmandu.util.DialogConfirmListener
import com.app.foodmandu.util.DialogUtil
import com.app.foodmandu.util.KeyboardUtils
import com.app.foodmandu.util.PermissionUtils
import com.app.foodmandu.util.Util
import com.app.foodmandu.util.extensions.clearWindowInsets
import com.app.foodmandu.util.libs.sweetAlertDialog.SweetAlertDialog
import com.app.foodmandu.util.prefs.PrefUtils
import com.app.foodmandu.util.prefs.Prefs
import com.app.foodmandu.util.routes.Routes
import com.ashokvarma.bottomnavigation.BottomNavigationBar
import com.ashokvarma.bottomnavigation.BottomNavigationItem
import com.ashokvarma.bottomnavigation.TextBadgeItem
import com.google.firebase.iid.FirebaseInstanceId
import com.synevik.library.core.SyneVik
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class MainActivity : BaseMvpActivity<MainActivityView, MainActivityPresenter>(),
        MainActivityView, BottomNavigationBar.OnTabSelectedListener {


    /**
     * Bar positions for each tab, valid while the store tab is shown; initBottomNav overwrites
     * them, and storeTab becomes -1 when the store tab is absent, so no position can match it.
     */
    private var storeTab = 1
    private var notificationTab = 2
    private var cartTab = 3
    private var accountTab = 4
    private var moreTab = 5
    /**
     * These badge objects are attached to the cart and notification items each time the bar is
     * rebuilt, so changing their text or visibility changes what the bar shows.
     */
    private val cartBadge = TextBadgeItem()
    private val notificationBadge = TextBadgeItem()
    /**
     * Nullable because it comes from a safe call on the intent; it stays null only when
     * handleIntent gets a null intent.
     */
    private var fromOrderSuccess: Boolean? = false
    /**
     * Compared against the "targetView" extra of a push intent to choose a routing branch in
     * handleIntent.
     */
    private val appTarget = "App"
    private val appContentTarget = "App-Content"
    private val vendorCategoryTarget = "VendorCategory"
    private val categoryTarget = "Category"
    private val foodCategoryTarget = "FoodCategory"
    private val menuCategoryTarget = "MenuCategory"
    private val menuTarget = "Menu"
    private val vendorSearchTarget = "Vendor-Search"
    private val urlTarget = "URL"
    private val vendorTarget = "Vendor"
    private val orderTarget = "Order"
    private val productSearchTarget = "Product-Search"
    private var needsRefresh: Boolean? = false
    /**
     * Created on first use and bound to the main looper, so hideRunnable always runs on the UI
     * thread; onDestroy removes any pending hide.
     */
    val handler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * Exposed as plain fields so Java callers can read the animation length and the current
     * visibility of the bar.
     */
    @JvmField val animationDuration = 200L
    @JvmField var bottomNavVisible = true
    val hideRunnable = Runnable { hideBottomNavbarWithTransition() }

    /**
     * On any local "MyData" broadcast, reloads the store config, but only while the presenter
     * still has a view attached; the answer rebuilds the bar.
     */
    private val mMessageReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            presenter.view?.let { presenter.getStoreConfig(this@MainActivity) }
        }
    }
    /**
     * Kept and reused by openHome, so the home tab always shows the same instance and its state
     * survives tab switches.
     */
    private var homeFragment: HomeFragment? = null
    private var storeDetailFragment: StoreDetailRevampFragment? = null
    private var loginFragment: LoginFragment? = null
    /**
     * Set from the intent and handed to the next HomeFragment by openHome, which then clears it,
     * so one intent asks for at most one reload.
     */
    private var callApiOnResume = false
    /**
     * Holds the tab position the search screen was opened from; it is compared with the current
     * tab positions, so its meaning depends on whether the store tab is shown.
     */
    private var searchSource = 0
    private var cartCount = 0
    private var notificationCount = 0
    /**
     * Holds the tab last routed to; initBottomNav recomputes it from the fragments present and
     * selects it again after a rebuild.
     */
    private var selectedTab = 0
    /**
     * Holds an inbox deep link that is replayed when a later intent has no "targetView"; it is
     * only replaced when an intent carries "INTENT_DEEPLINK".
     */
    private var pendingDeepLink: InboxLink? = null
    private var fromVendorSuccess: String? = null
    @JvmField var binding: ActivityMainBinding? = null
    private var homeToolbarBinding: ToolbarHomeBinding? = null
    /**
     * Set for "App-Content" pushes and matched against notification ids when the presenter answers
     * in handleNotificationResponse.
     */
    private var targetNotificationId: String? = null
    /**
     * Stays null until the presenter delivers the config; while it is null, initBottomNav builds
     * the bar without the store tab.
     */
    private var storeConfig: StoreConfig? = null

    /**
     * Tapping the current tab opens the same screen again, except on home. There, if the fragment
     * tagged "HomeFragment" is present, it only scrolls home to the top. Unlike onTabSelected,
     * home needs no location check here.
     */
    override fun onTabReselected(p: Int) {

        when (p) {
            HOME_TAB_INDEX -> {
                selectedTab = p
                // The tag lookup also succeeds when home sits under another fragment in the back
                // stack, so a reselect there scrolls home instead of reopening it.
                if (supportFragmentManager.findFragmentByTag("HomeFragment") is HomeFragment) {
                    homeFragment?.let { fragment ->
                        val binding = fragment.binding
                        if (binding?.scrollContainer != null) {
                            // Posting to the scroll container defers the scroll until its pending
                            // layout has run.
                            binding?.let { it.scrollContainer.post { fragment.scrollToTop() } }
                        }
                    }
                } else {
                    openHome(false)
                }
            }
            storeTab -> {
                selectedTab = p
                openStoreDetail()
            }
            notificationTab -> {
                selectedTab = p
                openNotifications()
            }
            cartTab -> {
                selectedTab = p
                openShoppingCart()
            }
            accountTab -> {
                selectedTab = p
                openAccount()
            }
            moreTab -> {
                selectedTab = p
                showFragment(MoreFragment())
            }
        }

    }

    override fun onTabUnselected(position: Int) {}

    override fun createPresenter(): MainActivityPresenter {
        return MainActivityPresenter()
    }

    /**
     * Called for the launch intent and for each new intent. Order-success returns come first; then
     * the push "targetView" value is routed in a fixed order. Each push branch opens home first,
     * so the target screen sits on top of home in the back stack. A non-empty target that matches
     * none of the known values does nothing beyond the flags set at the top.
     */
    fun handleIntent(intent: Intent?) {
        // Set on every intent, before any branch, so each routed intent allows the notice dialog
        // to show again.
        PrefUtils.setShowNoticeDialog(true)
        val bundle = intent?.extras
        val target = bundle?.getString("targetView")
        callApiOnResume = intent?.getBooleanExtra("INTENT_CALL_API", false) ?: false
        val fromSuccess = intent?.getBooleanExtra("fromSuccess", false) ?: false
        searchSource = intent?.getIntExtra("fromSearch", 0) ?: 0
        fromOrderSuccess = intent?.getBooleanExtra("fromOrderSuccess", false)
        fromVendorSuccess = intent?.getStringExtra("fromVendorSuccess")
        // Returning after an order: "STORE" selects and opens home and leaves early; any other
        // source stays on the current screen and only refreshes an already created home fragment.
        // Deep links and targets are ignored in both cases.
        if (fromOrderSuccess == true) {
            if (fromVendorSuccess == "STORE") {
                selectedTab = HOME_TAB_INDEX
                // Passing false selects home on the bar without running the tab listener; openHome
                // below does the routing itself.
                binding?.bottomNavbar?.selectTab(HOME_TAB_INDEX, false)
                openHome(false)
                return
            } else {
                homeFragment?.let { fragment ->
                    val binding = fragment.binding
                    if (binding?.scrollContainer != null) {
                        binding?.let { it.scrollContainer.post { fragment.scrollToTop() } }
                    }
                }
                homeFragment?.checkActiveOrders()
                homeFragment?.refreshHomeData()
            }
        } else {
            // Stored before any target branch runs, so the empty-target branch can replay it later
            // in this same call.
            if (intent?.hasExtra("INTENT_DEEPLINK") == true) {
                pendingDeepLink =
                        intent.getParcelableExtra("INTENT_DEEPLINK")
            }
            // Only the presence of "fromSuccess" chooses this branch, not its value. Home is shown
            // first so the cart is stacked above it.
            if (intent?.hasExtra("fromSuccess") == true) {
                openHome(true)
                selectTab(cartTab)
                openShoppingCart()
            } else if (intent?.hasExtra("fromSearch") == true) {
                if (searchSource == storeTab) {
                    selectTab(storeTab)
                    openStoreDetail()
                } else if (searchSource == notificationTab) {
                    selectTab(notificationTab)
                    openNotifications()
                } else if (searchSource == cartTab) {
                    selectTab(cartTab)
                    openShoppingCart()
                } else if (searchSource == accountTab) {
                    selectTab(accountTab)
                    openAccount()
                } else if (searchSource == moreTab) {
                    selectTab(moreTab)
                    showFragment(MoreFragment())
                }
            } else if (!target.isNullOrEmpty() && target == appTarget) {
                openHome(false)
                PrefUtils.setShowNoticeDialog(true)

            } else if (!target.isNullOrEmpty() && target == appContentTarget) {
                openNotifications()
                selectTab(notificationTab)
                targetNotificationId = bundle?.getString("targetId")
                presenter.view?.let { presenter.getNotifications() }

            } else {
                // For "VendorCategory" and "Category" the targetId is the category id and must be
                // numeric for toLong; openCategoryDetail ignores ids that are not in the local
                // category table.
                if (!target.isNullOrEmpty() && target == vendorCategoryTarget) {
                    openHome(false)
                    if (!bundle?.getString("targetId").isNullOrEmpty()) {
                        val categoryId =
                                bundle?.getString("targetId")?.toLong()
                        openCategoryDetail(categoryId)
                        presenter.sendLogAction(
                                LogAction(
                                        actionFrom = "push", actionToId = categoryId
                                        , actionTo = "Category"
                                )
                        )
                    }
                } else if (!target.isNullOrEmpty() && target == categoryTarget) {
                    openHome(false)
                    if (!bundle?.getString("targetId").isNullOrEmpty()) {
                        val categoryId =
                                bundle?.getString("targetId")?.toLong()
                        openCategoryDetail(categoryId)
                        presenter.sendLogAction(
                                LogAction(
                                        actionFrom = "push", actionToId = categoryId
                                        , actionTo = "Category"
                                )
                        )
                    }
                } else if (!target.isNullOrEmpty() && target == foodCategoryTarget || (!target.isNullOrEmpty() && target == menuCategoryTarget)) {
                    openHome(false)
                    if (!bundle?.getString("targetId").isNullOrEmpty()) {
                        val categoryId = if (!bundle?.getString("subTargetId").isNullOrEmpty()) {
                            bundle?.getString("subTargetId")?.toLong()
                        } else {
                            0L
                        }
                        val logAction = LogAction(
                                actionFrom = "push", actionToId = categoryId
                                , actionTo = "Category"
                        )
                        openVendorChecker(bundle?.getString("targetId") ?: "", null, null, categoryId)
                        presenter.sendLogAction(logAction)
                    }
                } else if (!target.isNullOrEmpty() && target == menuTarget) {
                    openHome(false)
                    if (Util.checkNetwork(this)) {
                        if (Util.isLoggedIn()) {
                            if (!bundle?.getString("targetId").isNullOrEmpty() && !bundle?.getString("subTargetId").isNullOrEmpty()) {
                                val foodId = bundle?.getString("subTargetId")?.toLong()
                                val categoryId = bundle?.getString("targetCategoryId")?.let { it.toLong() }
                                val logAction = LogAction(
                                        actionFrom = "push", actionToId = foodId
                                        , actionTo = "Food"
                                )
                                openVendorChecker(bundle?.getString("targetId")
                                        ?: "", foodId, null, categoryId)
                                presenter.sendLogAction(logAction)
                            }
                        } else if (!Util.isLoggedIn()) {
                            showLoginPrompt()
                        }
                    }
                } else if (!target.isNullOrEmpty() && target == vendorSearchTarget) {
                    openHome(false)
                    if (!bundle?.getString("targetId").isNullOrEmpty()) {
                        val logAction = LogAction(actionFrom = "push", actionTo = "Vendor")
                        openSearch(true, bundle?.getString("targetId") ?: "")
                        presenter.sendLogAction(logAction)
                    }
                } else if (!target.isNullOrEmpty() && target == vendorTarget) {
                    openHome(false)
                    if (!bundle?.getString("targetId").isNullOrEmpty()) {
                        val vendorId =
                                bundle?.getString("targetId")?.toLong()
                        val logAction = LogAction(actionFrom = "push", actionToId = vendorId
                                , actionTo = "Vendor")
                        openVendorChecker(bundle?.getString("targetId")
                                ?: "", null, null, null)
                        presenter.sendLogAction(logAction)
                    }
                } else if (!target.isNullOrEmpty() && target == urlTarget) {
                    openHome(false)
                    if (!bundle?.getString("targetId").isNullOrEmpty()) {
                        val url = bundle?.getString("targetId") ?: ""
                        val title = bundle?.getString("intent_custom_title") ?: ""
                        val browserIntent = Intent(this, WebViewActivity::class.java)
                        if (url.isNotEmpty()) {
                            browserIntent.putExtra("intent_url", url)
                        }
                        if (title.isNotEmpty()) {
                            browserIntent.putExtra("intent_custom_title", title)
                        }
                        browserIntent.putExtra("intent_menu_type", MenuType.URL)
                        browserIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                        startActivity(browserIntent)
                    }
                } else if (!target.isNullOrEmpty() && target == orderTarget) {
                    openHome(false)
                    if (!bundle?.getString("targetId").isNullOrEmpty()) {
                        val orderId = bundle?.getString("targetId") ?: ""
                        if (Util.isLoggedIn()) {
                            isKillActivity = true
                            val intent = Intent(this, OrderHistoryDetailNewActivity::class.java)
                            if (orderId.isNotEmpty()) {
                                intent.putExtra("intent_order_id", orderId)
                            }
                            startActivity(intent)
                        } else if (!Util.isLoggedIn()) {
                            showLoginPrompt()
                        }
                    }
                } else if (!target.isNullOrEmpty() && target == productSearchTarget) {
                    openHome(false)
                    val foodIds = bundle?.getString("targetId")
                    val vendorId = bundle?.getString("subTargetId")
                    // With a vendor, the food ids are passed as the keyword, which makes
                    // openVendorChecker ignore food and category ids.
                    if (!foodIds.isNullOrEmpty() && !vendorId.isNullOrEmpty() && vendorId.isNotEmpty() && vendorId != "null") {
                        openVendorChecker(vendorId.toString(), null, foodIds, null)
                    } else {

                        if (!foodIds.isNullOrEmpty()) {
                            val logAction = LogAction(actionFrom = "push", actionTo = "Food")
                            openSearch(false, foodIds)
                            presenter.sendLogAction(logAction)
                        }
                    }
                } else if (target.isNullOrEmpty()) {
                    openHome(true)
                    PrefUtils.setShowNoticeDialog(true)
                    pendingDeepLink?.let {
                        val layoutName = it.layoutName ?: ""
                        val logAction =
                                LogAction(actionFrom = "push")
                        // "Direct" links open a screen chosen by link type, compared without
                        // regard to case; types not listed open nothing but are still logged.
                        if (it.action?.equals(
                                        "Direct",
                                        true
                                ) == true
                        ) {
                            when {
                                it.type?.equals("App", true) == true -> {
                                    LinkObjectHelper.openApp(this)
                                }
                                it.type?.equals("App-Content", true) == true -> {
                                    LinkObjectHelper.openAppContent(this)
                                }
                                it.type?.equals("Vendor", true) == true
                                        || it.type?.equals("Food", true) == true
                                        || it.type?.equals("MenuCategory", true) == true
                                        || it.type?.equals("FoodCategory", true) == true -> {
                                    // Both category kinds are logged as "Category"; "Vendor" and
                                    // "Food" keep their own type name.
                                    logAction.actionTo = (
                                            if (it.type.equals("MenuCategory", true) || it.type.equals("FoodCategory", true))
                                                "Category"
                                            else it.type
                                    )
                                    // The logged id follows the type: for example, a "Food" link
                                    // logs its menuId, a "FoodCategory" link logs its
                                    // menuCategoryId, and anything else logs the vendorId.
                                    logAction.actionToId = (
                                            when (it.type?.lowercase()) {
                                                "food" -> it.menuId
                                                "menucategory" -> it.menuCategoryId
                                                "foodcategory" -> it.menuCategoryId
                                                "vendor" -> it.vendorId
                                                else -> it.vendorId
                                            }
                                    )

                                    LinkObjectHelper.openVendor(
                                            this,
                                            it.vendorId.toString(),
                                            it.menuId,
                                            it.menuCategoryId,
                                            ""
                                    )
                                }
                                it.type?.equals("Menu", true) == true -> {
                                    logAction.actionTo = ("Food")
                                    logAction.actionToId = (it.productId)
                                    LinkObjectHelper.openVendor(
                                            this,
                                            it.vendorId.toString(),
                                            it.productId,
                                            it.menuCategoryId,
                                            ""
                                    )
                                }
                                it.type?.equals("VendorCategory", true) == true -> {
                                    logAction.actionTo = ("Category")
                                    logAction.actionToId = (it.categoryId)
                                    LinkObjectHelper.openVendorCategory(
                                            this,
                                            it.layoutCategoryId
                                    )
                                }
                                it.type?.equals("Category", true) == true -> {
                                    logAction.actionTo = ("Category")
                                    logAction.actionToId = (it.categoryId)
                                    LinkObjectHelper.openCategory(
                                            this,
                                            it.categoryId
                                    )
                                }
                                // layoutName serves both as the key for the category title and,
                                // parsed as a number, as the category id; a null or non-numeric
                                // layoutName throws here.
                                it.type?.equals("Layout", true) == true -> {
                                    val categoryDetailFragment =
                                            CategoryDetailFragmentNew()
                                    val bundle = Bundle()
                                    bundle.putString("homeCategoryTitle", HomeCategoryItems.getCategoryByType(layoutName).title)
                                    bundle.putLong("categoryId", it.layoutName!!.toLong())
                                    bundle.putBoolean("see_more", true)
                                    categoryDetailFragment.arguments = bundle
                                    // Added on top of the container rather than replacing it, so
                                    // back returns to home.
                                    Routes.addFragment(R.id.fragment_container, this, categoryDetailFragment, true)
                                }
                                it.type?.equals("url", true) == true -> {
                                    Routes.openWebView(
                                            this,
                                            MenuType.URL,
                                            it.url,
                                            ""
                                    )
                                }
                                it.type?.equals("Order", true) == true -> {
                                    logAction.actionTo = ("Order")
                                    logAction.actionToId = (it.orderId)
                                    Routes.openOrderDetail(
                                            this,
                                            it.orderId.toString()
                                    )
                                }
                                it.type?.equals("FoodFest", true) == true -> {

                                }
                                it.type?.equals("OrderList", true) == true -> {
                                    LinkObjectHelper.openOrderList(this)
                                }
                            }
                        } else if (it.type == "Food" && it.action == "Search") {
                            if (it.vendorId != null && it.vendorId!! > 0) {
                                LinkObjectHelper.openVendor(
                                        this,
                                        it.vendorId.toString(),
                                        it.productId,
                                        it.menuCategoryId,
                                        it.keyword
                                )
                            } else {
                                LinkObjectHelper.openSearch(
                                        this,
                                        it.keyword,
                                        false
                                )
                                logAction.actionTo = (it.type)
                            }
                        } else if (it.action?.equals("Search", true) == true) {
                            LinkObjectHelper.openSearch(
                                    this,
                                    it.keyword, it.type?.equals("Vendor-Search", true) == true
                                    || it.type?.equals("Vendor", true) == true
                            )
                            logAction.actionTo = (
                                    if (it.type == "Vendor-Search" || it.type == "Vendor") "Vendor"
                                    else it.type
                            )
                        }

                        // Sent for every stored link that reaches this point, whatever matched
                        // above; the link itself stays stored.
                        presenter.sendLogAction(logAction)

                    }

                }
            }
        }

    }

    /**
     * Finds the notification whose id, as text, equals targetNotificationId. The detail screen
     * opens only when the match has both link content and a title, the network is up and the user
     * is logged in. Without a match the notifications list opens again.
     */
    override fun handleNotificationResponse(response: NotificationResponse?) {
        val item = response?.notifications?.firstOrNull {
            it?.id?.toString() == targetNotificationId
        }
        if (item != null && !item.link.content.isNullOrEmpty() && !item.messageTitle.isNullOrEmpty()) {
            val notificationLink = item?.link?.content
            val notificationUrl = item?.link?.url
            val title = item?.messageTitle
            if (Util.checkNetwork(this)) {
                if (Util.isLoggedIn()) {
                    val intent = Intent(this, NotificationDetailActivity::class.java)

                    if (notificationLink != null && notificationLink.isNotEmpty()) {
                        intent.putExtra("content", notificationLink)
                    }
                    if (notificationUrl != null) {
                        intent.putExtra("url", notificationUrl)
                    }
                    if (title != null) {
                        intent.putExtra("title", title)
                    }

                    startActivity(intent)
                } else {
                    showLoginPrompt()
                }
            }
        } else {
            openNotifications()
        }


    }


    /**
     * Starts the vendor type checker for one vendor. A non-empty keyword takes precedence and the
     * food and category ids are then dropped; otherwise -1 or null means "not given". For example,
     * ("7", 15, null, -1) sends vendorId "7" and foodId 15 and no menuCategoryId.
     */
    fun openVendorChecker(vendorId: String, foodId: Long?, keyword: String?, categoryId: Long?) {
        isKillActivity = true
        val intent = Intent(this, VendorTypeCheckerActivity::class.java)
        if (vendorId.isNotEmpty()) {
            intent.putExtra("vendorId", vendorId)
        }
        if (!keyword.isNullOrEmpty()) {
            intent.putExtra("keyword", keyword)
        } else {
            if (foodId != null && foodId != -1L) {
                intent.putExtra("foodId", foodId)
            }
            if (categoryId != null && categoryId != -1L) {
                intent.putExtra("menuCategoryId", categoryId)
            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        startActivity(intent)
    }

    /**
     * Back is handled in three tiers. A secondary screen found by tag is popped. When a tab root
     * or category or store fragment fills the container, the back stack is popped if the
     * "FROM_INBOX" preference is set; otherwise the activity returns to home. When only home
     * remains, an exit confirmation is shown.
     */
    override fun onBackPressed() {
        isKillActivity = true
        // The tag lookups match these fragments even when they are not on top, as long as they are
        // still held by the fragment manager.
        if (supportFragmentManager.findFragmentByTag("SendFeedbackFragment")
                is SendFeedbackFragment ||
                supportFragmentManager.findFragmentByTag("UpdateProfileFragment")
                        is UpdateProfileFragment ||
                supportFragmentManager.findFragmentByTag("FavoritesFragment")
                        is FavoritesFragment ||
                supportFragmentManager.findFragmentByTag("OrderHistoryFragmentNew")
                        is OrderHistoryFragmentNew ||
                supportFragmentManager.findFragmentByTag("ManageDeliveryAddressFragment")
                        is ManageDeliveryAddressFragment ||
                supportFragmentManager.findFragmentByTag("CartDeliverToFragment")
                        is CartDeliverToFragment ||
                supportFragmentManager.findFragmentByTag("ChangePasswordFragment")
                        is ChangePasswordFragment) {

            supportFragmentManager.popBackStack()

        } else if (supportFragmentManager.findFragmentById(R.id.fragment_container) is NotificationFragment ||
                supportFragmentManager.findFragmentById(R.id.fragment_container) is ShoppingCartFragment ||
                supportFragmentManager.findFragmentById(R.id.fragment_container) is AccountFragment ||
                supportFragmentManager.findFragmentById(R.id.fragment_container) is MoreFragment ||
                supportFragmentManager.findFragmentById(R.id.fragment_container) is LoginFragment ||
                supportFragmentManager.findFragmentById(R.id.fragment_container) is CategoryDetailFragmentNew ||
                supportFragmentManager.findFragmentById(R.id.fragment_container) is StoreDetailRevampFragment) {

            if (Prefs.getBoolean("FROM_INBOX", false)) {
                supportFragmentManager.popBackStack()
            } else {
                // 0 is HOME_TAB_INDEX; the bar is moved without firing the listener because
                // openHome is called directly.
                selectedTab = 0
                binding?.bottomNavbar?.selectTab(HOME_TAB_INDEX, false)
                openHome(false)
            }

        } else {
            // The exit prompt appears whenever the home fragment is still registered; only when it
            // is not does the default back behavior run.
            if (supportFragmentManager.findFragmentByTag("HomeFragment") is HomeFragment) {
                DialogUtil.showConfirmDialog(this@MainActivity, "Confirm", "Do you want to exit QuickBite?", "Yes", "No", object : DialogConfirmListener {
                    override fun onPositiveButton() {
                        finish()
                    }

                    override fun onNegativeButton() {

                    }
                })
            } else {
                super.onBackPressed()
            }
        }
    }

    /**
     * Everything after layout setup depends on a network at creation time. Without one, the tab
     * listener, intent routing, badges and config request are all skipped, and the bar is never
     * built, because only the config callbacks and setupBottomNav call initBottomNav.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        // Edge-to-edge layout and inset clearing apply only from API 35 on; older versions keep
        // the default window insets.
        @Suppress("DEPRECATION")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            enableEdgeToEdge()
        }
        setContentView(binding?.root)

        @Suppress("DEPRECATION")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            binding?.root?.clearWindowInsets()
        }

        homeToolbarBinding = ToolbarHomeBinding.inflate(layoutInflater)
        if (Util.isNetworkAvailable(this)) {
            binding?.bottomNavbar?.setTabSelectedListener(this)
            // Once the instance id is fetched, the presenter sends it as the push token; a failed
            // fetch has no listener.
            FirebaseInstanceId.getInstance().instanceId
                    .addOnSuccessListener { result -> presenter.updatePushToken(result) }
            handleIntent(intent)
            loadFoodList()
            updateNotificationBadge()
            // The config answer arrives later and rebuilds the bar, so the tab positions used by
            // handleIntent above are still the defaults.
            presenter.view?.let { presenter.getStoreConfig(this) }
        }
    }

    /**
     * Reads the count from the first stored app-info row. A count of zero or below, or no rows at
     * all, hides the badge and leaves notificationCount so that onTabSelected keeps it hidden.
     */
    fun updateNotificationBadge() {
        val notificationInfo = AppInfo.getAll()
        if (notificationInfo?.isNotEmpty() == true) {
            notificationCount = notificationInfo[0].notificationCount
            if (notificationCount > 0) {
                notificationBadge.setText(notificationCount.toString())
                notificationBadge.show()
            } else {
                notificationBadge.hide()
            }
        } else {
            notificationCount = 0
            notificationBadge.hide()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    /**
     * Clearing the binding lets late callbacks see null; removing hideRunnable stops a delayed
     * hide from running after destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding = null
        handler.removeCallbacks(hideRunnable)
    }

    /**
     * Delivered only while registered, between onResume and onPause; any cart change recounts the
     * cart badge.
     */
    @Subscribe
    fun onEvent(event: CartChangeEvent?) {
        loadFoodList()
    }

    @Subscribe
    fun onNotificationEvent(event: AppInfoEvent) {
        updateNotificationBadge()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Request 1004 is the camera request used before opening the chat screen. If the camera is
     * granted and home exists, the chat opens with home's context and the chat notification flag
     * is cleared. If it is denied with no rationale to show, a dialog offers the app settings.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 1004) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                homeFragment?.let {
                    Prefs.putBoolean("PREF_HELP_CRUNCH_NOTIFICATION", false)
                    SyneVik.showChatScreen(HelpcrunchInitializerUtil.prepareChat(it.requireContext()))
                }
            } else {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                    // The permission was denied for good: offer to enable it from the app settings
                    val cancelText = getString(R.string.dialog_cancel)
                    val confirmText = getString(R.string.open_settings)
                    val listener = object : DialogConfirmListener {
                        override fun onPositiveButton() {
                            startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", packageName, null)))
                        }

                        override fun onNegativeButton() {

                        }
                    }
                    val dialog = SweetAlertDialog(this, SweetAlertDialog.ERROR_TYPE)
                    dialog.setContentText("If you enable Camera, we can use your camera while this app is in use.")
                    // The dialog's cancel button carries the "open settings" text and runs
                    // onPositiveButton, which opens the settings; the confirm button carries the
                    // cancel text and does nothing.
                    dialog.setCancelText(confirmText)
                    dialog.setConfirmText(cancelText)
                    dialog.showCancelButton()
                    dialog.showConfirmButton()
                    dialog.cancelClickListener = SweetAlertDialog.OnSweetClickListener { listener.onPositiveButton() }
                    dialog.confirmClickListener = SweetAlertDialog.OnSweetClickListener { listener.onNegativeButton() }
                    dialog.show()
                }
            }
        }
    }

    /**
     * Registers for EventBus only if not already registered, because onResume can run again
     * without the matching onPause unregistering in between. The cart badge is recounted in case
     * the cart changed while paused.
     */
    override fun onResume() {
        super.onResume()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        loadFoodList()
        if (needsRefresh == true) {
            openHome(false)
        }
    }

    /**
     * The receiver is active only while the activity is started, so "MyData" broadcasts sent while
     * it is stopped are not seen.
     */
    override fun onStart() {
        super.onStart()
        LocalBroadcastManager.getInstance(this@MainActivity).registerReceiver(mMessageReceiver,
                IntentFilter("MyData"))
    }

    override fun onStop() {
        super.onStop()
        LocalBroadcastManager.getInstance(this@MainActivity).unregisterReceiver(mMessageReceiver)
    }

    /**
     * A null keyword starts nothing; an empty keyword still opens the search screen, but without
     * the keyword extra. The screen is started for a result with request code 1002.
     */
    fun openSearch(isVendor: Boolean?, keyword: String?) {
        keyword?.let {
            isKillActivity = true
            val intent = Intent(this, HostActivity::class.java)
            if (!keyword.isNullOrEmpty()) {
                intent.putExtra("intent_search_keyword", keyword)
            }
            intent.putExtra("intent_is_vendor", isVendor)
            startActivityForResult(intent, 1002)
            overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left)
        }
    }

    /**
     * Pending fragment transactions are run first, so the tag lookups made while routing see the
     * current fragments. The keyboard is then hidden and zero-count badges are hidden. Home needs
     * location permission, or else a saved address that passes the checks below; when both fail,
     * only the settings dialog appears and selectedTab does not change.
     */
    override fun onTabSelected(p: Int) {
        supportFragmentManager.executePendingTransactions()
        val m_keyboard = KeyboardUtils(this)
        m_keyboard.hideKeyboard(binding?.mainLayout)
        if (cartCount == 0) {
            cartBadge.hide()
        }
        if (notificationCount == 0) {
            notificationBadge.hide()
        }
        when (p) {
            HOME_TAB_INDEX -> {
                if (PermissionUtils.hasLocationPermission(this)) {
                    selectedTab = p
                    openHome(false)
                } else {
                    val savedAddresses = SavedAddressId.getAll()
                    // Without permission, home still opens when a saved address exists whose
                    // latitude is at least 1.0 and which is not the fixed coordinate pair in this
                    // check; otherwise the location dialog is shown.
                    if (savedAddresses == null || (savedAddresses.locationLat < 1.0) || (savedAddresses.locationLat == "27.707823".toDouble() && savedAddresses.locationLang == "85.315407".toDouble())) {
                        Util.showLocationPermissionDialog(this, getString(R.string.location_permission_not_now), getString(R.string.open_settings), object : DialogConfirmListener {
                            override fun onPositiveButton() {
                                startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                        Uri.fromParts("package", packageName, null)))
                            }

                            override fun onNegativeButton() {

                            }
                        })
                    } else {
                        selectedTab = p
                        openHome(false)
                    }
                }
            }
            storeTab -> {
                selectedTab = p
                openStoreDetail()
            }
            notificationTab -> {
                selectedTab = p
                openNotifications()
            }
            cartTab -> {
                selectedTab = p
                openShoppingCart()
            }
            accountTab -> {
                selectedTab = p
                openAccount()
            }
            moreTab -> {
                selectedTab = p
                showFragment(MoreFragment())
            }
        }
    }

    /**
     * Opens a category only when the id is in the local category table and the network is up;
     * other ids are silently ignored. The "FROM_INBOX" flag is cleared first, so back from this
     * screen goes to home rather than popping.
     */
    fun openCategoryDetail(catId: Long?) {
        if (catId != null && CategoryItem.getById(catId) != null) {
            if (Util.checkNetwork(this)) {
                val categoryDetailFragment = CategoryDetailFragmentNew()
                val bundle = Bundle()
                bundle.putString("homeCategoryTitle", CategoryItem.getById(catId).title)
                bundle.putLong("categoryId", catId)
                bundle.putString("categoryIcon", CategoryItem.getById(catId).icon)
                categoryDetailFragment.arguments = bundle
                PrefUtils.setFromInbox(false)
                showFragment(categoryDetailFragment)
                overridePendingTransition(R.anim.fade_in_300, R.anim.fade_out_300)
            }
        }
    }

    /**
     * Counts the rows in the local cart table and shows that count on the cart badge, or hides the
     * badge at zero. cartCount feeds the badge check in onTabSelected.
     */
    override fun loadFoodList() {
        val items = ShoppingCart.getAll()

        if (items?.isNotEmpty() == true || items?.size!! > 0) {
            cartCount = items.size
            cartBadge.setText(items.size.toString())
            cartBadge.show()
        } else {
            cartCount = 0
            cartBadge.setText("0")
            cartBadge.hide()
        }
    }


    override fun setupBottomNav() {
        initBottomNav()
    }

    /** Fresh app info is stored: the main screen shows its notification count. */
    override fun openMainActivity() {
        updateNotificationBadge()
    }

    /**
     * Rebuilds the bar from scratch, so it is safe to run again each time the config changes.
     * Items are added in a fixed order: home, then store if the config enables it, then
     * notifications, cart, account and more. The add order defines the positions that the tab
     * fields are set to afterwards.
     */
    fun initBottomNav() {
        binding?.bottomNavbar?.clearAll()

        binding?.bottomNavbar?.let {
            it.setMode(1)
            it.setBackgroundStyle(1)
            it.setActiveColor(R.color.bottom_nav_active)
            it.setInActiveColor(R.color.bottom_nav_inactive)
            it.setBackgroundColor(getColor(android.R.color.white))
        }


        // Badges stay visible when their tab is selected, and start hidden without animation until
        // a count is loaded.
        cartBadge.setHideOnSelect(false)
        cartBadge.hide(false)

        notificationBadge.setHideOnSelect(false)
        notificationBadge.hide(false)


        binding?.bottomNavbar?.let {
            val homeItem = BottomNavigationItem(R.drawable.ic_nav_home_active, getString(R.string.nav_home))
            homeItem.setInactiveIcon(getDrawable(R.drawable.ic_nav_home))
            it.addItem(homeItem)
        }
        if (storeConfig?.showStoreMenu == true) {
            binding?.bottomNavbar?.let {
                val storeItem = BottomNavigationItem(R.drawable.ic_nav_store_active, R.string.nav_store)
                storeItem.setInactiveIcon(getDrawable(R.drawable.ic_nav_store))
                it.addItem(storeItem)
            }
        }
        binding?.bottomNavbar?.let {
            val notificationItem = BottomNavigationItem(R.drawable.ic_nav_notifications_active, getString(R.string.nav_notifications))
            notificationItem.setInactiveIcon(getDrawable(R.drawable.ic_nav_notifications))
            notificationItem.setBadgeItem(notificationBadge)
            it.addItem(notificationItem)
        }
        binding?.bottomNavbar?.let {
            val cartItem = BottomNavigationItem(R.drawable.ic_nav_cart_active, getString(R.string.nav_cart))
            cartItem.setInactiveIcon(getDrawable(R.drawable.ic_nav_cart))
            cartItem.setBadgeItem(cartBadge)
            it.addItem(cartItem)
        }
        binding?.bottomNavbar?.let {
            val accountItem = BottomNavigationItem(R.drawable.ic_nav_account_active, R.string.nav_account)
            accountItem.setInactiveIcon(getDrawable(R.drawable.ic_nav_account))
            it.addItem(accountItem)
        }
        binding?.bottomNavbar?.let {
            val moreItem = BottomNavigationItem(R.drawable.ic_nav_more_active, getString(R.string.nav_more))
            moreItem.setInactiveIcon(getDrawable(R.drawable.ic_nav_more))
            it.addItem(moreItem)
        }

        binding?.bottomNavbar?.initialise()
        binding?.bottomNavbar?.setAutoHideEnabled(true)
        binding?.bottomNavbar?.show()
        binding?.bottomNavbar?.visibility = View.VISIBLE

        // These positions must match the add order above. For example, without the store tab,
        // notifications is 1, cart is 2, account is 3, more is 4, and storeTab is -1.
        storeTab = if (storeConfig?.showStoreMenu == true) 1 else -1
        notificationTab = if (storeConfig?.showStoreMenu == true) 2 else 1
        cartTab = if (storeConfig?.showStoreMenu == true) 3 else 2
        accountTab = if (storeConfig?.showStoreMenu == true) 4 else 3
        moreTab = if (storeConfig?.showStoreMenu == true) 5 else 4
        // The tab to select again comes from the first tagged fragment found, checked in the order
        // more, then login or account, then cart, notifications, store, and home as the fallback.
        selectedTab = if (supportFragmentManager.findFragmentByTag("MoreFragment") is MoreFragment) {
            moreTab
        } else if (supportFragmentManager.findFragmentByTag("LoginFragment") is LoginFragment ||
                supportFragmentManager.findFragmentByTag("AccountFragment") is AccountFragment) {
            accountTab
        } else if (supportFragmentManager.findFragmentByTag("ShoppingCartFragment") is ShoppingCartFragment) {
            cartTab
        } else if (supportFragmentManager.findFragmentByTag("NotificationFragment") is NotificationFragment) {
            notificationTab
        } else if (supportFragmentManager.findFragmentByTag("StoreDetailRevampFragment") is StoreDetailRevampFragment) {
            storeTab
        } else {
            HOME_TAB_INDEX
        }


        // After a store order success home stays selected and fromOrderSuccess keeps its value; in
        // every other case the flag is cleared and the restored tab is selected without calling
        // the listener, so no fragment is replaced.
        if (fromOrderSuccess == true && fromVendorSuccess == "STORE") {
            if (fromVendorSuccess == "STORE") {
                binding?.bottomNavbar?.selectTab(HOME_TAB_INDEX, false)
                return
            }
        } else {
            fromOrderSuccess = false
            binding?.bottomNavbar?.selectTab(selectedTab, false)
        }
    }

    /**
     * A new store fragment is made on each call and gets the current store config, which may still
     * be null, as "outOfServiceData".
     */
    fun openStoreDetail() {
        storeDetailFragment = StoreDetailRevampFragment()
        val bundle = Bundle()
        bundle.putSerializable("outOfServiceData", storeConfig)
        storeDetailFragment?.arguments = bundle
        showFragment(storeDetailFragment!!)
    }


    /**
     * The cart needs a network and a login; logged-out users get the login prompt, and without a
     * network nothing happens.
     */
    private fun openShoppingCart() {
        if (Util.checkNetwork(this)) {
            if (Util.isLoggedIn()) {
                val bundle = Bundle()
                showFragment(ShoppingCartFragment())
            } else if (!Util.isLoggedIn()) {
                showLoginPrompt()
            }
        }
    }

    /**
     * Clears the "FROM_INBOX" flag and shows the single cached home fragment. Each call replaces
     * its arguments: "INTENT_CALL_API" takes the pending callApiOnResume value, which is then
     * cleared, and "INTENT_CALL_CITY_CHANGE" takes the caller's flag.
     */
    private fun openHome(fromCityChange: Boolean) {
        PrefUtils.setFromInbox(false)
        if (homeFragment == null) {
            homeFragment = HomeFragment()
        }
        val bundle = Bundle()
        bundle.putBoolean("INTENT_CALL_API", callApiOnResume)
        bundle.putBoolean("INTENT_CALL_CITY_CHANGE", fromCityChange)
        callApiOnResume = false
        homeFragment?.arguments = bundle
        showFragment(homeFragment!!)
    }


    /**
     * Notifications need a network and a login; on success a new fragment is shown and the inbox
     * flag is cleared.
     */
    private fun openNotifications() {
        if (Util.checkNetwork(this)) {
            if (Util.isLoggedIn()) {
                PrefUtils.setFromInbox(false)
                val fragment = NotificationFragment()
                showFragment(fragment)
            } else if (!Util.isLoggedIn()) {
                showLoginPrompt()
            }
        }
    }

    /**
     * A logged-out user sees a toast and a login fragment added on top of the container instead of
     * the account screen; without a network nothing happens.
     */
    private fun openAccount() {
        if (Util.checkNetwork(this)) {
            if (Util.isLoggedIn()) {
                showFragment(AccountFragment())
            } else if (!Util.isLoggedIn()) {
                Toast.makeText(this, getString(R.string.login_to_view_account), Toast.LENGTH_SHORT).show()
                loginFragment = LoginFragment()
                Routes.addFragment(R.id.fragment_container, this, loginFragment!!, true)
            }
        }
    }

    /**
     * Passing true lets the bar notify its tab listener, so onTabSelected or onTabReselected also
     * runs for this position.
     */
    fun selectTab(position: Int) {
        binding?.bottomNavbar?.let {
            it.selectTab(position, true)
        }
    }


    /**
     * Replaces the container's content and records the change on the back stack, which
     * onBackPressed relies on when it pops.
     */
    fun showFragment(fragment: Fragment) {
        Routes.replaceFragment(R.id.fragment_container, this, fragment, true)
    }

    // The tabs' MVP fragments go to this screen's own container too.
    override fun showFragment(fragment: MvpFragment<*, *>) {
        Routes.replaceFragment(R.id.fragment_container, this, fragment, true)
    }


    override fun updateNotificationsChanged() {
        updateNotificationBadge()
    }

    /**
     * The config is stored before the rebuild, so initBottomNav sees showStoreMenu and sets the
     * tab positions to match.
     */
    override fun onStoreConfigLoaded(storeConfig: StoreConfig) {
        this.storeConfig = storeConfig
        initBottomNav()
    }

    // Without a config the bar is built from the defaults.
    override fun showStoreConfigError() {
        initBottomNav()
    }

    /**
     * The positive button sends the user to login; "not now" just closes the dialog.
     */
    private fun showLoginPrompt() {
        DialogUtil.showConfirmDialog(
                this,
                getString(R.string.login_required_title),
                getString(R.string.login_required_message),
                getString(R.string.action_login),
                getString(R.string.action_not_now),
                object : DialogConfirmListener {
                    override fun onPositiveButton() {
                        Util.sendToLogin(this@MainActivity)
                    }

                    override fun onNegativeButton() {

                    }
                }
        )
    }

    /**
     * Cancels any pending delayed hide, then slides the bar down by its own height over
     * animationDuration. For example, with a height of 56 px and an animated value of 0.5,
     * translationY is 28 px. bottomNavVisible turns false as the animation starts, so repeated
     * calls do nothing while it runs.
     */
    fun hideBottomNavbarWithTransition() {
        handler.removeCallbacks(hideRunnable)
        if (bottomNavVisible) {
            binding?.let {
                val navHeight = it.bottomNavbar.height
                val animator = ValueAnimator.ofFloat(1f, 0f).apply {
                    duration = animationDuration
                    addUpdateListener { animation ->
                        it.bottomNavbar.translationY = navHeight * (1f - animation.animatedValue as Float)
                    }
                    doOnEnd { }
                }
                animator.start()
                bottomNavVisible = false
            }
        }
    }


    companion object {
        /**
         * Home is always the first item added to the bar, so its position stays 0 whether or not
         * the store tab is shown.
         */
        const val HOME_TAB_INDEX = 0
    }

}
