/*
 * Shows one restaurant. onCreate reads the vendor id, wires the header buttons, tries the last
 * known location and then runs a reload step; the presenter answers through the view methods.
 * showRestaurant fills the header and asks for the menu, and showFoodMenu builds a fresh pager and
 * tab strip from the result, so the menu needs the restaurant to have arrived first. The
 * restaurant, the food list and the current pager are shared state read by the click listeners and
 * the favourite event handler. The current pager stays registered on the EventBus.
 */
package com.app.foodmandu.mvpArch.feature.restaurantDetail

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import app.callbacks.ViewMessageHandler
import app.cart.callback.CallbackDispatcher
import app.restaurant.dispatch.ViewClickListener
import com.app.foodmandu.R
import com.app.foodmandu.databinding.ActivityRestaurantDetailNewBinding
import com.app.foodmandu.feature.base.BaseMvpActivity
import com.app.foodmandu.feature.deliveryHours.DeliveryHoursBottomSheetFragment
import com.app.foodmandu.model.FoodMenu
import com.app.foodmandu.model.GridListMode
import com.app.foodmandu.model.Restaurant
import com.app.foodmandu.model.event.FavouriteVendorEvent
import com.app.foodmandu.model.listener.OnClickListener
import com.app.foodmandu.model.restaurant.RestaurantLayout
import com.app.foodmandu.model.restaurant.VendorDetailDto
import com.app.foodmandu.model.restaurant.VendorTimingDto
import com.app.foodmandu.mvpArch.feature.restaurantDetail.map.RestaurantLocationActivity
import com.app.foodmandu.mvpArch.feature.restaurantDetail.menuSearch.RestaurantMenuSearchActivity
import com.app.foodmandu.model.viewModel.foodMenu.FoodMenuVM
import com.app.foodmandu.mvpArch.feature.shared.viewPager.RestaurantDetailViewPager
import com.app.foodmandu.mvpArch.feature.storeDetail.DetailOffsetListener
import com.app.foodmandu.util.PermissionUtil
import com.app.foodmandu.util.Util
import com.app.foodmandu.util.extensions.loadImage
import com.app.foodmandu.util.extensions.setThrottledClickListener
import com.google.android.gms.location.LocationServices
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * A restaurant's screen: its header (name, address, cuisine, images), one menu page per category
 * with "My Favourites" first, and a grid/list button for categories that allow both. Started with
 * the extra "vendorId"; the restaurant is loaded for the last known location, or for 0.0/0.0
 * without location permission.
 */
class RestaurantDetailActivityK :
    BaseMvpActivity<RestaurantDetailView, RestaurantDetailPresenter>(), RestaurantDetailView {

    companion object {
        /** Index of the menu page first opened. */
        const val INITIAL_INDEX = 0
    }

    /**
     * Taken from the "vendorId" extra in onCreate. It is null when the extra is missing and is
     * passed as is to the timing and favourite requests.
     */
    @JvmField
    var restaurantId: String? = null
    /**
     * Both stay 0.0 unless a non-null last known location arrives.
     */
    var latitude: Double = 0.0
    var longitude: Double = 0.0

    /**
     * Null until onCreate inflates it; every use goes through ?. or a local copy, so calls made
     * before then do nothing.
     */
    @JvmField
    var binding: ActivityRestaurantDetailNewBinding? = null

    /**
     * Set only by showRestaurant with a non-null value. Until then, search, address and favourite
     * taps, favourite events and showFoodMenu all return early.
     */
    @JvmField
    var restaurant: Restaurant? = null

    /** Whether the app bar is collapsed far enough that the small title shows instead of the header. */
    @JvmField
    var isCollapsedTitleShown = false

    private var vendorDetail: VendorDetailDto? = null
    /**
     * The pager from the last showFoodMenu call; it is the EventBus subscriber that the next call
     * and onDestroy unregister.
     */
    private var viewPager: RestaurantDetailViewPager? = null

    /** Every food of the menu, for the menu search. */
    private var foodMenus: ArrayList<FoodMenu> = ArrayList()
    /**
     * True between onStart and onStop, and reported through isActive.
     */
    private var active = false

    override fun createPresenter(): RestaurantDetailPresenter = RestaurantDetailPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        binding = ActivityRestaurantDetailNewBinding.inflate(layoutInflater)
        setContentView(binding?.root)
        restaurantId = intent.getStringExtra("vendorId")
        // Must come after binding is set, because initListeners returns at once on a null binding
        // and then no button would respond.
        initListeners()
        // One dispatcher is shared by the success, failure and no-permission paths, so each path
        // ends in the same step.
        val reload = CallbackDispatcher(this, 0)
        if (PermissionUtil.hasLocationPermissions(this)) {
            // Listeners bound to the activity are removed when it stops, so if it stops before the
            // location task ends, neither listener runs.
            LocationServices.getFusedLocationProviderClient(this).lastLocation
                .addOnSuccessListener(this) { location ->
                    // A null location keeps the previous coordinates.
                    if (location != null) {
                        latitude = location.latitude
                        longitude = location.longitude
                    }
                    // Called whether or not a location came, so a null location still triggers the
                    // step, with 0.0/0.0 on a first start.
                    reload.onFinish()
                }
                .addOnFailureListener(this) { reload.onFinish() }
        } else {
            // Without permission, the step runs at once with 0.0/0.0.
            reload.onFinish()
        }
    }

    private fun initListeners() {
        val binding = binding ?: return
        binding.appBarLayout.addOnOffsetChangedListener(DetailOffsetListener(this, 1))
        binding.backButton.setThrottledClickListener(object : OnClickListener {
            override fun onClicked() {
                finish()
            }
        })
        binding.ratingView.setOnClickListener(ViewClickListener(this, 0))
        binding.searchButton.setOnClickListener {
            // A tap after the restaurant arrives but before the menu does sends an empty food
            // list.
            val current = restaurant ?: return@setOnClickListener
            startActivity(Intent(this, RestaurantMenuSearchActivity::class.java)
                .putExtra("intent_restaurant_data", current)
                .putExtra("intent_food_menu_list", foodMenus))
        }
        binding.restaurantAddress.setOnClickListener {
            val current = restaurant ?: return@setOnClickListener
            startActivity(Intent(this, RestaurantLocationActivity::class.java).putExtra("intent_restaurant_data", current))
        }
        // Sends a timing request on every tap, with no loader; the answer arrives in
        // showVendorTiming.
        binding.deliveryInfo.setOnClickListener { presenter.fetchVendorTiming(restaurantId) }
        binding.fabGridList.setThrottledClickListener(object : OnClickListener {
            override fun onClicked() {
                viewPager?.toggleGridListMode()
            }
        })
        binding.favouriteButton.setThrottledClickListener(object : OnClickListener {
            override fun onClicked() {
                // Login is checked before the restaurant, so a logged-out user gets the warning
                // even while the screen is loading.
                if (!isUserLoggedIn()) {
                    Util.showWarning(this@RestaurantDetailActivityK, getString(R.string.label_pleaseLoginToContinue))
                    return
                }
                // The request flips the current state: isFavourite 1 asks for removal (false),
                // while 0 or any other value asks for adding (true).
                val current = restaurant ?: return
                // The position of the vendor's row in the list it was opened from, for that list to update.
                presenter.makeVendorFavourite(current.isFavourite != 1, restaurantId, intent.getIntExtra("position", 0))
            }
        })
    }

    override fun onStart() {
        super.onStart()
        active = true
        // Registers only when not already registered, because EventBus throws when one subscriber
        // registers twice.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onStop() {
        active = false
        // While the screen is stopped, favourite events sent in the meantime do not change the
        // icon.
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    /** A favourite toggle of this vendor succeeded. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FavouriteVendorEvent) {
        val current = restaurant ?: return
        // Events for other vendors are ignored. The id is compared as text, so vendorId 42 must
        // match restaurantId "42" exactly.
        if (event.vendorId.toString() != current.restaurantId) return
        current.isFavourite = if (event.fav) 1 else 0
        setFavouriteIcon(event.fav)
    }

    override fun onDestroy() {
        // Removes the pager registered in showFoodMenu from EventBus, so it is no longer held as a
        // subscriber once the screen is destroyed.
        viewPager?.let { if (EventBus.getDefault().isRegistered(it)) EventBus.getDefault().unregister(it) }
        super.onDestroy()
    }

    override fun showProgress() {
        binding?.progressBar?.visibility = View.VISIBLE
    }

    /**
     * showLoading and showLoader both show the same progress bar as showProgress.
     */
    override fun showLoading() {
        showProgress()
    }

    override fun showLoader() {
        showProgress()
    }

    override fun hideProgress() {
        binding?.progressBar?.visibility = View.GONE
    }

    override fun isActive(): Boolean = active

    override fun isNetworkAvailable(): Boolean = Util.isNetworkAvailable(this)

    override fun showRestaurant(restaurant: Restaurant?, message: String?) {
        if (restaurant == null) {
            // The message shows, then the screen closes.
            if (!message.isNullOrEmpty()) {
                Toast.makeText(this, message, Toast.LENGTH_LONG).show()
            }
            // The handler runs from the main looper's queue, after this call has returned.
            Handler(Looper.getMainLooper(), ViewMessageHandler(this, 12)).sendEmptyMessage(0)
            return
        }
        this.restaurant = restaurant
        val binding = binding ?: return
        binding.restaurantName.text = restaurant.name
        binding.collapsedTitle.text = restaurant.name
        binding.restaurantAddress.text = restaurant.address1
        binding.restaurantCuisine.text = restaurant.cuisine
        binding.coverImage.loadImage(restaurant.coverImage)
        binding.logoImage.loadImage(restaurant.logoImage)
        setFavouriteIcon(restaurant.isFavourite == 1)
        // The notice shows only when isVendorClosed is "true" in any letter case and a notice text
        // exists; a null flag, or "TRUE" with an empty notice, hides it.
        if ("true".equals(restaurant.isVendorClosed, ignoreCase = true) && !restaurant.closeNotice.isNullOrEmpty()) {
            binding.closeNotice.text = restaurant.closeNotice
            binding.closeNotice.visibility = View.VISIBLE
        } else {
            binding.closeNotice.visibility = View.GONE
        }
        // The menu is requested only after restaurant is stored, because showFoodMenu returns
        // early without one.
        presenter.fetchFoodMenu(restaurant.restaurantId)
    }

    override fun showVendorDetail(vendorDetail: VendorDetailDto) {
        this.vendorDetail = vendorDetail
        binding?.deliveryInfo?.text = vendorDetail.deliveryTimeInfo
    }

    /**
     * Builds the menu pages: favourites first, then each shown category.
     */
    override fun showFoodMenu(foodMenu: FoodMenuVM) {
        val binding = binding ?: return
        val current = restaurant ?: return
        // Kept for the menu search extra; a null list becomes an empty one.
        foodMenus = foodMenu.foodMenuListAll ?: ArrayList()
        // The previous pager is unregistered before a new one replaces it, so a repeated load
        // leaves only one pager subscribed.
        viewPager?.let { if (EventBus.getDefault().isRegistered(it)) EventBus.getDefault().unregister(it) }
        val pager = RestaurantDetailViewPager()
        pager.activity = this
        viewPager = pager
        // A food given by the opener ("foodId") is scrolled to on its category's page.
        val foodId = intent.getStringExtra("foodId")?.toIntOrNull()
        // openedFood is null when the "foodId" extra is absent, is not a number such as "12a", or
        // matches no food; the target arguments then become null, null and false.
        val openedFood = foodMenu.foodMenuListAll?.firstOrNull { foodId != null && it.food.foodId == foodId }
        pager.setupViewPager(
            binding.viewPager,
            supportFragmentManager,
            foodMenu.foodCategoryList ?: ArrayList(),
            current,
            foodMenu.foodMenuListFavourite ?: ArrayList(),
            openedFood?.category,
            openedFood,
            openedFood != null,
            false
        )
        // Tabs are bound only after the pager has its pages.
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        // Registered last, once set up; the next showFoodMenu call or onDestroy unregisters it.
        EventBus.getDefault().register(pager)
    }

    override fun showVendorTiming(timing: List<VendorTimingDto>) {
        DeliveryHoursBottomSheetFragment(timing).show(supportFragmentManager, "DeliveryHoursBottomSheetFragment")
    }

    override fun showLayouts(layouts: MutableList<RestaurantLayout>) {
    }

    override fun showOrders(orders: List<Any?>) {
    }

    override fun showErrorMessage(message: String?) {
        Util.showWarning(this, message)
    }

    override fun showSuccessMessage(message: String?) {
        // Null or empty messages show nothing.
        if (!message.isNullOrEmpty()) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onRequestFinished() {
        hideProgress()
    }

    private fun setFavouriteIcon(favourite: Boolean) {
        binding?.favouriteButton?.setImageResource(
            if (favourite) R.drawable.ic_bookmark_active_primary else R.drawable.ic_bookmark_primary
        )
    }

    fun onShowFab() {
        binding?.fabGridList?.visibility = View.VISIBLE
    }

    fun onHideFab() {
        binding?.fabGridList?.visibility = View.GONE
    }

    /**
     * The button shows the mode a tap switches to: the list icon while the grid shows, and the
     * other way round.
     */
    fun setFabGridListIcon(mode: GridListMode?) {
        // GRID shows the list icon, while LIST or null shows the grid icon.
        binding?.fabGridList?.setImageResource(
            if (mode == GridListMode.GRID) R.drawable.ic_view_list else R.drawable.ic_view_grid
        )
    }

    /**
     * Reloads the restaurant for the current coordinates, as the delivery address changed.
     */
    fun updateDeliveryAddress() {
        // A new dispatcher is built as in onCreate, so the same step runs with the coordinates
        // already held; no new location is read.
        CallbackDispatcher(this, 0).onFinish()
    }
}
