/*
 * Runs a product search inside one store. Text typed into the search field reaches the presenter
 * through searchProducts, and its callbacks fill either a suggestion list or a two-column product
 * grid. Typing or an IME search resets page to 1 and clears loadingMore. The endless-scroll
 * callback sets loadingMore and increments page, so showSearchResults knows whether to replace or
 * append to the shared products list. showFoodItem builds a Food and a CartSaveHelper, then opens
 * an add or edit bottom sheet. Cart and favourite actions are sent through the presenter, and
 * their outcomes come back through the view callbacks below.
 */
package com.app.foodmandu.mvpArch.feature.storeSearch

import app.dispatch.DeferredActionRunnable
import app.dispatch2.FavouriteFragmentSupplier
import app.dispatch2.QuantityChangeHandler
import app.dispatch2.RequestDispatcher
import app.dispatch2.SdkBackgroundTask
import app.dispatch2.ViewActionDispatcher
import app.dispatch3.DispatchRunnable
import app.dispatch3.StoreSearchFavouriteHandler
import app.dispatch3.StoreSearchSheetDismisser
import app.dispatch3.StoreSearchTextHandler
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.activeandroid.AppHelpers
import com.app.foodmandu.Log.Logger
import com.app.foodmandu.R
import com.app.foodmandu.databinding.ActivityStoreSearchBinding
import com.app.foodmandu.feature.base.BaseMvpActivity
import com.app.foodmandu.feature.cart.util.CartSaveHelper
import com.app.foodmandu.model.CartItem
import com.app.foodmandu.model.Food
import com.app.foodmandu.model.Restaurant
import com.app.foodmandu.model.event.FavouriteEvent
import com.app.foodmandu.model.listener.CartSaveListener
import com.app.foodmandu.model.response.GeneralSuccessResponse
import com.app.foodmandu.model.response.shoppingCarts.FavouriteItem
import com.app.foodmandu.model.response.shoppingCarts.FoodCart
import com.app.foodmandu.model.restaurant.FoodItemsDto
import com.app.foodmandu.model.restaurant.storeProduct.StoreProductsItem
import com.app.foodmandu.model.restaurant.storeProduct.storeAutoSuggest.StoreAutoSuggestItem
import com.app.foodmandu.mvpArch.database.FoodDbManager
import com.app.foodmandu.mvpArch.feature.login.LoginActivity
import com.app.foodmandu.mvpArch.feature.shared.adapter.productListAdapter.StoreProductListAdapter
import com.app.foodmandu.mvpArch.feature.shared.adapter.storeAutoSuggestAdapter.StoreAutoSuggestAdapter
import com.app.foodmandu.mvpArch.feature.storeCartDialog.StoreAddToCartBottomSheet
import com.app.foodmandu.mvpArch.feature.storeCartDialog.StoreEditCartBottomSheet
import com.app.foodmandu.util.Util
import com.app.foodmandu.util.customView.EndlessRecyclerViewScrollListener
import com.app.foodmandu.util.customView.HorizontalDividerItemDecoration
import com.app.foodmandu.util.customView.TwoSpanGridSpacingItemDecoration
import com.app.foodmandu.util.extensions.applyEdgeToEdgeInsets
import com.app.foodmandu.util.extensions.hideKeyboard
import com.app.foodmandu.util.extensions.setSafeClickListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.rx.menu.RequestTask
import java.util.Locale

/**
 * The activity is the MVP view and the CartSaveListener. Every presenter call goes through
 * presenter!!, so those calls need the base class to have created the presenter with
 * createPresenter.
 */
class StoreSearchActivity : BaseMvpActivity<StoreSearchView, StoreSearchPresenter>(),
    StoreSearchView, CartSaveListener {
    /**
     * Read from the launching intent. A non-empty value fills the field and runs one search during
     * onCreate.
     */
    private var keyword: String? = null
    /**
     * Set by addToCart and later handed to cartSaveHelper.addToCart in showNoResults.
     */
    @JvmField var cartQuantity: String? = null
    /**
     * Built in onCreate around the grid's layout manager, but attached to the grid only when
     * non-empty results arrive.
     */
    var endlessScrollListener: EndlessRecyclerViewCallback? = null
    @JvmField var resultCount = 0
    /**
     * True only from onLoadMore until the next text change or IME search. While true,
     * showSearchResults appends instead of replacing.
     */
    private var loadingMore: Boolean = false
    private var pendingSearchRunnable: DispatchRunnable? = null
    /**
     * While true, text changes neither reset paging nor schedule a search.
     */
    @JvmField var ignoreTextChanges = false
    @JvmField var binding: ActivityStoreSearchBinding? = null
    @JvmField var productAdapter: StoreProductListAdapter? = null
    @JvmField var suggestAdapter: StoreAutoSuggestAdapter? = null
    private var gridLayoutManager: GridLayoutManager? = null
    /**
     * Kept as a string and parsed with toInt each time it is used. A null value makes
     * searchProducts return without searching.
     */
    @JvmField var vendorId: String? = null
    @JvmField var addToCartSheet: StoreAddToCartBottomSheet? = null
    @JvmField var editCartSheet: StoreEditCartBottomSheet? = null
    @JvmField var food: Food? = null
    private var cartSaveHelper: CartSaveHelper? = null
    /**
     * Given to productAdapter. It is changed in place and each change is followed by
     * notifyDataSetChanged.
     */
    val products = ArrayList<StoreProductsItem>()
    /**
     * Backs suggestAdapter in the same way. showStores replaces its contents wholesale.
     */
    val suggestions = ArrayList<StoreAutoSuggestItem?>()
    private val foodCategory = ""
    private var restaurant: Restaurant? = Restaurant()
    /**
     * The 1-based page sent with each search, paired with pageSize of 20.
     */
    @JvmField var page: Int? = 1
    private val pageSize: Int? = 20
    /**
     * Bound to the main looper, so the delayed search runnable runs on the UI thread.
     */
    private val searchHandler = Handler(Looper.getMainLooper())
    /**
     * When true, showFoodItem adds the item to the cart directly instead of opening a bottom
     * sheet.
     */
    @JvmField var pendingAddToCart: Boolean? = false
    override fun createPresenter(): StoreSearchPresenter {
        return StoreSearchPresenter()
    }

    /**
     * Views, extras and adapters are all set up before the initial search. The text watcher is
     * registered last.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStoreSearchBinding.inflate(
            layoutInflater
        )
        enableEdgeToEdge()
        setContentView(binding?.root)
        binding?.root?.let {
            it.applyEdgeToEdgeInsets()
        }
        vendorId = getIntent().getStringExtra("vendorId")
        // A missing extra casts to null and replaces the default Restaurant(), so toggleFavourite
        // then sends a null vendorId.
        restaurant = getIntent()?.getSerializableExtra("intent_restaurant_data") as Restaurant?
        keyword = getIntent().getStringExtra("keyword")
        // Clearing the text goes through the text watcher, so unless ignoreTextChanges is set it
        // schedules a search for the empty string.
        binding?.ivClear.setSafeClickListener { binding?.etSearch?.setText("") }
        binding?.btnBack.setSafeClickListener { onBackPressed() }
        binding?.etSearch?.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    this@StoreSearchActivity.hideKeyboard()
                    // An IME search starts a fresh query from page 1 with replace semantics. The
                    // debounced path clears loadingMore and resets the page in the same way.
                    loadingMore = false
                    page = 1
                    searchProducts(binding?.etSearch?.getText().toString())
                    return true
                }
                // Other editor actions return false, which leaves their default handling in place.
                return false
            }
        })
        gridLayoutManager = GridLayoutManager(this, 2)
        val horizontalSpacingInPixels =
            if (resources != null) resources!!.getDimensionPixelSize(R.dimen.grid_spacing) else 0
        binding?.rvFoodList?.addItemDecoration(
            TwoSpanGridSpacingItemDecoration(
                horizontalSpacingInPixels
            )
        )
        binding?.rvFoodList?.setLayoutManager(gridLayoutManager)
        productAdapter = StoreProductListAdapter(products,
            "StoreSearchFragment",
            StoreSearchTextHandler(this, 0),
            QuantityChangeHandler(this, 2),
            StoreSearchFavouriteHandler(this, 2),
            FavouriteFragmentSupplier(1)
        )
        // The adapter holds the products list, which showSearchResults and clearSearchResults
        // later update.
        binding?.rvFoodList?.setAdapter(productAdapter)
        val suggestionLayoutManager: LinearLayoutManager = LinearLayoutManager(this)
        binding?.rvSuggestions?.setLayoutManager(suggestionLayoutManager)
        binding?.rvSuggestions?.addItemDecoration(HorizontalDividerItemDecoration(this))
        suggestAdapter = StoreAutoSuggestAdapter(suggestions, StoreSearchTextHandler(this, 2))
        binding?.rvSuggestions?.setAdapter(suggestAdapter)
        // Only created here; showSearchResults adds it to the grid once results exist.
        endlessScrollListener = EndlessRecyclerViewCallback(gridLayoutManager!!)
        // The keyword is applied before the text watcher is added. As a result, this setText does
        // not also post a delayed search on top of the direct call.
        if (keyword != null && keyword!!.length != 0) {
            binding?.etSearch?.setText(keyword)
            searchProducts(keyword ?: "")
        }
        binding?.etSearch?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (!ignoreTextChanges) {
                    loadingMore = false
                    page = 1
                    // Debounce: run the search 500 ms after the last change
                    if (pendingSearchRunnable != null) {
                        // Cancelling the earlier runnable means quick typing of "a", "ab", "abc"
                        // posts three runnables, but only the last survives to run.
                        searchHandler.removeCallbacks(pendingSearchRunnable!!)
                    }
                    pendingSearchRunnable = DispatchRunnable(s, this@StoreSearchActivity, 0)
                    searchHandler.postDelayed(pendingSearchRunnable!!, 500)
                }
            }

            override fun afterTextChanged(s: Editable) {
            }
        })
    }

    /**
     * Uses the current page and pageSize fields, so callers set page before calling. The call is
     * skipped when vendorId is null or the presenter has no view attached.
     */
    fun searchProducts(keyword: String) {
        val storePresenter = presenter!!
        val integer = vendorId?.toInt()
        if (integer == null) return
        storePresenter.view?.let { RequestTask(storePresenter, keyword, page, pageSize, integer).run(it) }
    }

    protected override fun onDestroy() {
        // The pending delayed search is removed before teardown so it cannot fire after the
        // activity is destroyed.
        pendingSearchRunnable?.let { searchHandler.removeCallbacks(it) }
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Closes both sheets and the progress dialog, then saves cartQuantity through cartSaveHelper.
     * The helper is dereferenced with !!, so showFoodItem must have run first.
     */
    override fun showNoResults() {
        addToCartSheet?.dismiss()
        editCartSheet?.dismiss()
        Util.dismissProgress()
        Util.dismissProgress()
        cartSaveHelper!!.addToCart(this.cartQuantity, "")
        AppHelpers.postCartChanged(EventBus.getDefault())
        productAdapter?.notifyDataSetChanged()
        // Posted to the grid so the runnable runs after the pending adapter refresh.
        binding?.rvFoodList?.post(DeferredActionRunnable(this, 1))
    }

    override fun onCartItemUpdated(carts: List<*>?) {
        // A null or empty cart list removes the local Food row for the current food, or for id 0
        // when no food is set.
        if (carts == null || carts.isEmpty()) {
            Food.deleteByItemId(food?.foodId ?: 0)
        }
        Util.showToast(this, food?.name + getString(R.string.updated_in_cart))
        AppHelpers.postCartChanged(EventBus.getDefault())
        addToCartSheet?.dismiss()
        productAdapter?.notifyDataSetChanged()
        binding?.rvFoodList?.post(SdkBackgroundTask(3))
    }

    /**
     * Builds the current Food from the item, with defaults for a null item: id 0, prices 0.0 and
     * all flags false.
     */
    override fun showFoodItem(item: FoodItemsDto?) {
        val productId = item?.productId ?: 0
        food = Food(
            foodCategory,
            productId,
            if (item != null) item.name else null,
            item?.price ?: 0.0,
            if (item != null) item.productDesc else null,
            item?.isFavouriteProduct ?: false,
            item?.oldPrice ?: 0.0,
            item?.productDeliveryTargetId ?: 0,
            item?.available ?: false,
            item?.showItemImage ?: false
        )
        // The helper is tied to this food and the intent's restaurant. Its listener is this
        // activity, so saves report back to cartSaved.
        cartSaveHelper = CartSaveHelper(food, restaurant)
        cartSaveHelper?.listener = this
        if (pendingAddToCart == true) {
            addToCart(item?.productId, cartQuantity)
        } else {
            hideProgress()
            Util.dismissProgress()
            var foodByProductId: Food? = null
            val itemProductId = item?.productId
            // The local lookup chooses the sheet. With no stored Food for the product, the add
            // sheet opens. With a stored Food, the edit sheet opens, preset with the stored
            // quantity.
            if (itemProductId != null) foodByProductId = FoodDbManager.getFoodByProductId(itemProductId)
            if (foodByProductId == null) {
                addToCartSheet = StoreAddToCartBottomSheet(item,
                    StoreSearchSheetDismisser(this, 0),
                    StoreSearchFavouriteHandler(this, 3),
                    StoreSearchFavouriteHandler(this, 4)
                )
                addToCartSheet!!.show(supportFragmentManager, "storeAddToCArtBottomSheet")
            } else {
                item?.quantity = foodByProductId.quantity.toInt()
                editCartSheet = StoreEditCartBottomSheet(item,
                    StoreSearchSheetDismisser(this, 1),
                    StoreSearchFavouriteHandler(this, 0),
                    StoreSearchTextHandler(this, 1),
                    StoreSearchFavouriteHandler(this, 1)
                )
                editCartSheet!!.show(supportFragmentManager, "storeEditCartBottomSheet")
            }
        }
    }

    /**
     * Records the quantity for later use by showNoResults. A null quantity is sent as 0f, and "3"
     * becomes 3.0f.
     */
    fun addToCart(productId: Int?, quantity: String?) {
        cartQuantity = quantity
        val foodCart = FoodCart()
        foodCart.vendorId = vendorId?.toInt()
        foodCart.productId = productId.toString()
        foodCart.quantity = (if (quantity == null) "0" else quantity).toFloat()
        if (Util.isLoggedIn()) {
            Util.dismissProgress()
            val storePresenter = presenter!!
            storePresenter.view?.let { ViewActionDispatcher(storePresenter, foodCart, 9).run(it) }
        } else {
            BaseMvpActivity.skipSplashScreen = true
            Util.dismissProgress()
            startActivity(
                Intent(
                    this,
                    LoginActivity::class.java
                )
            )
        }
        // Posted in both branches, one second after the call.
        Handler(Looper.getMainLooper()).postDelayed(SdkBackgroundTask(2), 1000)
    }

    /**
     * Does nothing when logged out, when productId is null, or when no local CartItem matches the
     * product.
     */
    fun editCart(productId: Int?) {
        if (Util.isLoggedIn()) {
            val cartItem: CartItem? =
                if (productId == null) null else CartItem.getCartByProductId(productId)
            if (cartItem != null) {
                val storePresenter = presenter!!
                storePresenter.view?.let { RequestDispatcher(
                        storePresenter,
                        cartItem.shoppingCartItemId,
                        vendorId?.toInt(),
                        cartItem.shoppingCartId,
                        9
                    ).run(it) }
                Handler(Looper.getMainLooper()).postDelayed(SdkBackgroundTask(4), 1000)
            }
        }
    }

    /**
     * The food's favourite flag is flipped before the presenter replies.
     * makeFoodFavouriteUnFavouriteSuccess flips it back when the reply is not a success. A null
     * isFav is handled as not favourite and sends "Add". Nothing at all happens when logged out or
     * offline.
     */
    fun toggleFavourite(isFav: Boolean?, productId: String?) {
        val favouriteItem: FavouriteItem = FavouriteItem()
        favouriteItem.vendorId = restaurant?.restaurantId
        favouriteItem.productId = productId
        if (Util.isLoggedIn() && Util.checkNetwork(this)) {
            if (isFav == true) {
                food?.isFavourite = false
                favouriteItem.action = "Remove"
                val storePresenter = presenter!!
                storePresenter.view?.let { ViewActionDispatcher(storePresenter, favouriteItem, 8).run(it) }
                // Only the add sheet's favourite state is updated here. The edit sheet is left as
                // it is.
                if (addToCartSheet != null) addToCartSheet!!.updateFavouriteState(false)
            } else {
                food?.isFavourite = true
                favouriteItem.action = "Add"
                val storePresenter = presenter!!
                storePresenter.view?.let { ViewActionDispatcher(storePresenter, favouriteItem, 8).run(it) }
                if (addToCartSheet != null) addToCartSheet!!.updateFavouriteState(true)
            }
        }
    }

    /**
     * Reports false once the activity is finishing or destroyed.
     */
    override fun isActive(): Boolean = !isFinishing && !isDestroyed

    /**
     * Shows the added-to-cart toast with the current food's name, posts the cart change and closes
     * the add sheet.
     */
    override fun showLoading() {
        Util.showToast(this, getString(R.string.added_to_cart_success) + food?.name)
        AppHelpers.postCartChanged(EventBus.getDefault())
        addToCartSheet?.dismiss()
    }

    override fun showLoadingMore() {
        // Shows the included progress view, which hideProgress hides again.
        binding?.include?.root?.setVisibility(View.VISIBLE)
    }

    /**
     * A non-empty list hides the no-result and result panels and shows suggestions. A null or
     * empty list hides only the suggestion panel and leaves the other panels as they were.
     */
    public override fun showStores(stores: MutableList<StoreAutoSuggestItem?>?) {
        if (stores != null && !stores.isEmpty()) {
            binding?.llNoResult?.setVisibility(View.GONE)
            binding?.llResults?.setVisibility(View.GONE)
            binding?.llSuggestions?.setVisibility(View.VISIBLE)
            suggestions.clear()
            suggestions.addAll(stores)
            val adapter: RecyclerView.Adapter<*>? = binding?.rvSuggestions?.getAdapter()
            adapter?.notifyDataSetChanged()
        } else {
            binding?.llSuggestions?.setVisibility(View.GONE)
        }
    }

    public override fun hideProgress() {
        binding?.include?.root?.setVisibility(View.GONE)
    }

    override fun hideSearchProgress() = hideProgress()

    override fun showSearchMessage(msg: String) = showMessage(msg)

    @Suppress("UNCHECKED_CAST")
    override fun showSuggestions(body: List<*>) = showStores(body.toMutableList() as MutableList<StoreAutoSuggestItem?>)

    override fun clearSearchResults() {
        products.clear()
        productAdapter?.notifyDataSetChanged()
    }

    /**
     * For example, page 1 returns 20 items and products becomes 20. After onLoadMore, page 2
     * returns 5 and products becomes 25, so resultCount is 25. A new keystroke clears loadingMore,
     * so its results replace the list.
     */
    public override fun showSearchResults(searchResults: MutableList<StoreProductsItem>) {
        binding?.llSuggestions?.setVisibility(View.GONE)
        if (!loadingMore) products.clear()
        // An empty page during load-more keeps the items already shown, so the results panel stays
        // visible.
        if (!searchResults.isEmpty()) products.addAll(searchResults)


            // The no-result panel appears only when the accumulated list is empty, not merely the
            // latest page.
            if (products.isEmpty()) {
                val queryText = binding?.etSearch?.getText()?.toString()
                binding?.llNoResult?.setVisibility(View.VISIBLE)
                binding?.llResults?.setVisibility(View.GONE)
                binding?.tvNoItem?.text = String.format(
                    Locale.getDefault(),
                    "No results found for : “%s”",
                    queryText.toString()
                )
            } else {
                val queryText = binding?.etSearch?.getText()?.toString()
                binding?.llNoResult?.setVisibility(View.GONE)
                binding?.llResults?.setVisibility(View.VISIBLE)
                endlessScrollListener?.loading = false
                productAdapter?.notifyDataSetChanged()
                endlessScrollListener?.let { binding?.rvFoodList?.addOnScrollListener(it) }
                // Counts the accumulated list, so it covers every loaded page.
                resultCount = products.size
                binding?.tvQuery?.text = String.format(
                    Locale.getDefault(),
                    "“%s”",
                    queryText.toString()
                )
                binding?.tvResultsCount?.text = String.format(
                    Locale.getDefault(),
                    "$resultCount Results Found for ",
                    resultCount.toString()
                )
            }
    }

    public override fun showMessage(msg: String?) {
        Util.dismissProgress()
        // parseBoolean is true only for "true", ignoring case. That value is treated as an expired
        // session: open login and close this screen. The message is still shown afterwards.
        if (java.lang.Boolean.parseBoolean(msg)) {
            Logger.showToast(this, getString(R.string.session_expired))
            startActivity(
                Intent(
                    this,
                    LoginActivity::class.java
                )
            )
            finish()
        }
        Logger.showToast(this, msg)
    }

    /**
     * Inverts the current food's favourite flag. The food must be set, since it is dereferenced
     * with !!.
     */
    override fun onSearchCleared() {
        food!!.isFavourite = !food!!.isFavourite
    }

    /**
     * As a sticky subscriber, EventBus also delivers the most recent sticky GeneralSuccessResponse
     * when this object registers.
     */
    @Subscribe(sticky = true)
    override fun makeFoodFavouriteUnFavouriteSuccess(response: GeneralSuccessResponse?) {
        if (response != null && response.msgType == "SUCCESS") {
            // On success the flipped flag is kept and a FavouriteEvent with a null payload is
            // posted.
            EventBus.getDefault().post(FavouriteEvent(null))
        } else {
            // Any response other than msgType "SUCCESS", including null, reverts the flag that
            // toggleFavourite flipped. With no food set, there is nothing to revert.
            food?.let { it.isFavourite = !it.isFavourite }
        }
    }

    override fun cartSaved() {
    }

    /**
     * An inner class, so it can change the activity's page and loadingMore and read the current
     * search text.
     */
    inner class EndlessRecyclerViewCallback(
        mGridLayoutManager: GridLayoutManager
    ) : EndlessRecyclerViewScrollListener(mGridLayoutManager) {
        // Loads the next page for the current query
        override fun onLoadMore() {
            this@StoreSearchActivity.loadingMore = true
            // A null page stays null rather than advancing.
            page = page?.plus(1)
            // Searches again with the text currently in the field. For example, after page 1 of
            // "rice", this requests page 2 of "rice" in append mode.
            searchProducts(this@StoreSearchActivity.binding?.etSearch?.getText()?.toString() ?: "")
        }
    }

    companion object {
        /** Read by the search callbacks before they act; it carries no state. */
        const val INITIAL_INDEX = 0
    }
}
