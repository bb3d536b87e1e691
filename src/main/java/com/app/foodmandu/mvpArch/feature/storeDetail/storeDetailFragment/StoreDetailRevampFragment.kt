/*
 * Shows one store's screen. It loads the store's configuration and then either shows a store info
 * panel or fetches the store's tabs, vendor header and product grids, where the user can add,
 * edit, remove and favourite products. onViewCreated wires the views, the two three-column grids
 * and their adapters, then asks the presenter for the store config; the presenter answers through
 * view methods such as showStoreConfig, showSubCategories, showVendorDetailV2 and
 * showStoreProducts. Each cart change is written to the local FoodDbManager rows first and then
 * sent through the presenter. updateCartBar rebuilds the bottom bar from those rows. State shared
 * across calls sits in fields: storeId, vendorDetail, the sort, brand and sold-out choices, and
 * three lists that back the adapters and are refilled in place.
 */
package com.app.foodmandu.mvpArch.feature.storeDetail.storeDetailFragment

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.activeandroid.util.Log
import com.app.foodmandu.R
import com.app.foodmandu.databinding.FragmentStoreDetailRevampBinding
import com.app.foodmandu.feature.analytics.FirebaseAnalyticsHelper
import com.app.foodmandu.feature.base.BaseMvpActivity
import com.app.foodmandu.feature.base.BaseMvpFragment
import com.app.foodmandu.feature.bottomNav.MainActivity
import com.app.foodmandu.model.CartItem
import com.app.foodmandu.model.Food
import com.app.foodmandu.model.StoreConfig
import com.app.foodmandu.model.event.CartChangeEvent
import com.app.foodmandu.model.event.CartDeleteEvent
import com.app.foodmandu.model.event.LoginEvent
import com.app.foodmandu.model.listener.CartSaveListener
import com.app.foodmandu.model.response.GeneralSuccessResponse
import com.app.foodmandu.model.response.shoppingCarts.FavouriteItem
import com.app.foodmandu.model.response.shoppingCarts.FoodCart
import com.app.foodmandu.model.restaurant.FoodItemsDto
import com.app.foodmandu.model.restaurant.PromoTextDto
import com.app.foodmandu.model.restaurant.VendorDetailV2Dto
import com.app.foodmandu.model.restaurant.storeProduct.StoreProductResponse
import com.app.foodmandu.model.restaurant.storeProduct.StoreProductsItem
import com.app.foodmandu.model.restaurant.storeProduct.filterOption.FilterOptionResponse
import com.app.foodmandu.mvpArch.database.FoodDbManager
import com.app.foodmandu.mvpArch.database.ShoppingCartDbManager
import com.app.foodmandu.mvpArch.feature.cart.cartActivity.CartActivity
import com.app.foodmandu.mvpArch.feature.login.LoginActivity
import com.app.foodmandu.mvpArch.feature.shared.OneMartCustomTabLayout
import com.app.foodmandu.mvpArch.feature.shared.adapter.foodmanduStore.StorePromoAdapter
import com.app.foodmandu.mvpArch.feature.shared.adapter.storeFavouriteAdapter.StoreFavouriteListAdapter
import com.app.foodmandu.mvpArch.feature.shared.adapter.storeSubCategoryListAdapter.StoreSubCategoryListRevampAdapter
import com.app.foodmandu.mvpArch.feature.storeCartDialog.StoreAddToCartBottomSheet
import com.app.foodmandu.mvpArch.feature.storeCartDialog.StoreEditCartBottomSheet
import com.app.foodmandu.mvpArch.feature.storeCartDialog.StoreFilterBottomSheet
import com.app.foodmandu.mvpArch.feature.storeCartDialog.StoreSubCategoryBottomSheet
import com.app.foodmandu.util.DialogConfirmListener
import com.app.foodmandu.util.DialogUtil
import com.app.foodmandu.util.ImageLoadUtils
import com.app.foodmandu.util.PermissionUtil
import com.app.foodmandu.util.Util
import com.app.foodmandu.util.enums.StoreScrollNavigationEnum
import com.app.foodmandu.util.extensions.setSafeClickListener
import com.app.foodmandu.util.extensions.setThrottledClickListener
import com.app.foodmandu.util.extensions.hide
import com.app.foodmandu.util.extensions.loadImage
import com.app.foodmandu.util.extensions.show
import com.bumptech.glide.Glide
import com.google.android.gms.location.LocationServices
import com.google.android.material.appbar.AppBarLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.util.Locale

/**
 * Acts as the MVP view for StoreDetailRevampFragmentPresenter, which it builds in createPresenter
 * and reaches through the inherited presenter property, and also as a CartSaveListener.
 */
class StoreDetailRevampFragment :
    BaseMvpFragment<StoreDetailRevampFragmentView, StoreDetailRevampFragmentPresenter>(),
    StoreDetailRevampFragmentView, CartSaveListener {

    /**
     * Set in onCreateView and cleared in onDestroyView, so every later binding?. access does
     * nothing once the view is gone; the !! uses in onCreateView and showVendorDetailV2 need a
     * live view.
     */
    @JvmField var binding: FragmentStoreDetailRevampBinding? = null
    private var analyticsHelper: FirebaseAnalyticsHelper? = null
    /**
     * Set from the StoreConfig in showStoreConfig. loadStoreDetails needs it to parse as an Int,
     * and updateCartBar compares it case-sensitively with the cart's restaurant id.
     */
    var storeId: String? = null
    /**
     * Filled from the last known device location in showStoreConfig, or reset to 0.0 when none is
     * available; loadStoreProducts sends these coordinates with the detail request.
     */
    var latitude: Double = 0.0
    var longitude: Double = 0.0
    lateinit var storeDetailTabLayout: OneMartCustomTabLayout
    @JvmField var filterBottomSheet: StoreFilterBottomSheet? = null
    var filterOptions: FilterOptionResponse? = null
    var subCategoryBottomSheet: StoreSubCategoryBottomSheet? = null
    lateinit var storeSubCategoryListRevampAdapter: StoreSubCategoryListRevampAdapter
    private lateinit var productGridLayoutManager: GridLayoutManager
    /**
     * Set only by showVendorDetailV2. Until then loadProductsForCategory returns without loading
     * anything, and addProductToCart sends a null vendor id.
     */
    private var vendorDetail: VendorDetailV2Dto? = null
    lateinit var storeFavouriteListAdapter: StoreFavouriteListAdapter
    private lateinit var favouritesGridLayoutManager: GridLayoutManager
    private lateinit var storePromoAdapter: StorePromoAdapter
    val pageLimit: Int = 100

    /**
     * True while either product grid is not idle; the one scroll listener shared by both grids
     * keeps it current.
     */
    @JvmField var isScrolling = false
    /**
     * Target sub-category for the next scroll. Null or -1 means no scroll is pending, and
     * scrollToSubCategory clears it after each jump.
     */
    var scrollToSubCategoryId: Int? = null
    @JvmField var scrollPosition = 0

    //BottomSheet
    @JvmField var addToCartBottomSheet: StoreAddToCartBottomSheet? = null
    @JvmField var editCartBottomSheet: StoreEditCartBottomSheet? = null
    /**
     * Sent with every store and category load and marked as selected in the filter sheet; it
     * starts as "REL" until a filter is applied.
     */
    @JvmField var selectedSortCode: String = "REL"
    @JvmField val selectedBrandIds = ArrayList<Int>()

    /**
     * Raw tab entries from the last showSubCategories call. They are cleared and refilled on each
     * call and handed to the tab layout.
     */
    val storeTabs = ArrayList<Any?>()
    var scrollOffset = 0

    @JvmField var showSoldOutItemsAtBottom: Boolean = true

    /** filterUpdated: a filter from the sheet was applied; hasActiveFilter: a brand filter is in force. */
    @JvmField var filterUpdated = false
    @JvmField var hasActiveFilter = false

    var scrollNavigationType: StoreScrollNavigationEnum = StoreScrollNavigationEnum.NONE
    /**
     * Holds the most recent favourite request. makeFoodFavouriteUnFavouriteSuccess reads it, so a
     * second toggle sent before the first reply arrives overwrites what that reply will use.
     */
    private var pendingFavouriteItem = FavouriteItem()
    /**
     * String form of the last shown category id: "-11" marks the favourites category, and a null
     * response produces "null", which matches no numeric id.
     */
    @JvmField var selectedCategoryId: String = ""

    /**
     * Backing lists for the products grid, the favourites grid and the promo strip. They are only
     * cleared and refilled in place, never reassigned, and each refill is followed by
     * notifyDataSetChanged.
     */
    private val productsLazy = lazy { arrayListOf<StoreProductsItem>() }
    private val favouritesLazy = lazy { arrayListOf<StoreProductsItem>() }
    private val promoLazy = lazy { arrayListOf<PromoTextDto>() }
    /**
     * showStoreConfig posts this runnable once, 1000 ms after each call, to refresh the cart bar.
     * Both onDestroyView and onDestroy remove it so it cannot touch a released view.
     */
    @JvmField val scrollHandlerLazy = lazy { Handler(Looper.getMainLooper()) }
    @JvmField val scrollRunnableLazy = lazy {
        Runnable {
            updateCartBar()
        }
    }
    private val subCategoryHandlerLazy = lazy { Handler(Looper.getMainLooper()) }
    private val favouriteHandlerLazy = lazy { Handler(Looper.getMainLooper()) }
    @JvmField val cartHandlerLazy = lazy { Handler(Looper.getMainLooper()) }

    /**
     * Any return from the cart screen, whatever its result code, recomputes the cart bar from the
     * local rows.
     */
    val cartActivityLauncher =
        this.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            updateCartBar()
        }

    private var shouldSelectDefaultTab: Boolean = false
    var selectedFilterId: Int? = null

    private var hasLoaded = false

    /**
     * Creates the analytics helper on the first call and reuses it for later screen events.
     */
    override fun logAnalyticsEvent(screenName: String) {
        if (analyticsHelper == null) {
            analyticsHelper = FirebaseAnalyticsHelper(requireContext())
        }
        analyticsHelper?.trackScreen(screenName)
    }

    /**
     * Gives both grids the same padding: 16 dp left, 0 top, 8 dp right and the given bottom value.
     * updateCartBar passes 132 when the bar is visible and 57 when it is hidden, so the last row
     * can scroll clear of whatever covers the bottom.
     */
    private fun setRecyclerPadding(bottom: Int) {
        binding?.rvProducts?.setPadding(
            dpToPx(16),
            dpToPx(0),
            dpToPx(8),
            dpToPx(bottom)
        )
        binding?.rvFavourites?.setPadding(
            dpToPx(16),
            dpToPx(0),
            dpToPx(8),
            dpToPx(bottom)
        )
    }

    /**
     * Rebuilds the cart bar from the local database only, without a network call. It reads the
     * cart row for this store, sums the totalPrice of that cart's Food rows, writes the total and
     * item count, then shows or hides the bar and adjusts the grid padding.
     */
    fun updateCartBar() {
        val cartDb = ShoppingCartDbManager.getShoppingCartByRestaurantId(storeId)
        val id = if (cartDb != null) "" + cartDb.getmRestaurantId() else ""
        // When no cart row exists for this store, the id is empty and the Food query uses "-1"
        // instead of an empty restaurant id.
        val cartItems = FoodDbManager.getFoodsByRestaurantId(if (id == "") "-1" else id)
        val count = cartItems.size
        var totalCartValue = 0.0
        // Null rows add 0.0. For two rows priced 120.0 and 80.5, the total is 200.5.
        for (i in cartItems.indices) {
            val cartItem = cartItems[i] as Food?
            totalCartValue += cartItem?.totalPrice ?: 0.0
        }
        // Stays empty when the cart has no Food rows, so an emptied cart can never match storeId
        // below.
        val cartId = if (cartItems.isNotEmpty() && cartDb != null) {
            cartDb.getmRestaurantId() ?: ""
        } else {
            ""
        }
        val totalPrice = totalCartValue
        binding?.layoutCartBar?.let {
            // The example total of 200.5 is printed as "Rs. 200.50/-" with the device locale's
            // number format. A count of 2 reads "2 Items", and 1 or 0 use the singular "Item".
            it.tvTotalPrice.text = String.format(
                Locale.getDefault(),
                "Rs. %.2f/-",
                totalPrice
            )
            it.tvItemCount.text = if (count > 1) "$count Items" else "$count Item"
        }

        // The cart bar is only shown when the cart belongs to this store
        if (storeId.equals(cartId, ignoreCase = false) && totalPrice > 0) {
            binding?.layoutCartBar?.cartBar?.visibility = View.VISIBLE
            setRecyclerPadding(132)
        } else {
            binding?.layoutCartBar?.cartBar?.visibility = View.GONE
            setRecyclerPadding(57)
        }
    }


    /**
     * Converts using the display density and truncates the result. At density 2.0, 16 dp becomes
     * 32 px; at 1.5, 57 dp becomes 85.5 and is stored as 85.
     */
    fun dpToPx(dp: Int): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), resources.displayMetrics
        ).toInt()
    }

    /**
     * Jumps the products grid to the sub-category stored in scrollToSubCategoryId, then resets the
     * navigation type and the target so a later reload does not scroll again.
     */
    fun scrollToSubCategory() {
        if (scrollToSubCategoryId == null || scrollToSubCategoryId == -1) {
            return
        }

        // Finds the first item in list order carrying that id. For sections built by
        // showStoreProducts, that is the section's header, because each header is added before its
        // products.
        val selectedPosition =
            productsLazy.value.indexOfFirst { it.subCategoryId == scrollToSubCategoryId }

        // The offset is in pixels, not dp: it places the item's top 25 px above the grid's start
        // edge.
        productGridLayoutManager.scrollToPositionWithOffset(selectedPosition, -25)
        scrollNavigationType = StoreScrollNavigationEnum.NONE
        scrollToSubCategoryId = null
    }

    /**
     * Shows the given string resource in the shared error view. It does nothing when the view is
     * already released.
     */
    private fun showErrorMessage(@StringRes errorMessage: Int) {
        binding?.tvErrorMessage?.let { errorView ->
            errorView.visibility = View.VISIBLE
            errorView.text = getString(errorMessage)
        }
    }


    /**
     * Hides both grids and the error text before requesting the store's categories with the
     * current sort, brand and sold-out choices. If storeId is null or not numeric, it returns
     * after hiding and sends no request.
     */
    fun loadStoreDetails() {

        binding?.rvProducts?.visibility = View.GONE
        binding?.rvFavourites?.visibility = View.GONE
        binding?.tvErrorMessage?.visibility = View.GONE

        presenter.getStoreCategories(
            storeId?.toIntOrNull() ?: return,
            selectedSortCode,
            selectedBrandIds, showSoldOutItemsAtBottom
        )
    }

    /**
     * Requests one category's products with the current filters and scroll navigation type. It
     * does nothing for a null category or before vendorDetail is known.
     */
    fun loadProductsForCategory(categoryId: Int?) {
        if (categoryId == null) {
            return
        }
        presenter.getCategoryProducts(
            vendorDetail?.id ?: return, categoryId,
            selectedSortCode, selectedBrandIds, showSoldOutItemsAtBottom, scrollNavigationType
        )
    }

    /**
     * Treats the given position as a category id and loads that category.
     */
    override fun selectCategoryTab(pos: Int?) {
        if (pos == null) {
            return
        }
        loadProductsForCategory(categoryId = pos)
    }

    /**
     * Searches only the products list, not the favourites list, so a product that appears only in
     * favourites returns null.
     */
    fun findProductById(productId: Int?): StoreProductsItem? {
        return productsLazy.value.firstOrNull { it.productId == productId }
    }

    /**
     * Asks only the adapter for the given section to redraw the product, for example after a sheet
     * is dismissed or a cart update fails.
     */
    fun refreshFavouriteItem(productId: Int?, isFavouriteSection: Boolean) {
        if (isFavouriteSection) {
            storeFavouriteListAdapter.notifyProductChanged(productId)
        } else {
            storeSubCategoryListRevampAdapter.notifyProductChanged(productId)
        }
    }

    /**
     * Requires a login and a valid session, and shows the login prompt otherwise. quantity must be
     * a whole-number string: "2" adds or updates with quantity 2, "0" removes the item, and a
     * non-numeric string throws NumberFormatException. Calls from here always pass
     * isFavouriteSection false.
     */
    fun updateCartQuantity(
        productId: Int?,
        quantity: String,
        shoppingCart: StoreProductsItem?
    ) {
        if (Util.isLoggedIn() && Util.hasValidSession(this.context)) {
            if (quantity.toInt() >= 1)
                addProductToCart(productId, quantity, shoppingCart, false)
            else
                removeProductFromCart(productId, shoppingCart, false)

        } else {
            showLoginPrompt()
        }
    }

    /**
     * Writes the local Food row first, then asks the presenter to change the server cart. A null
     * quantity becomes 0.0.
     */
    fun addProductToCart(
        productId: Int?,
        quantity: String?,
        shoppingCart: StoreProductsItem?,
        isFavouriteSection: Boolean
    ) {
        val foodCart = FoodCart()
        foodCart.vendorId = vendorDetail?.id
        foodCart.productId = productId.toString()
        foodCart.quantity = quantity?.toFloat() ?: 0.0.toFloat()

        if (Util.isLoggedIn()) {
            // Looks up any existing local row for the product; id 0 is used when the product is
            // null.
            val food: Food? = FoodDbManager.getFoodByProductId(shoppingCart?.productId ?: 0)
            // The saved row has an empty category id, zero old price and delivery target, and
            // false for the last flag. Only the name, price, description, favourite and available
            // values come from the product.
            val cartItemToSave = Food(
                "", shoppingCart?.productId ?: 0, shoppingCart?.name,
                shoppingCart?.price ?: 0.0, shoppingCart?.productDesc,
                shoppingCart?.isFavouriteProduct ?: false,
                0.0, 0, shoppingCart?.available ?: false, false
            )
            cartItemToSave.quantity = quantity?.toFloat() ?: 0.0.toFloat()
            // Deleting the old row before saving keeps one local row per product, with the new
            // quantity replacing the old one.
            food?.let {
                FoodDbManager.deleteFoodByProductId(shoppingCart?.productId ?: 0)
            }
            cartItemToSave.save()
            Log.d("ChangeCartItem", foodCart.quantity.toString())
            presenter.changeCartItem(isFavouriteSection, foodCart, productId)
        } else {
            showLoginPrompt()
        }
    }

    /**
     * Requires a login. It deletes the local row and asks the presenter to delete the server cart
     * line, using the ids stored on the matching CartItem.
     */
    fun removeProductFromCart(
        productId: Int?,
        shoppingCart: StoreProductsItem?,
        isFavouriteSection: Boolean
    ) {
        if (!Util.isLoggedIn()) {
            showLoginPrompt()
            return
        }

        // If productId is null or has no CartItem, it returns before touching the local row or the
        // server.
        val cartItem = productId?.let { CartItem.getCartByProductId(it) } ?: return
        FoodDbManager.deleteFoodByProductId(shoppingCart?.productId ?: 0)
        presenter.deleteCartItem(
            isFavouriteSection, cartItem.shoppingCartItemId,
            cartItem.shoppingCartId, cartItem.productId
        )

    }

    /**
     * Opens a cart sheet for the product the presenter returned. A null DTO does nothing. With no
     * local row for the product it shows the add sheet; otherwise it shows the edit sheet,
     * prefilled with the stored quantity. Each sheet's callbacks route quantity changes to
     * updateCartQuantity and redraw the product in the given section.
     */
    override fun updateFoodItem(foodItemsDto: FoodItemsDto?, isFavouriteSection: Boolean) {
        val foodItem = foodItemsDto ?: return
        val newFoodItem = Food(
            selectedCategoryId, foodItem.productId ?: 0, foodItem.name,
            foodItem.price ?: 0.0, foodItem.productDesc,
            foodItem.isFavouriteProduct ?: false,
            foodItem.oldPrice ?: 0.0, foodItem.productDeliveryTargetId ?: 0,
            foodItem.available ?: false, foodItem.showItemImage ?: false
        )

        val food = foodItem.productId?.let { FoodDbManager.getFoodByProductId(it) }
        if (food == null) {
            addToCartBottomSheet = StoreAddToCartBottomSheet(
                item = foodItem,
                onAddToCart = { productId, quantity -> updateCartQuantity(productId, quantity, findProductById(productId)) },
                onCheckedChange = CategorySelectCallback(this, isFavouriteSection, 1),
                onAddToCartSuccess = { scrollToSubCategory() },
                onDismiss = {
                    refreshFavouriteItem(
                        productId = foodItem.productId,
                        isFavouriteSection = isFavouriteSection
                    )
                },
                onCartUpdateFailed = {
                    refreshFavouriteItem(
                        foodItem.productId,
                        isFavouriteSection = isFavouriteSection
                    )
                })
            addToCartBottomSheet?.show(
                requireActivity().supportFragmentManager,
                "storeAddToCartBottomSheet"
            )
        } else {
            // The stored float quantity is truncated for the sheet, so 2.0 shows as 2.
            foodItem.quantity = food.quantity.toInt()
            editCartBottomSheet = StoreEditCartBottomSheet(
                item = foodItem,
                onUpdateCart = { productId, quantity -> updateCartQuantity(productId, quantity, findProductById(productId)) },
                onRemoveItem = { productId -> updateCartQuantity(productId, "0", findProductById(productId)) },
                onCheckedChange = CategorySelectCallback(this, isFavouriteSection, 3),
                onCartUpdateSuccessful = { scrollToSubCategory() },
                onDismiss = {
                    refreshFavouriteItem(
                        productId = foodItem.productId,
                        isFavouriteSection = isFavouriteSection
                    )
                },
                onCartUpdateFailed = {
                    refreshFavouriteItem(
                        foodItem.productId,
                        isFavouriteSection = isFavouriteSection
                    )
                },
                onDeletedItem = {
                    refreshFavouriteItem(
                        foodItem.productId,
                        isFavouriteSection = isFavouriteSection
                    )
                })
            editCartBottomSheet?.show(
                requireActivity().supportFragmentManager,
                "storeEditCartBottomSheet"
            )
        }
    }

    /**
     * Requires a login and a valid session. It records the request in pendingFavouriteItem and
     * sends it through the presenter; the result arrives in makeFoodFavouriteUnFavouriteSuccess.
     */
    fun toggleFavourite(productId: String?, isInFavourite: Boolean?, isFavouriteSection: Boolean) {
        if (!Util.isLoggedIn() || !Util.hasValidSession(requireActivity())) {
            showLoginPrompt()
            return
        }

        pendingFavouriteItem = FavouriteItem().apply {
            this.vendorId = vendorDetail?.id?.toString()
            this.productId = productId
            // Only an explicit false gives "Remove"; true and null both give "Add".
            this.action = if (isInFavourite == false) "Remove" else "Add"
        }
        // In the favourites grid, an item being removed leaves the list right away, before the
        // server replies.
        if (isFavouriteSection && isInFavourite == false) {
            storeFavouriteListAdapter.removeProduct(productId?.toIntOrNull()) {}
        }
        presenter.makeFoodFavouriteUnFavourite(pendingFavouriteItem, isFavouriteSection)
    }

    override fun getActivityContext(): Context? = activity

    override fun createPresenter(): StoreDetailRevampFragmentPresenter {
        return StoreDetailRevampFragmentPresenter()
    }

    /**
     * Handles the store config: stores the id, logs a screen event named "RESTAURANT-" plus the
     * id, and schedules a cart bar refresh. An in-service store with an id other than "0" loads
     * products. Otherwise the store info panel is filled in, unless showStoreMenu is false, which
     * switches MainActivity to its first tab.
     */
    override fun showStoreConfig(storeConfig: StoreConfig) {
        storeId = storeConfig.storeId
        logAnalyticsEvent("RESTAURANT-$storeId")
        scrollHandlerLazy.value.postDelayed(scrollRunnableLazy.value, 1000L)

        if (storeConfig.outOfService != true && storeConfig.storeId != "0") {
            binding?.layoutStoreInfo?.visibility = View.GONE
            // Shared fallback for a null location or a failed lookup: it loads products with 0.0
            // coordinates, so the load happens whether or not a location is found.
            val onLocationUnavailable = {
                latitude = 0.0
                longitude = 0.0
                loadStoreProducts(this)
            }
            val fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireContext())
            if (PermissionUtil.hasLocationPermissions(requireContext())) {
                // The Activity-scoped Task listeners are removed when the activity stops, so a
                // result that arrives later does not trigger a load.
                fusedLocationClient.lastLocation.addOnSuccessListener(requireActivity()) { location: Location? ->
                    if (location != null) {
                        latitude = location.latitude
                        longitude = location.longitude
                        loadStoreProducts(this)
                    } else {
                        onLocationUnavailable()
                    }
                }.addOnFailureListener(requireActivity()) {
                    onLocationUnavailable()
                }
                // Each branch ends in exactly one loadStoreProducts call, either after the
                // asynchronous lookup or at once without location permission.
                return
            }
            latitude = 0.0
            longitude = 0.0
            loadStoreProducts(this)
            return
        }

        if (storeConfig.showStoreMenu == false) {
            (activity as? MainActivity)?.selectTab(0)
            return
        }
        binding?.layoutNetworkError?.visibility = View.GONE
        binding?.layoutStoreInfo?.visibility = View.VISIBLE
        binding?.ivStoreBanner?.loadImage(storeConfig.image)

        if (!storeConfig.title.isNullOrEmpty()) {
            binding?.tvStoreTitle?.visibility = View.VISIBLE
            binding?.tvStoreTitle?.text = storeConfig.title
        } else {
            binding?.tvStoreTitle?.visibility = View.GONE
        }

        if (!storeConfig.subTitle.isNullOrEmpty()) {
            binding?.tvStoreSubTitle?.visibility = View.VISIBLE
            binding?.tvStoreSubTitle?.text = storeConfig.subTitle
        } else {
            binding?.tvStoreSubTitle?.visibility = View.GONE
        }

        // The button appears only when it has text and vendorId is not 0; its click handler does
        // nothing.
        if (!storeConfig.buttonText.isNullOrEmpty() && storeConfig.vendorId != 0) {
            binding?.btnStoreInfo?.visibility = View.VISIBLE
            binding?.btnStoreInfo?.text = storeConfig.buttonText
        } else {
            binding?.btnStoreInfo?.visibility = View.GONE
        }

        ImageLoadUtils.loadImage(binding?.ivStoreBanner, storeConfig.image)
        binding?.btnStoreInfo.setSafeClickListener {

        }
    }

    /**
     * Until this is called, the filter icon does nothing, because its click handler needs
     * filterOptions.
     */
    override fun showFilterOptions(filterOptionsPrice: FilterOptionResponse?) {
        filterOptions = filterOptionsPrice
    }

    /**
     * Rebuilds the category tabs from the response. Tapping a category records it as
     * selectedFilterId and loads its products. Tapping a sub-category sets the scroll target and
     * type and scrolls at once. An empty response hides the tabs and shows the no-store message.
     */
    override fun showSubCategories(response: List<*>) {
        storeTabs.clear()
        storeTabs.addAll(response)

        val context = requireContext()
        storeDetailTabLayout.setupTabs(
            context,
            binding?.tabLayout,
            storeTabs,
            { categoryId: Int? ->
                selectedFilterId = categoryId
                loadProductsForCategory(categoryId)
            },
            selectedFilterId,
            { subCategoryId: Int? ->
                scrollToSubCategoryId = subCategoryId
                scrollNavigationType = StoreScrollNavigationEnum.SCROLL_BY_CATEGORY
                scrollToSubCategory()
            },
            shouldSelectDefaultTab
        )
        // The default-tab flag is handed to the tab setup and then cleared, so later rebuilds keep
        // the current selection.
        shouldSelectDefaultTab = false

        if (response.isNotEmpty()) {
            binding?.layoutTabs?.visibility = View.VISIBLE
            binding?.tvErrorMessage?.visibility = View.GONE
        } else {
            binding?.tvErrorMessage?.let { errorView ->
                binding?.layoutTabs?.visibility = View.GONE
                errorView.text = getString(R.string.no_store_found)
                errorView.visibility = View.VISIBLE
            }
        }
    }

    @Subscribe
    fun onEvent(event: LoginEvent?) {
    }

    @Subscribe
    fun onEvent(event: CartChangeEvent?) {
        updateCartBar()
    }

    /**
     * Only the grid of the currently shown category is redrawn.
     */
    @Subscribe
    fun onEvent(event: CartDeleteEvent?) {
        // -11 is the favourites category
        if (selectedCategoryId.toIntOrNull() == -11) {
            storeFavouriteListAdapter.notifyDataSetChanged()
        } else {
            storeSubCategoryListRevampAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Ignores both arguments and only posts a cart-changed notice on the default EventBus.
     */
    override fun showSubCategoryProducts(productId: Int?, it: List<*>?) {
        com.activeandroid.AppHelpers.postCartChanged(EventBus.getDefault())
    }

    /**
     * Asks the user to log in and opens LoginActivity when they accept; cancel does nothing.
     */
    private fun showLoginPrompt() {
        DialogUtil.showConfirmDialog(
            requireContext(),
            getString(R.string.login_required),
            getString(R.string.login_required_message),
            getString(R.string.dialog_login),
            getString(R.string.txt_cancel),
            object : DialogConfirmListener {
                override fun onPositiveButton() {
                    val intent = Intent(requireContext(), LoginActivity::class.java)
                    startActivity(intent)
                }

                override fun onNegativeButton() {}
            })
    }

    /**
     * Opened from the cart bar and cart icon. When the "review_and_add" argument is true, it flags
     * a cart refresh and goes back. Otherwise, when the network is available, a logged-in user
     * gets the cart screen for this store through cartActivityLauncher, and others get a toast and
     * the login screen. Without a network it does nothing.
     */
    override fun showContent() {
        if (arguments?.getBoolean("review_and_add") == true) {
            BaseMvpActivity.shouldRefreshCart = true
            requireActivity().onBackPressed()
        } else {
            if (Util.isNetworkAvailable(requireContext())) {
                if (Util.isLoggedIn()) {
                    val storeId = this.storeId
                    BaseMvpActivity.shouldRefreshCart = true
                    val cartIntent = Intent(context, CartActivity::class.java)
                    cartIntent.putExtra("isCartActionbar", true)
                    cartIntent.putExtra("cartRestaurantId", storeId)
                    cartIntent.putExtra("STORE", "STORE")
                    cartIntent.putExtra("is_from_vendor_type_store", true)
                    cartActivityLauncher.launch(cartIntent)
                } else {
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.login_to_view_cart),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                    val loginIntent = Intent(requireContext(), LoginActivity::class.java)
                    startActivity(loginIntent)
                }
            }
        }
    }

    /**
     * Request code 2999 switches MainActivity to its first tab; other codes only reach the
     * superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 2999) {
            (activity as? MainActivity)?.selectTab(0)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentStoreDetailRevampBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun showProgress() {
        binding?.layoutProgress.show()
    }

    override fun hideSubCategoryLoading() {
        binding?.menuLoadingView?.visibility = View.GONE
    }

    override fun updateCartQuantity(quantity: String) {
        updateCartBar()
    }

    /**
     * Fills one grid from the response. Category -11 goes to the favourites grid and any other
     * category goes to the products grid. With no sub-categories, it hides that grid and shows an
     * empty message.
     */
    override fun showStoreProducts(storeProducts: StoreProductResponse?) {

        selectedCategoryId = storeProducts?.categoryId.toString()
        val isFavouriteCategory = storeProducts?.categoryId == -11
        val recyclerView = if (isFavouriteCategory) binding?.rvFavourites else binding?.rvProducts

        // The target grid returns to the top before its list is replaced, so the old scroll
        // position is not kept for new content.
        recyclerView?.scrollToPosition(0)
        val subCategories = storeProducts?.subCategories
        if (subCategories.isNullOrEmpty()) {
            if (isFavouriteCategory) {
                binding?.appBarLayout?.setExpanded(true)
                binding?.rvFavourites?.visibility = View.GONE
                showErrorMessage(R.string.no_favourite_item_available)
            } else {
                binding?.rvProducts?.visibility = View.GONE
                showErrorMessage(R.string.no_item_available)
            }
            return
        }

        recyclerView?.visibility = View.VISIBLE
        (if (isFavouriteCategory) binding?.rvProducts else binding?.rvFavourites)?.visibility = View.GONE
        binding?.tvErrorMessage?.visibility = View.GONE

        if (isFavouriteCategory) {
            favouritesLazy.value.clear()
        } else {
            productsLazy.value.clear()
        }

        // Flattens sub-categories into one list, each starting with a header. A "banner" with 2
        // products becomes one header holding those 2 in brandList. A "subCategory" with 3
        // products becomes a header with an empty brandList followed by the 3 products. Together
        // that gives 5 items, with spans 3, 3, 1, 1, 1 in the three-column grid.
        storeProducts?.subCategories?.forEach { subItem ->
            val products = if (subItem.type == "banner") {
                subItem.products?.toMutableList()
            } else {
                arrayListOf<StoreProductsItem>()
            }
            // Each sub category starts with a header item, followed by its products
            val categoryBanner = StoreProductsItem(
                type = subItem.type,
                subCategoryId = subItem.subCategoryId,
                brandList = products,
                name = subItem.name,
                subCategoryDesc = subItem.subCategoryDesc
            )

            if (isFavouriteCategory) {
                favouritesLazy.value.add(categoryBanner)
            } else {
                productsLazy.value.add(categoryBanner)
            }

            // Other types add only their header item, with an empty brandList.
            if (subItem.type == "subCategory") {
                if (isFavouriteCategory) {
                    favouritesLazy.value.addAll(subItem.products ?: emptyList())
                } else {
                    productsLazy.value.addAll(subItem.products ?: emptyList())
                }
            }
        }

        if (isFavouriteCategory) {
            storeFavouriteListAdapter.notifyDataSetChanged()
        } else {
            storeSubCategoryListRevampAdapter.notifyDataSetChanged()
        }

    }

    /**
     * Fills the vendor header: logos, delivery charge and its colour, promo texts, delivery
     * labels, opening hours and closed status.
     */
    override fun showVendorDetailV2(it: VendorDetailV2Dto?) {
        vendorDetail = it
        Glide.with(binding?.ivVendorLogo?.context!!)
            .load(vendorDetail?.vendorLogoImageName)
            .into(binding?.ivVendorLogo!!)
        Glide.with(binding?.ivToolbarVendorLogo?.context!!)
            .load(vendorDetail?.vendorLogoImageName)
            .into(binding?.ivToolbarVendorLogo!!)
        if (!vendorDetail?.deliveryCharge?.firstOrNull()?.charge.isNullOrEmpty()) {
            binding?.layoutStoreOpening?.tvDeliveryCharge?.let { chargeView ->
                chargeView.visibility = View.VISIBLE
                chargeView.text = vendorDetail?.deliveryCharge?.firstOrNull()?.charge
            }
        } else {
            binding?.layoutStoreOpening?.tvDeliveryCharge?.visibility = View.GONE
        }
        // The colour is applied only when it is exactly 7 characters long, as in "#1A2B3C"; other
        // lengths keep the current text colour.
        if (vendorDetail?.deliveryCharge?.firstOrNull()?.color != "") {
            if (vendorDetail?.deliveryCharge?.firstOrNull()?.color?.length == 7) {
                binding?.layoutStoreOpening?.tvDeliveryCharge?.setTextColor(
                    Color.parseColor(
                        vendorDetail?.deliveryCharge?.firstOrNull()?.color
                    )
                )
            }
        }

        // A "closed now" notice, in any letter case, or a closed flag shrinks the three header
        // texts to 11–12 sp.
        if (vendorDetail?.closeNotice?.lowercase() == "closed now" || vendorDetail?.isVendorClosed == true) {
            binding?.layoutStoreOpening?.tvDeliveryCharge?.textSize = 12f
            binding?.layoutStoreOpening?.tvStoreStatus?.textSize = 11f
            binding?.layoutStoreOpening?.tvOpeningHours?.textSize = 12f
        }

        // When promoText is null, the list is still cleared and then left empty, and the adapter
        // is notified either way.
        promoLazy.value.run {
            clear()
            addAll(vendorDetail?.promoText ?: return@run)
        }
        storePromoAdapter.notifyDataSetChanged()

        // delivery labels
        binding?.tvDeliveryLabel1?.text = vendorDetail?.deliveryLabel1
        binding?.tvDeliveryLabel2?.text = vendorDetail?.deliveryLabel2

        // opening and closing hours
        binding?.layoutStoreOpening?.tvOpeningHours?.text = getString(
            R.string.open_hours,
            vendorDetail?.openingTime, vendorDetail?.closingTime
        )

        // status
        if (vendorDetail?.isVendorClosed == true &&
            vendorDetail?.closeNotice.isNullOrEmpty()
                .not()
        ) {
            // The status badge appears only when the vendor is closed and the close notice is
            // non-empty; otherwise the view is hidden.
            binding?.layoutStoreOpening?.tvStoreStatus?.let {
                it.setBackgroundResource(R.drawable.ic_bg_store_status)
                it.text = vendorDetail?.closeNotice
                it.visibility = View.VISIBLE
            }
        } else {
            binding?.layoutStoreOpening?.tvStoreStatus.hide()
        }
    }

    /**
     * Ignores the message and only posts a cart-changed notice on the default EventBus.
     */
    override fun showMessage(message: String?) {
        com.activeandroid.AppHelpers.postCartChanged(EventBus.getDefault())
    }

    /**
     * Called both as a view callback and as a sticky EventBus subscriber. A successful reply marks
     * the product as favourite or not in the products adapter, using the id and action stored in
     * pendingFavouriteItem. That id must parse as an Int.
     */
    @Subscribe(sticky = true)
    override fun makeFoodFavouriteUnFavouriteSuccess(
        response: GeneralSuccessResponse?,
        isFavouriteSection: Boolean
    ) {
        if (response != null && response.msgType == "SUCCESS") {
            val productId = pendingFavouriteItem.productId?.toInt()
            storeSubCategoryListRevampAdapter.updateFavouriteProduct(pendingFavouriteItem.action == "Add", productId)

            if (isFavouriteSection &&
                pendingFavouriteItem.action == "Add") {
                // Adding from the favourites grid reloads the favourites category, -11, so the new
                // item appears there.
                loadProductsForCategory(-11)
            }
        }
    }

    override fun showRetry() {
        binding?.layoutProgress.hide()
    }

    /**
     * Only SCROLL_BY_CATEGORY causes a scroll; every other value is ignored.
     */
    override fun scrollToSection(scrollNavigationEnum: StoreScrollNavigationEnum) {
        when (scrollNavigationEnum) {
            StoreScrollNavigationEnum.SCROLL_BY_CATEGORY -> scrollToSubCategory()
            else -> {

            }
        }
    }

    override fun showNetworkError() {
        binding?.layoutNetworkError?.visibility = View.VISIBLE
    }

    /**
     * Hides the progress view and shows the no-item message.
     */
    override fun showEmptyState() {
        binding?.layoutProgress.hide()
        binding?.tvErrorMessage?.text = getString(R.string.no_item_available)
        binding?.tvErrorMessage?.visibility = View.VISIBLE
    }

    /**
     * Dismisses either cart sheet only when it is visible; the references stay set.
     */
    override fun dismissCartBottomSheets() {
        addToCartBottomSheet?.let {
            if (it.isVisible) {
                it.dismiss()
            }
        }
        editCartBottomSheet?.let {
            if (it.isVisible) {
                it.dismiss()
            }
        }

    }

    /**
     * Wires the screen and then starts the load chain. The EventBus registration, view listeners,
     * adapters and grid layouts must all exist before getStoreConfig, because its callbacks use
     * them.
     */
    override fun onViewCreated(view: View, inState: Bundle?) {
        super.onViewCreated(view, inState)
        // The view can be created again for the same fragment while it is still registered, since
        // unregistering happens only in onDestroy; registering twice would throw.
        if (!EventBus.getDefault().isRegistered(this@StoreDetailRevampFragment)) {
            EventBus.getDefault().register(this@StoreDetailRevampFragment)
        }
        val window: Window = requireActivity().window
        // Keeps content inside the system bars and uses dark status bar icons.
        WindowCompat.setDecorFitsSystemWindows(window, true)
        val windowController = WindowInsetsControllerCompat(window, window.decorView)
        windowController.isAppearanceLightStatusBars = true

        binding?.ivBack.setSafeClickListener {
            requireActivity().onBackPressed()
        }

        binding?.ivToolbarBack.setSafeClickListener {
            requireActivity().onBackPressed()
        }

        binding?.layoutCartBar?.cartBar.setSafeClickListener {
            showContent()
        }

        binding?.ivExpand.setSafeClickListener {
            binding?.appBarLayout?.setExpanded(true)
        }

        binding?.ivFilter.setSafeClickListener {
            filterOptions?.let { showFilterSheet(this, it) }
        }

        binding?.ivScrollTop.setSafeClickListener {
            binding?.rvProducts?.scrollToPosition(0)
            binding?.appBarLayout?.setExpanded(true)
        }

        binding?.ivCart.setSafeClickListener {
            showContent()
        }

        binding?.tvCategories.setThrottledClickListener(ShowSubCategorySheetClickListener(this))
        binding?.ivToolbarCategories.setThrottledClickListener(ShowSubCategorySheetAltClickListener(this))
        binding?.ivSearch.setThrottledClickListener(StoreRouteClickListener(this))
        binding?.ivToolbarSearch.setThrottledClickListener(StoreRouteAltClickListener(this))
        binding?.deliveringInfoLayout?.setOnClickListener(StoreDetailLocationClickListener(this, 0))

        // Retry restarts the whole chain from the store config.
        binding?.btnRetry?.setOnClickListener {
            presenter.getStoreConfig(requireContext())
        }

        // One listener serves both grids and keeps isScrolling current.
        val scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                isScrolling = newState != RecyclerView.SCROLL_STATE_IDLE
            }
        }
        binding?.rvProducts?.addOnScrollListener(scrollListener)
        binding?.rvFavourites?.addOnScrollListener(scrollListener)

        binding?.appBarLayout?.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
        })

        storePromoAdapter = StorePromoAdapter(promoLazy.value)
        binding?.rvPromo?.adapter = storePromoAdapter

        // Created here because showSubCategories uses this lateinit field, and it must exist
        // before the presenter's first reply.
        storeDetailTabLayout = OneMartCustomTabLayout()

        // Favourites adapter: quantity changes go through updateCartQuantity, and favourite
        // toggles pass isFavouriteSection true.
        storeFavouriteListAdapter = StoreFavouriteListAdapter(
            favouritesLazy.value,
            { item: StoreProductsItem? -> StoreDetailRevampCallback(this, 3).invoke(item?.productId) },
            { item: StoreProductsItem?, quantity: Int?, _: Int? ->
                updateCartQuantity(item?.productId, quantity.toString(), item)
            },
            { productId: Int?, isInFavourite: Boolean -> toggleFavourite(productId?.toString(), isInFavourite, true) },
            { updateCartBar() },
            favouriteHandlerLazy.value
        )

        // Three columns, matching the span of 3 that headers and banners use in the lookup below.
        favouritesGridLayoutManager = GridLayoutManager(context, 3)
        binding?.rvFavourites?.let { favouriteRecycler ->
            favouriteRecycler.layoutManager = favouritesGridLayoutManager
            favouriteRecycler.setHasFixedSize(true)
            favouriteRecycler.adapter = storeFavouriteListAdapter
            // Removing the item animator means the frequent notifyDataSetChanged refreshes redraw
            // without change animations.
            favouriteRecycler.itemAnimator = null
        }
        // A position outside the list gets a null type and a span of 1.
        favouritesGridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Headers and banners take the whole row, products one cell
                val type = favouritesLazy.value.getOrNull(position)?.type
                return if (type == "banner" || type == "subCategory") 3 else 1
            }
        }

        // Products adapter: the same routes as favourites, except that favourite toggles pass
        // isFavouriteSection false.
        storeSubCategoryListRevampAdapter = StoreSubCategoryListRevampAdapter(
            productsLazy.value,
            { item: StoreProductsItem -> StoreDetailRevampCallback(this, 4).invoke(item.productId) },
            { item: StoreProductsItem, quantity: Int, _: String ->
                updateCartQuantity(item.productId, quantity.toString(), item)
            },
            { productId: Int, isInFavourite: Boolean -> toggleFavourite(productId.toString(), isInFavourite, false) },
            { updateCartBar() },
            subCategoryHandlerLazy.value,
            favouriteHandlerLazy.value
        )

        productGridLayoutManager = GridLayoutManager(context, 3)
        binding?.rvProducts?.let { subCategoryRecycler ->
            subCategoryRecycler.layoutManager = productGridLayoutManager
            subCategoryRecycler.setHasFixedSize(true)
            subCategoryRecycler.adapter = storeSubCategoryListRevampAdapter
            subCategoryRecycler.itemAnimator = null
        }
        productGridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Headers and banners take the whole row, products one cell
                val type = productsLazy.value.getOrNull(position)?.type
                return if (type == "banner" || type == "subCategory") 3 else 1
            }
        }

        // Starts the load chain, which continues in showStoreConfig.
        presenter.getStoreConfig(requireContext())
    }

    /**
     * Clears every handler again and unregisters from EventBus, which matches the guarded
     * registration in onViewCreated.
     */
    override fun onDestroy() {
        super.onDestroy()
        scrollHandlerLazy.value.removeCallbacks(scrollRunnableLazy.value)
        subCategoryHandlerLazy.value.removeCallbacksAndMessages(null)
        favouriteHandlerLazy.value.removeCallbacksAndMessages(null)
        EventBus.getDefault().unregister(this)
        cartHandlerLazy.value.removeCallbacksAndMessages(null)
    }

    /**
     * Drops pending handler work before releasing the binding, so no posted callback reaches a
     * view that is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        scrollHandlerLazy.value.removeCallbacks(scrollRunnableLazy.value)
        subCategoryHandlerLazy.value.removeCallbacksAndMessages(null)
        favouriteHandlerLazy.value.removeCallbacksAndMessages(null)
        cartHandlerLazy.value.removeCallbacksAndMessages(null)
        binding = null
    }


    /**
     * Shows the filter sheet, then marks the current sort code, sold-out flag and selected brands
     * on the same data object. Applying a filter stores the sheet's choices on the fragment and
     * reloads through loadStoreDetails (StoreDetailListUpdater).
     */
    companion object {
        @JvmStatic
        fun showFilterSheet(fragment: StoreDetailRevampFragment, data: FilterOptionResponse) {
            fragment.filterBottomSheet = StoreFilterBottomSheet(
                filterOptionResponse = data,
                onApplyFilter = StoreDetailListUpdater(fragment, 0),
                onDismiss = { fragment.filterBottomSheet = null })
            fragment.filterBottomSheet?.show(
                fragment.requireActivity().supportFragmentManager,
                "storeFilterBottomSheet"
            )
            // Marks only the option whose shortCode equals the current sort code. With "REL", that
            // option is selected and all others are cleared.
            data.sortingOptions.forEach { it.isSelected = it.shortCode == fragment.selectedSortCode }
            data.showSoldOutItemsAtBottom = fragment.showSoldOutItemsAtBottom
            // With selectedBrandIds [4, 9] and brands 3, 4 and 9, brand 3 ends unselected and
            // brands 4 and 9 end selected.
            for (brandId in data.brandList) {
                // Each brand is cleared first, then marked again when it is still selected.
                brandId.isSelected = false
                for (selectedBrandId in fragment.selectedBrandIds) {
                    if (brandId.id == selectedBrandId) {
                        brandId.isSelected = true
                    }
                }
            }
        }


        /**
         * Requests the store detail with the current store id, coordinates (0.0 when no location
         * was found) and selected brands.
         */
        @JvmStatic
        fun loadStoreProducts(fragment: StoreDetailRevampFragment) {
            fragment.presenter.getStoreDetail(
                fragment.storeId, fragment.latitude,
                fragment.longitude, fragment.selectedBrandIds
            )
        }
    }


    override fun cartSaved() {

    }
}
