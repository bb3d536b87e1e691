/*
 * Runs the universal search screen: a toolbar search input, two mode buttons (restaurants as mode
 * 0, menu items as mode 1), a SuggestionFragment for suggestions and trending searches, and a
 * bottom bar that opens MainActivity with a tab position in the "fromSearch" extra. Mode and
 * keyword live in the companion object, shared by every instance and by SearchTimerTask. onCreate
 * reads the launch intent and shows the fragment. onReady, the fragment's ready callback, then
 * opens a prefilled search, refreshes, or requests empty-keyword suggestions and trending.
 * Presenter results arrive in showStoreConfig, which rebuilds the bottom bar, and in
 * showCategories, which fills the fragment.
 */
package com.app.foodmandu.mvpArch.feature.universalSearch.host

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import com.app.foodmandu.R
import com.app.foodmandu.databinding.ActivityUsHostBinding
import com.app.foodmandu.feature.base.BaseMvpActivity
import com.app.foodmandu.feature.bottomNav.MainActivity
import com.app.foodmandu.feature.http.TrendingHttpService
import com.app.foodmandu.model.AppInfo
import com.app.foodmandu.model.ShoppingCart
import com.app.foodmandu.model.StoreConfig
import com.app.foodmandu.model.SuggestCategoryModel
import com.app.foodmandu.model.event.AppInfoEvent
import com.app.foodmandu.model.event.CartChangeEvent
import com.app.foodmandu.model.listener.OnClickListener
import com.app.foodmandu.model.listener.OnDialogClickListener
import com.app.foodmandu.model.listener.TrendingDataListener
import com.app.foodmandu.mvpArch.feature.universalSearch.suggestion.SuggestionFragment
import com.app.foodmandu.network.FoodManduRestClient
import com.app.foodmandu.util.DialogUtil
import com.app.foodmandu.util.KeyboardUtils
import com.app.foodmandu.util.Util
import com.app.foodmandu.util.extensions.clearWindowInsets
import com.app.foodmandu.util.extensions.setThrottledClickListener
import com.app.foodmandu.util.prefs.Prefs
import com.ashokvarma.bottomnavigation.BottomNavigationBar
import com.ashokvarma.bottomnavigation.BottomNavigationItem
import com.ashokvarma.bottomnavigation.TextBadgeItem
import app.rx.host.HostLayoutListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import retrofit2.Call

class HostActivity : BaseMvpActivity<HostActivityView,HostActivityPresenter>(), HostActivityView, View.OnTouchListener, SuggestionFragment.OnFragmentReady, TrendingDataListener, BottomNavigationBar.OnTabSelectedListener {

    /**
     * Shared by every instance and by SearchTimerTask: searchMode is 0 for restaurants and 1 for
     * menu items, and searchKeyword holds the last keyword taken from the intent or the timer.
     * Both outlive any one activity, so onCreate, onBackPressed and the home action reset
     * searchMode to 0.
     */
    companion object {
        var searchMode = 0
        var searchKeyword = ""

        /**
         * Resolves the fragment by its "SuggestionFragment" tag while the field is still null,
         * then opens the search for the current input text, with -1 as the second argument and the
         * restaurant flag taken from searchMode. The string template turns a null binding or null
         * text into the literal "null".
         */
        fun requestSuggestions(currentActivity: HostActivity,isPerformSearch: Boolean) {
            if (currentActivity.suggestionFragment == null) {
                currentActivity.suggestionFragment = currentActivity.supportFragmentManager.findFragmentByTag("SuggestionFragment") as SuggestionFragment?
            }
            currentActivity.suggestionFragment?.openUniversalSearch("${currentActivity.binding?.toolbar?.searchInput?.text}", -1, searchMode == 0, isPerformSearch)
        }

        /**
         * Returns true when the current activity reports a network; otherwise it shows the
         * no-network notice there and returns false, so callers only need to stop.
         */
        fun ensureNetworkAvailable(): Boolean {
            if (Util.isNetworkAvailable(Util.getCurrentActivity())) {
                return true
            } else {
                Util.showNoNetwork(Util.getCurrentActivity())
                return false
            }
        }
    }

    /**
     * Created in onCreate and shown as the master fragment; requestSuggestions and onReady may
     * replace it with the instance found under the "SuggestionFragment" tag.
     */
    var suggestionFragment: SuggestionFragment? = null

    /**
     * Set to true by onTouch once the user taps the input while it holds non-blank text; the
     * restaurants button uses it to refresh with true when the input has since been emptied.
     */
    var textEdited = false
    /**
     * True only when the launch intent carried "intent_is_vendor"; onReady then opens a search for
     * the prefilled text instead of loading empty suggestions.
     */
    var vendorIntent = false
    var binding:ActivityUsHostBinding ?=null

    /**
     * Mirrors the cart badge text; onBottomTabClicked hides the badge while this is 0.
     */
    var cartCount: Int = 0
    val cartBadge = TextBadgeItem()

    /**
     * Mirrors the notification badge, which is taken from the first AppInfo row.
     */
    var notificationCount: Int = 0
    val notificationBadge = TextBadgeItem()

    var storeConfig: StoreConfig? = null
    var storeMenuDefault = false

    /**
     * Bottom bar positions of each destination. These defaults assume the store item is shown;
     * setupBottomNav recomputes them from storeConfig.
     */
    var storeTab = 1
    var offersTab = 2
    var ordersTab = 3
    var profileTab = 4
    var helpTab = 5

    override fun createPresenter(): HostActivityPresenter {
        return HostActivityPresenter()
    }


    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.no_animation, R.anim.slide_down)
    }

    /**
     * Takes one of three paths. With a vendor intent it opens the search for the text onCreate put
     * in the input. In menu item mode it only refreshes the fragment. Otherwise it cancels and
     * forgets any pending "Suggestion" call, requests suggestions for an empty keyword, and shows
     * trending searches.
     */
    override fun onReady() {
        if (vendorIntent) {
            val currentActivity: HostActivity = this;
            if (currentActivity.suggestionFragment != null) {
                val fragment = currentActivity.suggestionFragment
                fragment!!.openUniversalSearch(
                    "${binding?.toolbar?.searchInput?.text}",
                    -1,
                    searchMode == 0,
                    false
                )
            }
        } else if (searchMode == 1) {
            if (suggestionFragment != null) {
                suggestionFragment?.refreshData(true)
            }
        } else {
            suggestionFragment = supportFragmentManager.findFragmentByTag("SuggestionFragment") as SuggestionFragment?
            val httpClient = FoodManduRestClient.client
            // Cancelling before the new request stops an older in-flight suggestion call under
            // this key from completing after it; the entry is removed so the map no longer holds
            // the cancelled call.
            if (httpClient.calls["Suggestion"] != null) {
                (httpClient.calls["Suggestion"] as Call<*>).cancel()
                httpClient.calls.remove("Suggestion")
            }
            val hostPresenter = presenter
            if (hostPresenter != null) {
                // The request only goes out while the presenter has a view attached.
                hostPresenter.view?.let { hostPresenter.execute(AutoSuggest("vendor/AutoSuggest?Keyword=")) }
            }
            // Nothing is typed yet: the trending searches show.
            onTrendingDataFetch(null)
        }
    }

    override fun hideProgressBar() {
        Util.dismissProgress()
    }

    /**
     * False as soon as the activity is finishing or has been destroyed.
     */
    override fun isActive(): Boolean = !isFinishing && !isDestroyed

    override fun showProgress() {
        Util.showProgress(this, "")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUsHostBinding.inflate(layoutInflater)

        // 关键在这里：让内容全屏显示（绘制到系统栏下面）
        enableEdgeToEdge()
        setContentView(binding!!.root)

        binding?.root?.let {
            it.clearWindowInsets()
        }
        // Pans the window so the focused input stays visible above the keyboard; the hidden-input
        // branch below replaces this whole mode with STATE_ALWAYS_HIDDEN.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        setupToolbar()

        // Resets the shared mode before the intent is read, since a previous instance may have
        // left it at 1.
        searchMode = 0


        // Asks the presenter for the feature set; the bottom bar itself is only built later, in
        // showStoreConfig.
        presenter.view?.let { presenter.execute(AllFeatures()) }


        findViewById<ImageView>(R.id.clearInput).visibility = View.INVISIBLE


        // Tab taps arrive in onTabSelected once the bar has been built.
        binding?.bottomNav?.setTabSelectedListener(this)


        // If the layout hides the input, the input is shown in place of the title and action views
        // and the keyboard is kept closed.
        if (binding?.toolbar?.searchInput?.visibility == View.GONE) {
            binding?.toolbar?.searchInput?.visibility = View.VISIBLE
            binding?.toolbar?.titleView?.visibility = View.GONE
            binding?.toolbar?.actionView?.visibility = View.GONE
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        }

        // Selects the restaurants button for the reset mode; the call is repeated once the intent
        // has been read and may have switched to mode 1.
        updateModeSelection(searchMode == 0)

        // Acts only while the button is unselected. It selects restaurants, flips searchMode (1
        // becomes 0, 0 becomes 1) and sets the restaurant hint. It then refreshes the fragment
        // with textEdited when the user had typed and has since cleared the input, and with false
        // otherwise.
        findViewById<LinearLayout>(R.id.modeRestaurants).setThrottledClickListener(object :
            OnClickListener {
            override fun onClicked() {
                val currentActivity = this@HostActivity
                if (!currentActivity.findViewById<LinearLayout>(R.id.modeRestaurants).isSelected) {
                    var searchKeyword = searchKeyword

                    currentActivity.updateModeSelection(true)
                    searchMode = if (searchMode == 1) {
                        0
                    } else {
                        1
                    }
                    searchKeyword = searchKeyword;
                    if (!searchKeyword.equals(searchKeyword, true)) {
                        searchKeyword = HostActivity.searchKeyword
                    }

                    currentActivity.binding?.toolbar?.searchInput?.hint = getString(R.string.hint_search_restaurant)
                    if (currentActivity.textEdited) {
                        if ("${currentActivity.binding?.toolbar?.searchInput?.text}".length == 0) {
                            currentActivity.suggestionFragment?.refreshData(currentActivity.textEdited)
                            return
                        }
                    }
                    val fragment = currentActivity.suggestionFragment ?: return
                    fragment.refreshData(false)
                }

            }
        })

        // Switching to menu items sets mode 1 and opens the search with true as the perform-search
        // argument, where the keyboard search action passes false.
        findViewById<LinearLayout>(R.id.modeMenuItems).setThrottledClickListener(object : OnClickListener {
            override fun onClicked() {
                if (findViewById<LinearLayout>(R.id.modeMenuItems).isSelected) return
                updateModeSelection(false)
                searchMode = 1
                binding?.toolbar?.searchInput?.hint = getString(R.string.hint_search_items)
                requestSuggestions(this@HostActivity,true)
            }
        })


        // Only the keyboard's search action is handled and consumed; returning false for other
        // actions leaves them to the default handling.
        binding?.toolbar?.searchInput?.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, i: Int, event: KeyEvent?): Boolean {
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    requestSuggestions(this@HostActivity,false)
                    return true
                }
                return false
            }
        })



        binding?.toolbar?.searchInput?.addTextChangedListener(SearchTextWatcher(this))

        // A new fragment is created on each onCreate and shown through showMasterFragment.
        suggestionFragment = SuggestionFragment()
        showMasterFragment(suggestionFragment!!);

        vendorIntent = false;

        // Cleared first so that a keyword from an earlier launch never carries over when the
        // intent has none.
        searchKeyword = "";
        if (intent.hasExtra("intent_search_keyword")) {
            searchKeyword = intent.getStringExtra("intent_search_keyword") ?: ""
        }
        // With neither extra the screen opens in restaurant mode. getBooleanExtra defaults to
        // true, so a keyword without "intent_is_vendor" also gives mode 0 but leaves vendorIntent
        // false. For example, "pizza" with intent_is_vendor=false gives mode 1, the input shows
        // "pizza" and vendorIntent becomes true.
        if (!intent.hasExtra("intent_is_vendor") && !intent.hasExtra("intent_search_keyword")) {
            searchMode = 0

        } else {
            // a vendor search starts in mode 0, a menu item search in mode 1
            searchMode = if (intent.getBooleanExtra("intent_is_vendor", true)) 0 else 1
            if (searchMode == 0) {
                binding?.toolbar?.searchInput?.setText(searchKeyword)
                if (intent.hasExtra("intent_is_vendor")) {
                    vendorIntent = true
                }
            }
            if (searchMode == 1) {
                searchKeyword = intent.getStringExtra("intent_search_keyword") ?: ""
                binding?.toolbar?.searchInput?.setText(searchKeyword)
                if (intent.hasExtra("intent_is_vendor")) {
                    vendorIntent = true
                }

            }
            // The "fromUni" extra puts the focus in the search input.
            if (intent.hasExtra("fromUni")) {
                binding?.toolbar?.searchInput?.requestFocus()
            }


        }


        // Applies the mode chosen from the intent to the two buttons and the vendor tab.
        updateModeSelection(searchMode == 0)

        binding?.root?.viewTreeObserver?.addOnGlobalLayoutListener(HostLayoutListener(this, 0))

    }

    /**
     * Clears the bar and rebuilds it in a fixed order: Home, Store when showStoreMenu is true,
     * Account, Cart, Services, and the onayn_market item. The tab fields must match this order;
     * for example, without the store item the account item sits at position 1, which becomes
     * offersTab.
     */
    fun setupBottomNav() {
        binding?.bottomNav?.let {
            it.clearAll()
            it.setMode(BottomNavigationBar.MODE_FIXED);
            it.setBackgroundStyle(BottomNavigationBar.BACKGROUND_STYLE_STATIC);
            it.setInActiveColor(R.color.colorAppPrimary);
            it.setActiveColor(R.color.black);
            it.setBackgroundColor(getColor(android.R.color.white));
        }


        // Badges stay visible when their tab is selected and start hidden; refreshCartBadge and
        // refreshNotificationBadge show them once there is a count.
        cartBadge.setHideOnSelect(false)
        cartBadge.hide(false)
        notificationBadge.setHideOnSelect(false)
        notificationBadge.hide(false)

        binding?.bottomNav?.addItem(BottomNavigationItem(R.drawable.ic_uni_bottom_bar_home, getString(R.string.home)).setInactiveIcon(getDrawable(R.drawable.ic_uni_bottom_bar_home_inactive)))
        if (storeConfig != null && storeConfig!!.showStoreMenu == true) {
            binding?.bottomNav?.addItem(BottomNavigationItem(R.drawable.ic_uni_bottom_navi_stores_selected, R.string.store).setInactiveIcon(getDrawable(R.drawable.ic_uni_bottom_navi_stores)))
        }
        binding?.bottomNav?.addItem(BottomNavigationItem(R.drawable.ic_uni_bottom_bar_account_selected, getString(R.string.account)).setInactiveIcon(getDrawable(R.drawable.ic_uni_bottom_bar_account)).setBadgeItem(notificationBadge))
        binding?.bottomNav?.addItem(BottomNavigationItem(R.drawable.ic_uni_bottom_navi_cart_selected, getString(R.string.cart_title)).setInactiveIcon(getDrawable(R.drawable.ic_uni_bottom_navi_cart)).setBadgeItem(cartBadge))
        binding?.bottomNav?.addItem(BottomNavigationItem(R.drawable.ic_uni_bottom_bar_drawer_selected, R.string.title_services).setInactiveIcon(getDrawable(R.drawable.ic_uni_bottom_bar_drawer)))
        binding?.bottomNav?.addItem(BottomNavigationItem(R.drawable.ic_uni_bottom_bar_help_selected, getString(R.string.onayn_market)).setInactiveIcon(getDrawable(R.drawable.ic_uni_bottom_bar_help_inactive)))
        // initialise runs after every addItem so the library builds its tabs from the full item
        // list.
        binding?.bottomNav?.initialise()
        binding?.bottomNav?.setAutoHideEnabled(true)
        binding?.bottomNav?.let {
            it.show()
        }
        binding?.bottomNav?.visibility = View.VISIBLE

        // Without the store item, every later position moves down by one and storeTab becomes -1.
        // No tab position matches -1, so a tap can never reach openStoreTab.
        storeTab = if (storeConfig != null && storeConfig!!.showStoreMenu == true) 1 else -1
        offersTab = if (storeConfig != null && storeConfig!!.showStoreMenu == true) 2 else 1
        ordersTab = if (storeConfig != null && storeConfig!!.showStoreMenu == true) 3 else 2
        profileTab = if (storeConfig != null && storeConfig!!.showStoreMenu == true) 4 else 3
        helpTab = if (storeConfig != null && storeConfig!!.showStoreMenu == true) 5 else 4
    }

    /**
     * Besides finishing, resets the shared mode and sets the shared skipSplashScreen flag, as each
     * bottom tab does before it opens MainActivity.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
        searchMode = 0
        BaseMvpActivity.skipSplashScreen = true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // The toolbar's up button closes the screen and resets the mode, without setting
        // skipSplashScreen.
        if (id == android.R.id.home) {
            searchMode = 0;
            finish();
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Called by EventBus while this activity is registered, which it is from onResume on; any cart
     * change recounts the badge.
     */
    @Subscribe
    fun onEvent(event: CartChangeEvent?) {
        refreshCartBadge();
    }

    /**
     * AppInfo changes recount the notification badge.
     */
    @Subscribe
    fun onNotificationEvent(event: AppInfoEvent) {
        refreshNotificationBadge();
    }


    /**
     * Restores the hint for the current mode; in menu item mode the fragment is also refreshed
     * with true.
     */
    override fun onResume() {
        super.onResume()
        if (searchMode == 0) {
            binding?.toolbar?.searchInput?.hint = getString(R.string.hint_search_restaurant)
        } else {
            suggestionFragment?.refreshData(true)
            binding?.toolbar?.searchInput?.hint = getString(R.string.hint_search_items)
        }

        hideCartIcon();
        // EventBus throws when an already registered subscriber registers again, so any earlier
        // registration is dropped first.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        EventBus.getDefault().register(this)
        // The badges are also recounted directly, because changes made before registration produce
        // no event here.
        refreshCartBadge()
        refreshNotificationBadge()
    }

    /**
     * On ACTION_DOWN over the search input with non-blank text, marks the text as edited, restores
     * the mode's hint and refreshes the fragment with true. It returns false in every case, so the
     * input still receives the touch and can place the cursor and open the keyboard.
     */
    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {

        if (binding != null) {
            if (view.id == binding?.toolbar?.searchInput?.id) {
                return if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                    if ("${binding?.toolbar?.searchInput?.text}".isNotEmpty()) {
                        if (binding?.toolbar?.searchInput?.text != null) {
                            if ("${binding?.toolbar?.searchInput?.text}".trim().isNotEmpty()) {
                                textEdited = true
                                if (searchMode == 0) {
                                    binding?.toolbar?.searchInput?.hint = getString(R.string.hint_search_restaurant)
                                } else {
                                    binding?.toolbar?.searchInput?.hint = getString(R.string.hint_search_items)
                                }

                                suggestionFragment?.refreshData(true)
                            }
                        }
                    }
                    false
                } else {
                    false
                }
            }
        }
        return false
    }

    /**
     * Exactly one of the two mode buttons is selected at a time. In item mode the vendor tab is
     * INVISIBLE rather than GONE, so it keeps its space in the layout.
     */
    fun updateModeSelection(restaurantMode: Boolean) {
        findViewById<LinearLayout>(R.id.modeRestaurants).isSelected = restaurantMode
        findViewById<LinearLayout>(R.id.modeMenuItems).isSelected = !restaurantMode

        binding?.vendorTab?.root?.visibility = if (restaurantMode) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Uses the same dispatch as onTabSelected, after hiding the keyboard and any badge whose count
     * is 0. A position that matches none of the fields does nothing.
     */
    fun onBottomTabClicked(position: Int) {
        KeyboardUtils(this@HostActivity).hideKeyboard(binding?.content)
        if (cartCount == 0) {
            cartBadge.hide()
        }
        if (notificationCount == 0) {
            notificationBadge.hide()
        }
        if (position == 0) {
            openHomeTab()
            return
        }
        if (position == storeTab) {
            openStoreTab()
            return
        }
        if (position == offersTab) {
            openOffersTab()
            return
        }
        if (position == ordersTab) {
            openOrdersTab()
            return
        }
        if (position == profileTab) {
            openProfileTab()
            return
        }
        if (position == helpTab) {
            openHelpTab()
            return
        }
    }

    /**
     * Called by the bar when a tab becomes selected. The checks run in order, so position 0 always
     * opens Home, and a storeTab of -1 never matches.
     */
    override fun onTabSelected(position: Int) {
        if (position == 0) {
            openHomeTab()
            return
        }
        if (position == storeTab) {
            openStoreTab()
            return
        }
        if (position == offersTab) {
            openOffersTab()
            return
        }
        if (position == ordersTab) {
            openOrdersTab()
            return
        }
        if (position == profileTab) {
            openProfileTab()
            return
        }
        if (position == helpTab) {
            openHelpTab()
            return
        }

    }

    /**
     * Reselecting or leaving a tab needs no action.
     */
    override fun onTabReselected(position: Int) {

    }

    override fun onTabUnselected(position: Int) {

    }

    override fun hideCartIcon() {
        binding?.toolbar?.logo?.visibility = View.GONE
    }

    /**
     * The badge shows the number of stored carts; for example, 3 carts give "3". With none, the
     * count becomes 0 and the badge is hidden with its text set to "0".
     */
    fun refreshCartBadge() {
        val carts = ShoppingCart.getAll()
        carts.size.toString()
        if (!carts.isEmpty() || carts.size > 0) {
            cartCount = carts.size
            cartBadge.setText(carts.size.toString())
            cartBadge.show()
        } else {
            cartCount = 0
            cartBadge.setText("0")
            cartBadge.hide()
        }
    }

    /**
     * Only the first AppInfo row's notificationCount is used; a null or empty list, or a count of
     * 0 or less, hides the badge. The local count shadows the field, so the field is assigned
     * through this.
     */
    fun refreshNotificationBadge() {
        val appInfoList = AppInfo.getAll()
        if (appInfoList == null || appInfoList.isEmpty()) {
            notificationCount = 0
            notificationBadge.hide()
        } else {
            val notificationCount = appInfoList[0].notificationCount
            this.notificationCount = notificationCount
            if (notificationCount <= 0) {
                notificationBadge.hide()
            } else {
                notificationBadge.setText(notificationCount.toString())
                notificationBadge.show()
            }
        }
    }

    /**
     * Each open…Tab method starts MainActivity with "fromSearch" set to its tab position, sets
     * skipSplashScreen and finishes the activity that Util reports as current. Home sends position
     * 0 and needs only a network.
     */
    fun openHomeTab() {
        if (ensureNetworkAvailable()) {
            BaseMvpActivity.skipSplashScreen = true
            val intent = Intent(Util.getCurrentActivity(), MainActivity::class.java)
            intent.putExtra("fromSearch", 0)
            startActivity(intent)
            Util.getCurrentActivity().finish()
        } else {
            Util.showNoNetwork(Util.getCurrentActivity())
        }
    }

    /**
     * Needs both Util.checkNetwork and ensureNetworkAvailable to pass; it is reached only while
     * storeTab is not -1.
     */
    fun openStoreTab() {
        if (Util.checkNetwork(this) && ensureNetworkAvailable()) {
            BaseMvpActivity.skipSplashScreen = true
            val intent = Intent(Util.getCurrentActivity(), MainActivity::class.java)
            intent.putExtra("fromSearch", storeTab)
            startActivity(intent)
            Util.getCurrentActivity().finish()
        }
    }

    /**
     * Needs only Util.checkNetwork; a guest gets the login prompt instead of MainActivity.
     */
    fun openOffersTab() {
        if (Util.checkNetwork(this)) {
            if (Util.isLoggedIn()) {
                BaseMvpActivity.skipSplashScreen = true
                val intent = Intent(Util.getCurrentActivity(), MainActivity::class.java)
                intent.putExtra("fromSearch", offersTab)
                startActivity(intent)
                Util.getCurrentActivity().finish()
                return
            }
            if (!Util.isLoggedIn()) {
                showLoginPrompt()
            }
        }
    }

    /**
     * Confirming opens the profile tab; cancelling does nothing.
     */
    fun showLoginPrompt() {
        DialogUtil.showConfirmDialog(this, getString(R.string.Alert), getString(R.string.login_for_orders), getString(R.string.Ok), getString(R.string.cancel), object : OnDialogClickListener<Void?> {
            override fun onPosClicked() {
                openProfileTab()
            }

            override fun onNegClicked() {
            }
        })
    }

    /**
     * Needs both network checks and a login; a guest gets the login prompt. Any other outcome
     * returns without effect.
     */
    fun openOrdersTab() {
        if (Util.checkNetwork(this) && ensureNetworkAvailable()) {
            if (Util.isLoggedIn()) {
                BaseMvpActivity.skipSplashScreen = true
                val intent = Intent(Util.getCurrentActivity(), MainActivity::class.java)
                intent.putExtra("fromSearch", ordersTab)
                startActivity(intent)
                Util.getCurrentActivity().finish()
                return
            } else if (!Util.isLoggedIn()) {
                showLoginPrompt()
                return
            } else {
                return
            }
        }
        return
    }

    /**
     * Needs only Util.checkNetwork and no login; the OK button of the login prompt also lands
     * here.
     */
    fun openProfileTab() {
        if (Util.checkNetwork(this)) {
            BaseMvpActivity.skipSplashScreen = true
            val intent = Intent(Util.getCurrentActivity(), MainActivity::class.java)
            intent.putExtra("fromSearch", profileTab)
            startActivity(intent)
            Util.getCurrentActivity().finish()
        }
    }

    /**
     * Runs with no network or login check.
     */
    fun openHelpTab() {
        BaseMvpActivity.skipSplashScreen = true
        val intent = Intent(Util.getCurrentActivity(), MainActivity::class.java)
        intent.putExtra("fromSearch", helpTab)
        startActivity(intent)
        Util.getCurrentActivity().finish()
    }


    /**
     * The config is stored first because setupBottomNav reads it for the store item and the tab
     * positions.
     */
    override fun showStoreConfig(storeConfig: StoreConfig) {
        this.storeConfig = storeConfig
        setupBottomNav()
    }

    /**
     * Drops entries whose value is the text "null" in any case. A null element or a null value is
     * kept, because equals with ignoreCase on a null receiver only matches null. For example, the
     * values "Pizza", "NULL" and "Momo" pass "Pizza" and "Momo" on. Any exception while filtering
     * is printed, and then nothing is passed to the fragment.
     */
    override fun showCategories(data: List<*>) {
        try {
            val list = ArrayList<SuggestCategoryModel?>()
            for (i in data as List<SuggestCategoryModel?>){
                if(!i?.value.equals("null",true)){
                    list.add(i)
                }
            }
            suggestionFragment?.setSuggestions(list)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * A fetch starts only while nothing is cached under "ItemJsonData"; once cached, the trending
     * searches show while the search input is empty.
     */
    override fun onTrendingDataFetch(dataResponse: String?) {
        if (Prefs.getString("ItemJsonData", "") == "") {
            TrendingHttpService.fetchTrendingSuggestions(this@HostActivity, this)
        } else {
            // The check is posted to the view's message queue, so the input text is read after
            // work already queued on the UI thread. Trending shows only while the input is empty.
            binding?.root?.post {
                if ("${binding?.toolbar?.searchInput?.text}".isEmpty()) suggestionFragment?.showTrending()
            }
        }
    }

    /**
     * A failed trending fetch only dismisses the progress dialog.
     */
    override fun onTrendingDataFailed(failMessage: String?) {
        Util.dismissProgress()
    }
}
