/*
 * Shows one store's page: a vendor header, category tabs, a three-column product grid with
 * full-width sub-category header rows, a favourites grid, and a cart bar. onCreate reads the
 * intent extras and builds adapters over lists this activity owns. It then obtains a location and
 * asks the presenter for the store. The view overrides (showVendorDetails, showCategories,
 * showStoreProducts, showFoodItem and others) refill those lists in place and notify the adapters.
 * Cart edits write the local FoodDbManager rows before calling the presenter, and a
 * CartChangeEvent on EventBus rebuilds the cart bar. The adapters must exist before any view
 * override runs, or the notify calls throw UninitializedPropertyAccessException.
 */
package com.app.foodmandu.mvpArch.feature.storeDetail

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.foodmandu.R
import com.app.foodmandu.databinding.ActivityStoreDetailRevampBinding
import com.app.foodmandu.feature.analytics.FirebaseAnalyticsHelper
import com.app.foodmandu.feature.base.BaseMvpActivity
import com.app.foodmandu.feature.bottomNav.home.HomeInteractor
import com.app.foodmandu.model.CartItem
import com.app.foodmandu.model.Food
import com.app.foodmandu.model.restaurant.storeCategory.StoreCategoryResponseItem
import com.app.foodmandu.model.event.CartChangeEvent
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
import com.app.foodmandu.util.PermissionUtil
import com.app.foodmandu.util.Util
import com.app.foodmandu.util.enums.StoreScrollNavigationEnum
import com.app.foodmandu.util.extensions.applyBottomNavigationInset
import com.app.foodmandu.util.extensions.hide
import com.app.foodmandu.util.extensions.setSafeClickListener
import com.app.foodmandu.util.extensions.setThrottledClickListener
import com.app.foodmandu.util.extensions.show
import com.app.foodmandu.util.routes.Routes
import com.bumptech.glide.Glide
import com.google.android.gms.location.LocationServices
import com.google.android.material.appbar.AppBarLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.util.Locale
import kotlin.math.abs

/**
 * The presenter comes from createPresenter, built with a HomeInteractor. The activity also serves
 * as the CartSaveListener, whose cartSaved callback does nothing here.
 */
class StoreDetailRevampActivity :
    BaseMvpActivity<StoreDetailRevampView, StoreDetailRevampPresenter>(),
    StoreDetailRevampView, CartSaveListener {
    /**
     * Latitude and longitude stay 0.0 unless a last known location arrives in onCreate. Both are
     * passed to the presenter in loadStoreDetail.
     */
    var latitude: Double = 0.0
    var longitude: Double = 0.0
    /**
     * Consumed once by scrollToSelectedCategory, which clears it to null. The value is matched
     * against subCategoryId, not productId, and both null and 0 mean there is no pending scroll.
     */
    var scrollToProductId: Int? = null
    /**
     * Written by the single scroll listener shared by both grids, so it holds the range of
     * whichever grid scrolled last.
     */
    var firstVisiblePosition = 0
    @JvmField var lastVisiblePosition = 0
    /**
     * Handed to setupTabs on the first setCategoryTabs call, which then resets it to false.
     */
    @JvmField var isInitialLoad = false
    private var vendorDetail: VendorDetailV2Dto? = null
    /**
     * Set once in onCreate. Most access goes through safe calls, but showVendorDetails uses !! on
     * the image views and throws if this is still null.
     */
    @JvmField var binding: ActivityStoreDetailRevampBinding? = null
    private var screenAnalyticsHelper: FirebaseAnalyticsHelper? = null
    var subCategoryAdapter: StoreSubCategoryListRevampAdapter? = null
    private var vendorId: String? = null
    var categoryTabLayout: OneMartCustomTabLayout? = null
    var favouriteAdapter: StoreFavouriteListAdapter? = null
    /**
     * Taken from the intent in onCreate. scrollToSearchedProduct reads it once and resets it to 0,
     * so the search scroll happens at most once.
     */
    private var foodId: Long = 0
    private lateinit var productGridLayoutManager: GridLayoutManager
    private lateinit var favouritesGridLayoutManager: GridLayoutManager
    /**
     * Read from a Long extra and narrowed to Int, so it becomes 0 when the extra is missing. It is
     * sent to loadStoreDetail and to setupTabs as the preselected category.
     */
    @JvmField var menuCategoryId: Int? = null
    @JvmField var addToCartSheet: StoreAddToCartBottomSheet? = null
    @JvmField var editCartSheet: StoreEditCartBottomSheet? = null
    @JvmField var isLoaded = false
    /**
     * Updated by the app bar offset listener in initListeners. It is true once the bar has
     * scrolled its whole range. Example: a totalScrollRange of 300 and a verticalOffset of -300
     * give true.
     */
    private var isAppBarCollapsed = false
    /** Whether the app bar is shown; StoreDetailScrollListener hides and shows it once per change. */
    @JvmField var hasPendingFilter = true
    /**
     * openFilterOptionsSheet marks the sort option whose shortCode equals this value. The value is
     * also sent with every product and category fetch.
     */
    @JvmField var sortType = "REL"
    /**
     * loadStoreDetail treats null as false. scrollToSearchedProduct runs only when this is not
     * false, and UpdateCartValue resets it to false.
     */
    private var isFromSearch: Boolean? = false
    /**
     * Brand ids sent with every fetch. openFilterOptionsSheet compares them with brand ids after
     * toInt().
     */
    @JvmField val brandIds = ArrayList<Number>()
    @JvmField var showSoldOutAtBottom = true
    /**
     * Filled by setFilterOptions. Until then, both filter icons do nothing when tapped.
     */
    var filterOptionResponse: FilterOptionResponse? = null
    /**
     * Sent with each category fetch. scrollToSelectedCategory resets it to NONE after it scrolls.
     */
    var scrollNavigation: StoreScrollNavigationEnum = StoreScrollNavigationEnum.NONE
    /**
     * The category id of the last products response, stored as text; it becomes "null" when that
     * response is null. showFoodItem passes it as the first argument of Food.
     */
    @JvmField var categoryIdText: String = DEFAULT_STRING

    @JvmField var filterBottomSheet: StoreFilterBottomSheet? = null
    var subCategoryBottomSheet: StoreSubCategoryBottomSheet? = null

    private var promoAdapter: StorePromoAdapter? = null

    val tabNames = ArrayList<String>()
    /** The store's categories with their sub-categories, one per tab. */
    val storeCategories = ArrayList<Any?>()

    private var keyword: String? = null

    companion object {
        const val DEFAULT_INT = 0
        private const val DEFAULT_LONG = 0L
        private const val DEFAULT_STRING = ""
        private const val KEY_REVIEW_AND_ADD = "review_and_add"
        private const val KEY_FOOD_ID = "foodId"
        private const val KEY_MENU_CATEGORY_ID = "menuCategoryId"
        private const val KEY_VENDOR_ID = "vendorId"
        private const val KEY_IS_FROM_SEARCH = "isFromSearch"
        private const val KEY_KEYWORD = "keyword"
        private const val TAG_ADD_TO_CART = "storeAddToCartBottomSheet"
        private const val TAG_EDIT_CART = "storeEditCartBottomSheet"
        private const val TAG_FILTER = "storeFilterBottomSheet"
        private const val ACTIVITY_TAG = "RESTAURANT-"
        private const val EXTRA_IS_CART_ACTIONBAR = "isCartActionbar"
        private const val EXTRA_CART_RESTAURANT_ID = "cartRestaurantId"
        private const val EXTRA_STORE = "STORE"
        private const val EXTRA_IS_FROM_VENDOR_TYPE_STORE = "is_from_vendor_type_store"
        /**
         * A products response with this category id is drawn in the favourites grid instead of the
         * product grid. makeFoodFavouriteUnFavouriteSuccess reloads this id after an add made from
         * favourites.
         */
        private const val FAVOURITES_CATEGORY_ID = -11
        /**
         * Passed as the offset to scrollToPositionWithOffset, so the target row sits 25 px above
         * the top edge of the grid.
         */
        private const val TOP_SCROLL_OFFSET = -25
        /**
         * A sub-category of this type keeps its products inside the header row's brandList instead
         * of as separate grid rows.
         */
        private const val DEFAULT_CATEGORY_TYPE = "banner"
        /**
         * A sub-category of this type gets its products appended as one-column rows right after
         * its header row.
         */
        private const val CATEGORY_TYPE_SUB_CATEGORY = "subCategory"
        /**
         * updateCartBar uses this in place of an empty vendorId when it reads local cart rows.
         */
        private const val CART_RESTAURANT_ID_DEFAULT = "-1"
        private const val SUCCESS_MSG_TYPE = "SUCCESS"
        private const val ADD = "Add"
        private const val REMOVE = "Remove"
    }

    val pageSize = 100

    /**
     * These lazy lists are never null despite their nullable types. The same instances are handed
     * to the adapters and the span lookups, so they must be changed in place and never replaced.
     */
    private val subCategoryItems: ArrayList<StoreProductsItem>? by lazy { ArrayList<StoreProductsItem>() }
    private val favouriteItems: ArrayList<StoreProductsItem>? by lazy { ArrayList<StoreProductsItem>() }
    private val promoItems: ArrayList<PromoTextDto>? by lazy { ArrayList<PromoTextDto>() }
    /**
     * The runnable sets the navigation bar colour 2000 ms after onCreate. onDestroy removes it so
     * it cannot run on a destroyed window.
     */
    private val delayHandler by lazy { Handler(Looper.getMainLooper()) }
    private val delayedRunnable by lazy {
        Runnable {
            window.navigationBarColor = ContextCompat.getColor(this, R.color.material_on_background_disabled)
        }
    }
    /**
     * Both handlers are passed to the list adapters; favouriteHandler goes to both of them.
     */
    private val subCategoryHandler by lazy { Handler(Looper.getMainLooper()) }
    private val favouriteHandler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * This field is a Lazy, not a Handler. onDestroy reads .value, which creates the handler if
     * nothing made it yet, and then removes all its callbacks and messages.
     */
    @JvmField val cleanupHandler = lazy { Handler(Looper.getMainLooper()) }
    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity starts. openCart launches CartActivity through it, and the result is ignored.
     */
    private val cartLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { _ ->

    }

    /**
     * Holds the most recent favourite request. makeFoodFavouriteUnFavouriteSuccess reads its
     * action and productId when the response comes back.
     */
    private var favouriteItem: FavouriteItem = FavouriteItem()

    @Subscribe
    fun onEvent(event: LoginEvent?) {
    }

    /**
     * notifyCartChanged and showSectionItems post this event, and this activity receives it too,
     * so any cart change redraws the cart bar.
     */
    @Subscribe
    fun onEvent(event: CartChangeEvent?) {
        updateCartBar()
    }

    /**
     * The sheet is shown first and the response flags are set afterwards. DialogFragment.show only
     * commits a transaction, and the sheet holds this same response object. Exactly the sort
     * option matching sortType is marked. Brands are only ever marked selected here, never
     * cleared. Example: brandIds [4, 9] marks brands 4 and 9.
     */
    fun openFilterOptionsSheet(response: FilterOptionResponse) {
        filterBottomSheet = StoreFilterBottomSheet(response, StoreDetailUpdater(this, 0))
        filterBottomSheet!!.show(supportFragmentManager, TAG_FILTER)
        for (sortItem in response.sortingOptions) {
            sortItem.isSelected = (sortItem.shortCode == sortType)
        }
        response.showSoldOutItemsAtBottom = showSoldOutAtBottom
        for (brandItem in response.brandList) {
            for (id in brandIds) {
                if (brandItem.id == id.toInt()) {
                    brandItem.isSelected = true
                }
            }
        }
    }

    /**
     * Needs a logged-in user. It returns silently when productId is null or has no local CartItem.
     * The local Food row is deleted by the item's productId (0 when item is null) before the
     * server delete, which uses the ids from the cart row.
     */
    fun removeFromCart(productId: Int?, item: StoreProductsItem?, fromCart: Boolean) {
        if (!Util.isLoggedIn()) {
            showLoginPrompt()
            return
        }
        val cartItem = productId?.let { CartItem.getCartByProductId(it) } ?: return
        val pid = item?.productId ?: DEFAULT_INT
        FoodDbManager.deleteFoodByProductId(pid)
        presenter.deleteCartItem(
            fromCart,
            cartItem.shoppingCartItemId,
            cartItem.shoppingCartId,
            cartItem.productId
        )
    }

    /**
     * Converts using the screen density and truncates the result. Example: 16 dp at density 2.0
     * gives 32 px, and 5 dp at 1.5 gives 7 px.
     */
    fun dpToPx(dp: Int): Int =
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(),
            resources.displayMetrics
        ).toInt()

    /**
     * Flattens the response into one row list: a header row per sub-category, followed by its
     * products when its type is subCategory. Example: a banner with 2 products and a subCategory
     * with 3 products give 5 rows: 2 headers and 3 products. The headers carry a type, so the span
     * lookups make them 3 columns wide.
     */
    override fun showStoreProducts(storeProducts: StoreProductResponse?) {
        categoryIdText = storeProducts?.categoryId.toString()
        val isFavouriteSection = storeProducts?.categoryId == FAVOURITES_CATEGORY_ID
        val recyclerView = if (isFavouriteSection) {
            binding?.rvFavourites
        } else {
            binding?.rvProducts
        }
        // Resets the scroll position before the rows are replaced, so the grid does not stay at an
        // offset from the old data.
        recyclerView?.scrollToPosition(0)

        val hasSubCategories = storeProducts?.subCategories?.isNotEmpty() == true
        if (hasSubCategories) {
            recyclerView?.visibility = View.VISIBLE
            binding?.tvEmptyMessage?.visibility = View.GONE
            val productsList = if (isFavouriteSection) {
                favouriteItems
            } else {
                subCategoryItems
            }
            // The list is the adapter's own instance, so it is cleared and refilled in place,
            // followed by notifyDataSetChanged.
            productsList?.clear()

            storeProducts?.subCategories?.forEach { subCat ->
                productsList?.add(
                    StoreProductsItem(
                        type = subCat.type,
                        subCategoryId = subCat.subCategoryId,
                        name = subCat.name,
                        subCategoryDesc = subCat.subCategoryDesc,
                        brandList = if (subCat.type == DEFAULT_CATEGORY_TYPE) subCat.products?.let { ArrayList(it) } else ArrayList()
                    )
                )
                if (subCat.type == CATEGORY_TYPE_SUB_CATEGORY) {
                    productsList?.addAll(subCat.products ?: emptyList())
                }
            }
            if (isFavouriteSection) {
                favouriteAdapter?.notifyDataSetChanged() ?: throw UninitializedPropertyAccessException("storeFavouriteListAdapter")
            } else {
                subCategoryAdapter?.notifyDataSetChanged() ?: throw UninitializedPropertyAccessException("storeSubCategoryListRevampAdapter")
            }
        } else {
            // With no sub-categories, the grid is hidden but its list is not cleared, so the old
            // rows come back if the grid is shown again.
            if (isFavouriteSection) {
                binding?.rvFavourites?.visibility = View.GONE
                showEmptyMessage(R.string.empty_store_favourites_text)
            } else {
                binding?.rvProducts?.visibility = View.GONE
                showEmptyMessage(R.string.no_store_item_text)
            }
        }
    }

    /**
     * Searches only the product grid rows and returns -1, not null, when no row matches.
     */
    private fun findSubCategoryPosition(categoryId: Int?): Int? {
        return subCategoryItems
            ?.indexOfFirst { it.subCategoryId == categoryId }
    }

    /**
     * Looks only in the product grid list, so a product that appears only in the favourites grid
     * resolves to null.
     */
    fun findProductById(productId: Int?): StoreProductsItem? {
        return subCategoryItems
            ?.firstOrNull { it.productId == productId }
    }

    /**
     * Hides both grids and the empty message while the fetch runs. A vendorId that is not numeric
     * is sent as null.
     */
    fun loadProducts() {
        binding?.rvProducts?.visibility = View.GONE
        binding?.rvFavourites?.visibility = View.GONE
        binding?.tvEmptyMessage?.visibility = View.GONE
        presenter.fetchStoreProducts(vendorId?.toIntOrNull(), sortType, brandIds, showSoldOutAtBottom)
    }

    /**
     * Scrolls the product grid to the header whose subCategoryId equals scrollToProductId. It then
     * clears both the id and the navigation mode so the scroll runs once.
     */
    fun scrollToSelectedCategory() {
        if (scrollToProductId != null && scrollToProductId != 0) {
            val position = findSubCategoryPosition(scrollToProductId) ?: DEFAULT_INT
            productGridLayoutManager.scrollToPositionWithOffset(position, TOP_SCROLL_OFFSET)
            scrollNavigation = StoreScrollNavigationEnum.NONE
            scrollToProductId = null
        }
    }

    fun loadStoreDetail() {
        presenter.loadStoreDetail(
            vendorId,
            latitude,
            longitude,
            isFromSearch ?: false,
            menuCategoryId,
            brandIds
        )
    }

    private fun showEmptyMessage(res: Int) {
        binding?.tvEmptyMessage?.apply {
            visibility = View.VISIBLE
            text = getString(res)
        }
    }

    override fun showLoading() { binding?.progressLayout.show() }

    /**
     * Closing the loader also closes any open add or edit sheet, so a finished cart request
     * dismisses the sheet that started it.
     */
    override fun hideLoading() {
        binding?.progressLayout.hide()
        addToCartSheet?.takeIf { it.isVisible }?.let { it.dismiss() }
        editCartSheet?.takeIf { it.isVisible }?.let { it.dismiss() }
    }

    override fun showEmptyState() { binding?.progressLayout.hide() }

    override fun showRetry() { binding?.retryLayout?.visibility = View.VISIBLE }

    override fun showEmptyMessage() = showEmptyMessage(R.string.no_store_item_text)

    override fun displayMessage(s: String) { Toast.makeText(this, s, Toast.LENGTH_SHORT).show() }

    /** The count handed here is the category to load, as in UpdateCartValue. */
    override fun setCartCount(cartCount: Int?) = UpdateCartValue(cartCount)

    /**
     * The "more" response goes through showStoreProducts, which clears the list first, so it
     * replaces the rows instead of appending to them.
     */
    override fun showStoreProductsMore(storeProductMoreResponse: StoreProductResponse) = showStoreProducts(storeProductMoreResponse)

    /**
     * The raw items are kept for setupTabs. Each tab label is the item's category when it is a
     * StoreCategoryResponseItem, and its toString() otherwise.
     */
    override fun showCategories(categories: List<Any?>) {
        storeCategories.clear()
        storeCategories.addAll(categories)
        setCategoryTabs(categories.map { (it as? StoreCategoryResponseItem)?.category ?: it.toString() })
    }

    fun showLoginPrompt() {
        DialogUtil.showConfirmDialog(
            this,
            getString(R.string.login_required_title),
            getString(R.string.login_to_continue_message),
            getString(R.string.ok_okay),
            getString(R.string.login_title),
            object : DialogConfirmListener {

                override fun onPositiveButton() {}

                // The negative button opens LoginActivity; the positive one does nothing.
                override fun onNegativeButton() {
                    startActivity(Intent(this@StoreDetailRevampActivity, LoginActivity::class.java))
                }
            })
    }

    /**
     * Does nothing when offline. Otherwise it opens store search with the current keyword, which
     * onCreate clears after its first use.
     */
    fun openStoreRoute() {
        if (Util.checkInternetConnection(this)) {
            Routes.openStoreSearch(this, vendorId, null, keyword)
        }
    }

    /**
     * newQty carries a product id, not a quantity. A parsed quantity of 1 or more updates the
     * cart, and 0 or less removes the item; text that is not a number throws
     * NumberFormatException. Example: "2" updates, "0" removes. Being offline also leads to the
     * login prompt.
     */
    fun onQuantityChanged(newQty: Int?, quantity: String, item: StoreProductsItem?) {
        if (Util.isLoggedIn() && Util.isNetworkConnected(this)) {
            if (Integer.parseInt(quantity) >= 1) {
                updateCartItemQuantity(newQty, quantity, item, false)
            } else {
                removeFromCart(newQty, item, false)
            }
        } else {
            showLoginPrompt()
        }
    }

    override fun scrollToSection(sectionId: StoreScrollNavigationEnum) {
        when (sectionId) {
            StoreScrollNavigationEnum.SCROLL_BY_CATEGORY -> {
                scrollToSelectedCategory()
            }
            else -> {}
        }
    }

    override fun cartSaved() {}

    /**
     * The message is ignored. The posted event comes back to onEvent here and redraws the cart
     * bar.
     */
    override fun notifyCartChanged(message: String?) { EventBus.getDefault().post(CartChangeEvent()) }

    override fun createPresenter(): StoreDetailRevampPresenter = StoreDetailRevampPresenter(HomeInteractor())

    /**
     * isFromSearch is cleared before the null check, so even a null value stops any later search
     * scroll.
     */
    override fun UpdateCartValue(cartValue: Int?) {
        isFromSearch = false
        cartValue ?: return
        loadCategoryProducts(cartValue)
    }

    override fun showFoodItem(foodItem: FoodItemsDto?, isFavourite: Boolean) {
        foodItem ?: return
        Food(
            categoryIdText,
            foodItem.productId ?: 0,
            foodItem.name,
            foodItem.price ?: 0.0,
            foodItem.productDesc,
            foodItem.isFavouriteProduct ?: false,
            foodItem.oldPrice ?: 0.0,
            foodItem.productDeliveryTargetId ?: 0,
            foodItem.available ?: false,
            foodItem.showItemImage ?: false
        )
        // A product with no local row opens the add sheet. One with a row opens the edit sheet
        // prefilled with the stored quantity. The sheet callbacks look up the product in the
        // product grid list only.
        val foodFromDb = foodItem.productId?.let { FoodDbManager.getFoodByProductId(it) }

        if (foodFromDb == null) {
            val onCloseListener = { updateCartBar() }
            val onAddToCart = { productId: Int?, quantity: String ->
                updateCartItemQuantity(productId, quantity, findProductById(productId), isFavourite)
            }
            addToCartSheet = StoreAddToCartBottomSheet(foodItem, onCloseListener, onAddToCart, StoreDetailSubCategoryHandler(this, isFavourite, 1))
            addToCartSheet?.show(supportFragmentManager, TAG_ADD_TO_CART)
        } else {
            // The stored Float quantity is truncated to Int, so 2.0 becomes 2.
            foodItem.quantity = foodFromDb.quantity.toInt()
            val onCloseListener = { updateCartBar() }
            val onRemoveFromCart = { productId: Int? ->
                removeFromCart(productId, findProductById(productId), isFavourite)
            }
            val onSave = { productId: Int?, quantity: String ->
                updateCartItemQuantity(productId, quantity, findProductById(productId), isFavourite)
            }

            editCartSheet = StoreEditCartBottomSheet(foodItem, onCloseListener, onSave, onRemoveFromCart, StoreDetailSubCategoryHandler(this, isFavourite, 3))
            editCartSheet?.show(supportFragmentManager, TAG_EDIT_CART)
        }
    }

    /**
     * Loads the vendor logo into both the image view and the logo view, and only the first
     * delivery charge entry is used. A charge colour is applied only when it is exactly 7
     * characters, such as "#1A2B3C", because Color.parseColor is given that string.
     */
    override fun showVendorDetails(vendorDetailV2Dto: VendorDetailV2Dto?) {
        vendorDetail = vendorDetailV2Dto
        Glide.with(binding?.ivStoreImage?.context!!)
            .load(vendorDetail?.vendorLogoImageName)
            .into(binding?.ivStoreImage!!)
        Glide.with(binding?.ivStoreLogo?.context!!)
            .load(vendorDetail?.vendorLogoImageName)
            .into(binding?.ivStoreLogo!!)
        val deliveryCharge = vendorDetail?.deliveryCharge?.firstOrNull()?.charge
        if (!deliveryCharge.isNullOrEmpty()) {
            binding?.storeOpening?.tvDeliveryCharge?.visibility = View.VISIBLE
            binding?.storeOpening?.tvDeliveryCharge?.text = vendorDetail?.deliveryCharge?.firstOrNull()?.charge
        } else {
            binding?.storeOpening?.tvDeliveryCharge?.visibility = View.GONE
        }
        if (vendorDetail?.deliveryCharge?.firstOrNull()?.color != "") {
            val chargeColor = vendorDetail?.deliveryCharge?.firstOrNull()?.color
            if (chargeColor != null && chargeColor.length == 7) {
                binding?.storeOpening?.tvDeliveryCharge?.setTextColor(
                    Color.parseColor(vendorDetail?.deliveryCharge?.firstOrNull()?.color)
                )
            }
        }
        // A store counts as closed when closeNotice reads "closed now" in any case or
        // isVendorClosed is true. The smaller text sizes set here are never set back on a later
        // call.
        val isVendorClosed = vendorDetail?.closeNotice?.lowercase(Locale.ROOT) == "closed now" ||
                vendorDetail?.isVendorClosed == true
        if (isVendorClosed) {
            binding?.storeOpening?.tvDeliveryCharge?.textSize = 12f
            binding?.storeOpening?.tvCloseNotice?.textSize = 11f
            binding?.storeOpening?.tvOpeningTime?.textSize = 12f
        }
        promoItems?.clear()
        promoItems?.addAll(vendorDetail?.promoText.orEmpty())
        promoAdapter?.notifyDataSetChanged() ?: throw UninitializedPropertyAccessException("storePromoAdapter")
        binding?.tvDeliveryLabel1?.text = vendorDetail?.deliveryLabel1
        binding?.tvDeliveryLabel2?.text = vendorDetail?.deliveryLabel2
        binding?.storeOpening?.tvOpeningTime?.text =
            getString(R.string.store_open_close, vendorDetail?.openingTime, vendorDetail?.closingTime)
        // The notice badge needs both the closed flag and a non-empty notice, a stricter test than
        // the one that shrinks the text.
        if (vendorDetail?.isVendorClosed == true && !vendorDetail?.closeNotice.isNullOrEmpty()) {
            binding?.storeOpening?.tvCloseNotice?.setBackgroundResource(R.drawable.store_closed_bg)
            binding?.storeOpening?.tvCloseNotice?.text = vendorDetail?.closeNotice
            binding?.storeOpening?.tvCloseNotice.show()
        } else {
            binding?.storeOpening?.tvCloseNotice.hide()
        }
    }

    /**
     * The argument is converted from dp, not used as pixels. Example: 75 becomes a bottom padding
     * of 150 px at density 2.0.
     */
    private fun setListBottomPadding(px: Int) {
        binding?.rvProducts?.setPadding(dpToPx(16), dpToPx(0), dpToPx(8), dpToPx(px))
        binding?.rvFavourites?.setPadding(dpToPx(16), dpToPx(0), dpToPx(8), dpToPx(px))
    }

    /**
     * Both arguments are ignored; the call only triggers a cart bar refresh through EventBus.
     */
    override fun showSectionItems(position: Int?, favouriteItems: List<StoreProductsItem>?) {
        EventBus.getDefault().post(CartChangeEvent())
    }

    /**
     * Runs only when msgType is SUCCESS. It flips the heart in the product grid using the action
     * and product stored by toggleFavourite. An add made from the favourites grid also reloads the
     * favourites category.
     */
    override fun makeFoodFavouriteUnFavouriteSuccess(response: GeneralSuccessResponse?, fromfavourites: Boolean) {
        response?.let {
            if (it.msgType == SUCCESS_MSG_TYPE) {
                subCategoryAdapter?.updateFavouriteProduct(
                    favouriteItem.action == ADD,
                    favouriteItem.productId?.toInt()
                ) ?: throw UninitializedPropertyAccessException("storeSubCategoryListRevampAdapter")
                if (fromfavourites && favouriteItem.action == ADD) {
                    loadCategoryProducts(FAVOURITES_CATEGORY_ID)
                }
            }
        }
    }

    /**
     * When opened with the review_and_add extra, this screen goes back instead of opening the cart
     * and marks the previous screen to refresh on resume.
     */
    override fun openCart() {
        if (intent.hasExtra(KEY_REVIEW_AND_ADD)) {
            BaseMvpActivity.refreshOnResume = true
            onBackPressed()
            return
        }
        // When offline it returns silently. Logged-out users get a toast and LoginActivity instead
        // of the cart.
        if (!Util.checkInternetConnection(this)) return
        if (Util.isLoggedIn()) {
            val restaurantId = vendorId
            BaseMvpActivity.refreshOnResume = true
            val cartIntent = Intent(this@StoreDetailRevampActivity, CartActivity::class.java).apply {
                putExtra(EXTRA_IS_CART_ACTIONBAR, true)
                putExtra(EXTRA_CART_RESTAURANT_ID, restaurantId)
                putExtra(EXTRA_STORE, EXTRA_STORE)
                putExtra(EXTRA_IS_FROM_VENDOR_TYPE_STORE, true)
            }
            cartLauncher.launch(cartIntent)
        } else {
            Toast.makeText(this, getString(R.string.message_login_to_proceed), Toast.LENGTH_SHORT).show()
            startActivity(Intent(this@StoreDetailRevampActivity, LoginActivity::class.java))
        }
    }

    /**
     * Totals the local Food rows for this vendor, counting null prices as 0. Example: rows of
     * 150.5 and 99.5 give "Rs. 250.00/-" and "2 Items", while one row gives "1 Item". The bar
     * slides in with 75 dp of list padding when the total is above zero. Otherwise it slides out
     * and the padding goes back to 0.
     */
    fun updateCartBar() {
        val foodCart = FoodDbManager.getFoodsByVendorId(if (vendorId == "") CART_RESTAURANT_ID_DEFAULT else vendorId)
        val size = foodCart.size
        var totalCartPrice = 0.0
        for (i in 0 until foodCart.size) {
            totalCartPrice += foodCart[i]?.totalPrice ?: 0.0
        }
        binding?.storeCartBar?.tvTotalPrice?.text = String.format(Locale.getDefault(), "Rs. %.2f/-", totalCartPrice)
        binding?.storeCartBar?.tvItemCount?.text = if (size > 1) "${size} Items" else "${size} Item"
        val cartBarView = binding?.storeCartBar?.root
        if (vendorId.equals(vendorId, ignoreCase = false) && totalCartPrice > 0) {
            val animation = AnimationUtils.loadAnimation(this, R.anim.slide_in_up)
            cartBarView?.startAnimation(animation)
            binding?.storeCartBar?.cartBarContainer?.visibility = View.VISIBLE
            setListBottomPadding(75)
        } else {
            val animation = AnimationUtils.loadAnimation(this, R.anim.slide_out_down)
            cartBarView?.startAnimation(animation)
            binding?.storeCartBar?.cartBarContainer?.visibility = View.GONE
            setListBottomPadding(0)
        }
    }

    /**
     * setupTabs gets two callbacks that both load a category; the first also collapses the app
     * bar. The stored category objects are used when present, and the plain names otherwise.
     */
    override fun setCategoryTabs(response: List<String>) {
        tabNames.clear()
        tabNames.addAll(response)
        categoryTabLayout?.setupTabs(
            this,
            binding?.tabLayoutCategory,
            storeCategories.ifEmpty { tabNames },
            { categoryId: Int? ->
                loadCategoryProducts(categoryId)
                binding?.appBarLayout?.setExpanded(false)
            },
            menuCategoryId,
            { categoryId: Int? -> loadCategoryProducts(categoryId) },
            isInitialLoad
        )
        isInitialLoad = false
        // An empty list hides the tab bar and shows the no-stores message in the shared empty text
        // view.
        if (response.isNotEmpty()) {
            binding?.layoutCategoryTabs?.visibility = View.VISIBLE
            binding?.tvEmptyMessage?.visibility = View.GONE
        } else {
            binding?.let {
                it.layoutCategoryTabs.visibility = View.GONE
                it.tvEmptyMessage.text = getString(R.string.no_stores_available_at_the_moment)
                it.tvEmptyMessage.visibility = View.VISIBLE
            }
        }
    }

    override fun setFilterOptions(data: FilterOptionResponse?) {
        this.filterOptionResponse = data
    }

    /**
     * Runs only for a positive foodId while isFromSearch is not false. It finds the first
     * sub-category containing the product, scrolls to that header, and opens the product's detail
     * through fetchFoodItemDetail. It then clears both flags so this happens only once.
     */
    override fun scrollToSearchedProduct(data: StoreProductResponse?) {
        if (foodId != 0L && foodId >= 0L && isFromSearch != false) {
            binding?.appBarLayout?.setExpanded(false)
            val intFoodId = foodId.toInt()
            val matchedSubCategoryId = data?.subCategories
                ?.firstOrNull { subCategory -> subCategory.products?.any { it.productId == intFoodId } == true }
                ?.subCategoryId
            val position = findSubCategoryPosition(matchedSubCategoryId)
            position?.let {
                productGridLayoutManager.scrollToPositionWithOffset(it, TOP_SCROLL_OFFSET)
            }
            presenter.fetchFoodItemDetail(foodId.toInt(), false)
            isFromSearch = false
            foodId = 0
        }
    }

    /**
     * Uses vendorDetail's id, so the vendor id is sent as null until showVendorDetails has run. A
     * null categoryId is ignored.
     */
    fun loadCategoryProducts(categoryId: Int?) {
        categoryId ?: return
        presenter.fetchCategoryProducts(
            vendorDetail?.id,
            categoryId,
            sortType,
            brandIds,
            showSoldOutAtBottom,
            scrollNavigation
        )
    }

    /**
     * An isFavourite of false means REMOVE; true or null mean ADD. A removal in the favourites
     * grid drops the row before the server responds, and shows the empty message once no
     * favourites remain.
     */
    fun toggleFavourite(productId: String?, isFavourite: Boolean?, fromFavorites: Boolean) {
        if (Util.isLoggedIn() && Util.isNetworkConnected(this@StoreDetailRevampActivity)) {
            favouriteItem = FavouriteItem().apply {
                vendorId = vendorDetail?.id?.toString()
                this.productId = productId
                action = if (false == isFavourite) REMOVE else ADD
            }
            if (fromFavorites && false == isFavourite) {
                favouriteAdapter?.removeProduct(productId?.toIntOrNull()) { _: Boolean ->
                    if (favouriteItems.isNullOrEmpty()) {
                        binding?.rvFavourites?.visibility = View.GONE
                        showEmptyMessage(R.string.empty_store_favourites_text)
                    }
                } ?: throw UninitializedPropertyAccessException("storeFavouriteListAdapter")
            }
            presenter.makeFoodFavouriteUnFavourite(favouriteItem, fromFavorites)
        } else {
            showLoginPrompt()
        }
    }

    /**
     * The expanded and collapsed toolbars wire the same back, search, filter and cart actions, so
     * both bar states behave alike.
     */
    private fun initListeners() {
        binding?.ivBack.setSafeClickListener { onBackPressed() }
        binding?.ivFilter.setSafeClickListener { filterOptionResponse?.let { openFilterOptionsSheet(it) } }
        binding?.ivSearch.setSafeClickListener { openStoreRoute() }
        binding?.ivCart.setSafeClickListener { openCart() }
        binding?.storeCartBar?.cartBarContainer.setSafeClickListener { openCart() }
        binding?.ivBackCollapsed.setSafeClickListener { onBackPressed() }
        binding?.ivSearchCollapsed.setSafeClickListener { openStoreRoute() }
        binding?.ivFilterCollapsed.setSafeClickListener { filterOptionResponse?.let { openFilterOptionsSheet(it) } }
        binding?.ivCartCollapsed.setSafeClickListener { openCart() }
        binding?.tvCategories.setThrottledClickListener(FilterCategoryClickListener(this))

        // One listener instance serves both grids. It ignores layouts that are not
        // GridLayoutManager, and each scroll overwrites the visible range.
        val scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as? GridLayoutManager ?: return
                firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
            }
        }
        binding?.rvProducts?.addOnScrollListener(scrollListener)
        binding?.rvFavourites?.addOnScrollListener(scrollListener)

        binding?.appBarLayout?.addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                isAppBarCollapsed = abs(verticalOffset) >= appBarLayout.totalScrollRange
            }
        )
    }

    /**
     * The order matters: the intent extras and the adapters are set before loadStoreDetail runs,
     * because the view overrides notify those adapters and throw when they are missing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        val inflatedBinding = ActivityStoreDetailRevampBinding.inflate(layoutInflater)
        binding = inflatedBinding
        setContentView(inflatedBinding.root)
        binding?.root?.applyBottomNavigationInset()
        delayHandler.postDelayed(delayedRunnable, 2000L)
        foodId = intent.getLongExtra(KEY_FOOD_ID, DEFAULT_LONG)
        // A missing extra gives 0. Longs are cut to Int, so values beyond the Int range wrap
        // around.
        menuCategoryId =
            intent.getLongExtra(KEY_MENU_CATEGORY_ID, DEFAULT_LONG).toInt()
        vendorId = intent.getStringExtra(KEY_VENDOR_ID)
        isFromSearch = intent.getBooleanExtra(KEY_IS_FROM_SEARCH, false)
        keyword = intent.getStringExtra(KEY_KEYWORD)
        window.let {
            WindowCompat.setDecorFitsSystemWindows(it, true)
            WindowInsetsControllerCompat(it, it.decorView).setAppearanceLightStatusBars(true)
        }
        // The check avoids the error EventBus raises when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this@StoreDetailRevampActivity)) EventBus.getDefault().register(this@StoreDetailRevampActivity)
        initListeners()

        promoAdapter = StorePromoAdapter(promoItems)
        binding?.rvPromo?.adapter = promoAdapter

        categoryTabLayout = OneMartCustomTabLayout()

        favouriteAdapter = StoreFavouriteListAdapter(
            favouriteItems,
            { item: StoreProductsItem? -> presenter.fetchFoodItemDetail(item?.productId, true) },
            { item: StoreProductsItem?, quantity: Int?, _: Int? -> onQuantityChanged(item?.productId, quantity.toString(), item) },
            { productId: Int?, isFavourite: Boolean -> toggleFavourite(productId?.toString(), isFavourite, true) },
            { showLoginPrompt() },
            favouriteHandler
        )

        // Three columns are used; the span lookup below gives header rows all 3 columns and
        // products 1.
        favouritesGridLayoutManager = GridLayoutManager(this, 3)

        binding?.rvFavourites?.let { recyclerView ->
            recyclerView.layoutManager = favouritesGridLayoutManager
            recyclerView.setHasFixedSize(true)
            recyclerView.adapter = favouriteAdapter ?: throw UninitializedPropertyAccessException("storeFavouriteListAdapter")
            // Animations are off because the lists are refreshed with notifyDataSetChanged.
            recyclerView.itemAnimator = null
        }

        // Section headers span the full row, products take one column
        favouritesGridLayoutManager.spanSizeLookup =
            object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val item = favouriteItems?.getOrNull(position)
                    return if (item?.type != null) 3 else 1
                }
            }

        // Row clicks fetch the product detail, quantity changes go through onQuantityChanged, and
        // heart taps call toggleFavourite with fromFavorites false.
        subCategoryAdapter = StoreSubCategoryListRevampAdapter(
            subCategoryItems,
            { item: StoreProductsItem -> presenter.fetchFoodItemDetail(item.productId, false) },
            { item: StoreProductsItem, quantity: Int, _: String -> onQuantityChanged(item.productId, quantity.toString(), item) },
            { productId: Int, isFavourite: Boolean -> toggleFavourite(productId.toString(), isFavourite, false) },
            { showLoginPrompt() },
            subCategoryHandler,
            favouriteHandler
        )

        productGridLayoutManager = GridLayoutManager(this, 3)

        binding?.rvProducts?.let { recyclerView ->
            recyclerView.layoutManager = productGridLayoutManager
            recyclerView.adapter = subCategoryAdapter ?: throw UninitializedPropertyAccessException("storeSubCategoryListRevampAdapter")
            recyclerView.itemAnimator = null
        }

        productGridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val item = subCategoryItems?.getOrNull(position)
                return if (item?.type != null) 3 else 1
            }
        }

        val fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        if (PermissionUtil.hasLocationPermissions(this@StoreDetailRevampActivity)) {
            // lastLocation can be null, in which case the coordinates fall back to 0.0. Store
            // detail loads once the location arrives or fails, or at once without permission.
            fusedLocationClient.lastLocation.addOnSuccessListener(this@StoreDetailRevampActivity) { location ->
                latitude = location?.latitude ?: 0.0
                longitude = location?.longitude ?: 0.0
                loadStoreDetail()
            }.addOnFailureListener(this@StoreDetailRevampActivity) { loadStoreDetail() }
        } else {
            latitude = 0.0
            longitude = 0.0
            loadStoreDetail()
        }

        // A keyword from the intent opens search at once. It is then cleared, so later searches
        // start without it.
        if (!keyword.isNullOrEmpty()) {
            openStoreRoute()
            keyword = null
        }
    }

    /**
     * Unregisters from EventBus and drops the pending bar-colour task and any cleanup work, so
     * none of them reach this destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        delayHandler.removeCallbacks(delayedRunnable)
        cleanupHandler.value.removeCallbacksAndMessages(null)
    }

    /**
     * The screen name is the tag plus the vendor id, such as "RESTAURANT-42", or "RESTAURANT-null"
     * when the id is missing. The helper is created only on first resume.
     */
    override fun onResume() {
        super.onResume()
        val screenName = ACTIVITY_TAG + vendorId
        if (screenAnalyticsHelper == null) screenAnalyticsHelper = FirebaseAnalyticsHelper(this)
        screenAnalyticsHelper?.trackScreen(screenName)
    }

    /**
     * Redraws one product in whichever grid the change came from and throws if that grid's adapter
     * is missing.
     */
    fun refreshFavouriteState(productId: Int?, fromFavourites: Boolean) {
        if (fromFavourites) {
            favouriteAdapter?.notifyProductChanged(productId)
                ?: throw UninitializedPropertyAccessException("storeFavouriteListAdapter")
        } else {
            subCategoryAdapter?.notifyProductChanged(productId)
                ?: throw UninitializedPropertyAccessException("storeSubCategoryListRevampAdapter")
        }
    }

    /**
     * shoppingCartId carries a product id from every caller shown. The server request is built
     * first. For logged-in users, any local row for the product is replaced by a new Food with the
     * new quantity, and then the presenter is told. A null quantity counts as 0, and text that is
     * not a number throws NumberFormatException.
     */
    fun updateCartItemQuantity(
        shoppingCartId: Int?,
        quantity: String?,
        item: StoreProductsItem?,
        fromFavourites: Boolean
    ) {
        val cart = FoodCart().apply {
            vendorId = this@StoreDetailRevampActivity.vendorDetail?.id
            productId = shoppingCartId.toString()
            this.quantity = (quantity ?: "0").toFloat()
        }
        if (Util.isLoggedIn()) {
            val dbItem = FoodDbManager.getFoodByProductId(item?.productId ?: 0)
            val food = Food(
                "",
                item?.productId ?: 0,
                item?.name,
                item?.price ?: 0.0,
                item?.productDesc,
                item?.isFavouriteProduct ?: false,
                0.0, 0, item?.available ?: false,
                false
            ).apply { this.quantity = (quantity ?: "0").toFloat() }

            if (dbItem != null) {
                FoodDbManager.deleteFoodByProductId(item?.productId ?: 0)
            }
            food.save()
            presenter.updateCartItem(fromFavourites, cart, shoppingCartId)
        } else {
            showLoginPrompt()
        }
    }
}
