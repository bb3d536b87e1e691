/*
 * Shows one store's favourite products in a two-column grid and lets the user add, edit, remove or
 * unfavourite them through bottom sheets. onViewCreated reads the restaurant from the arguments,
 * builds the grid and adapter and asks the presenter for favourites, which come back through
 * showFavourites. Tapping add on a row stores the quantity, sets retryAddToCart and requests
 * product detail; onProductLoaded then either adds straight to the cart or opens an add or edit
 * sheet. The fields quantity, selectedFood, cartSaveHelper and the two sheet references carry
 * state between these callbacks, so onProductLoaded must run before onProductUpdated. The
 * companion flags let other screens ask for a refresh on resume and for bottom padding.
 */
package com.app.foodmandu.mvpArch.feature.storeDetail.storeFavouriteFragment

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.activeandroid.AppHelpers
import com.app.foodmandu.Log.Logger
import com.app.foodmandu.R
import com.app.foodmandu.databinding.RestaurantStoreFavouriteFragmentBinding
import com.app.foodmandu.feature.base.BaseMvpActivity
import com.app.foodmandu.feature.cart.util.CartSaveHelper
import com.app.foodmandu.model.CartItem
import com.app.foodmandu.model.Food
import com.app.foodmandu.model.Restaurant
import com.app.foodmandu.model.listener.CartSaveListener
import com.app.foodmandu.model.response.GeneralSuccessResponse
import com.app.foodmandu.model.response.shoppingCarts.FavouriteItem
import com.app.foodmandu.model.response.shoppingCarts.FoodCart
import com.app.foodmandu.model.restaurant.FoodItemsDto
import com.app.foodmandu.model.restaurant.storeProduct.StoreProductsItem
import com.app.foodmandu.mvpArch.database.FoodDbManager
import com.app.foodmandu.mvpArch.feature.base.MasterFragmentNew
import com.app.foodmandu.mvpArch.feature.login.LoginActivity
import com.app.foodmandu.mvpArch.feature.shared.adapter.storeFavouriteAdapter.StoreFavouriteListAdapter
import com.app.foodmandu.mvpArch.feature.storeCartDialog.StoreAddToCartBottomSheet
import com.app.foodmandu.mvpArch.feature.storeCartDialog.StoreEditCartBottomSheet
import com.app.foodmandu.mvpArch.feature.storeDetail.storeMenuFragment.StoreMenuFragment
import com.app.foodmandu.util.Util
import com.app.foodmandu.util.customView.TwoSpanGridSpacingItemDecoration
import com.app.foodmandu.util.extensions.hide
import com.app.foodmandu.util.extensions.show
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class StoreMenuFavouriteFragment : MasterFragmentNew<StoreMenuFavouriteView, StoreMenuFavouritePresenter>(), StoreMenuFavouriteView, CartSaveListener {
    private var binding: RestaurantStoreFavouriteFragmentBinding? = null
    private lateinit var storeFavouriteListAdapter: StoreFavouriteListAdapter
    private var layoutManager: GridLayoutManager? = null
    private var spacingDecoration: TwoSpanGridSpacingItemDecoration? = null
    @JvmField var addToCartSheet: StoreAddToCartBottomSheet? = null
    @JvmField var editCartSheet: StoreEditCartBottomSheet? = null
    @JvmField var selectedFood: Food? = null
    private var cartSaveHelper: CartSaveHelper? = null
    var quantity: String? = null
    private var restaurant: Restaurant? = Restaurant()
    /**
     * Backs the adapter by reference; showFavourites clears and refills it in place, so the
     * adapter never needs a new list.
     */
    private val favouriteItems: ArrayList<StoreProductsItem> = arrayListOf()
    private val emptyId: String = ""
    /**
     * Set by the grid's add callback so the next onProductLoaded adds straight to the cart instead
     * of opening a sheet; onProductLoaded resets it.
     */
    var retryAddToCart: Boolean? = false

    /** True while the product sheet edits an item already in the cart. */
    @JvmField var isEditFlow: Boolean? = false

    /**
     * Runs as the presenter's success callback and as a sticky EventBus subscriber, so the latest
     * posted response is also delivered on registration; it refetches favourites and flags the
     * menu screen to reload, since favourite state changed.
     */
    @Subscribe(sticky = true)
    override fun makeFoodFavouriteUnFavouriteSuccess(response: GeneralSuccessResponse?) {
        presenter.getFavouriteProducts(restaurant?.restaurantId?.toString())
        StoreMenuFragment.shouldRefreshMenu = true
    }


    /**
     * Called after a cart add succeeds: closes any sheet, saves locally with the stored quantity
     * and announces the cart change. cartSaveHelper is created in onProductLoaded, so that must
     * have run first or the !! throws.
     */
    override fun onProductUpdated(productId: Int?) {
        addToCartSheet?.dismiss()
        editCartSheet?.dismiss()
        Util.dismissProgress()
        cartSaveHelper!!.addToCart(quantity, "")
        AppHelpers.postCartChanged(EventBus.getDefault())
        productId?.let { id ->
            val index = favouriteItems.indexOfFirst { it?.productId == id }
            storeFavouriteListAdapter.notifyItemChanged(index)
            refreshVisibleItems()
            // Runs the last-row refresh again after the next layout pass, once pending adapter
            // updates are applied.
            binding?.recyclerView?.post { refreshVisibleItems() }
        } ?: run {
            hideProgressView()
            hideProgressView()
            Util.dismissProgress()
        }

    }

    override fun hideProgressView() {
        binding?.progress?.root?.visibility = View.GONE
    }


    override fun showProgress() {
        binding?.progress?.root?.visibility = View.VISIBLE
    }

    /**
     * If the server returns no favourites, the local Food row for selectedFood is deleted, using
     * id 0 when none is selected; all rows are then rebound.
     */
    override fun onFavouritesRefreshed(list: List<StoreProductsItem>?) {
        addToCartSheet?.dismiss()
        editCartSheet?.dismiss()
        if (list.isNullOrEmpty()) {
            Food.deleteByItemId(selectedFood?.foodId ?: 0)
        }

        AppHelpers.postCartChanged(EventBus.getDefault())
        storeFavouriteListAdapter.notifyDataSetChanged()
        refreshVisibleItems()
        binding?.recyclerView?.post { refreshVisibleItems() }
    }

    override fun cartSaved() {
    }

    /**
     * Sends the cart request only for a logged-in user; otherwise it opens login instead. A null
     * quantity becomes 0f and "2" becomes 2.0f.
     */
    fun addToCart(productId: Int?, quantity: String?) {
        this.quantity = quantity
        val foodCart = FoodCart().apply {
            vendorId = restaurant?.restaurantId?.toInt()
            this.productId = productId.toString()
            this.quantity = (quantity ?: "0").toFloat()
        }

        if (Util.isLoggedIn()) {
            presenter.addToCart(foodCart)
        } else {
            BaseMvpActivity.skipSplashScreen = true
            hideProgressView()
            Util.dismissProgress()
            val intent = Intent(activity, LoginActivity::class.java)
            startActivity(intent)
        }

        // Closes the blocking progress after one second whether or not the request has answered.
        Handler(Looper.getMainLooper()).postDelayed({
            Util.dismissProgress()
        }, 1000)


    }

    /**
     * Does nothing unless the user is logged in and the product has a local CartItem; the delete
     * uses the cart and cart-item ids stored in that entry.
     */
    fun removeFromCart(productId: Int?) {
        if (Util.isLoggedIn()) {
            productId?.let {
                val itemInCart = CartItem.getCartByProductId(it)
                itemInCart?.let {
                    presenter.deleteCartItem(
                        itemInCart.shoppingCartItemId,
                        restaurant?.restaurantId?.toInt(),
                        itemInCart.shoppingCartId
                    )
                    Handler(Looper.getMainLooper()).postDelayed({
                        Util.dismissProgress()
                    }, 1000)
                }
            }
        }
    }


    /**
     * Converts the detail into a Food, defaulting missing numbers to 0 and flags to false, and
     * makes it the selectedFood with a fresh CartSaveHelper for later cart saves.
     */
    override fun onProductLoaded(dto: FoodItemsDto?) {
        val food = Food(
            emptyId,
            dto?.productId ?: 0,
            dto?.name,
            dto?.price ?: 0.0,
            dto?.productDesc,
            dto?.isFavouriteProduct ?: false,
            dto?.oldPrice ?: 0.0,
            dto?.productDeliveryTargetId ?: 0,
            dto?.available ?: false,
            dto?.showItemImage ?: false
        )

        selectedFood = food
        cartSaveHelper = CartSaveHelper(food, restaurant).also {
            it.listener = this
        }

        // The grid's add tap set the flag, so the quantity already stored is sent without showing
        // a sheet.
        if (retryAddToCart == true) {
            retryAddToCart = false
            showProgress()
            addToCart(dto?.productId, quantity)
            return
        } else {
            hideProgressView()
            val foodByID = dto?.productId?.let { FoodDbManager.getFoodById(it) }
            // No local Food for the product means it is not in the cart yet, so the add sheet
            // opens; otherwise the edit sheet opens.
            if (foodByID == null) {

                addToCartSheet = StoreAddToCartBottomSheet(
                    dto,
                    { addToCartSheet = null },
                    { productId, quantity -> addToCart(productId, quantity) },
                    { productId, isFavourite -> updateFavourite(!isFavourite, productId?.toString()) }
                )
                addToCartSheet!!.show(
                    requireActivity().supportFragmentManager,
                    "storeAddToCArtBottomSheet"
                )
            } else {
                // Pre-fills the edit sheet with the stored quantity, truncated to an Int, so 3.0
                // shows as 3.
                dto?.quantity = foodByID.quantity.toInt()
                editCartSheet = StoreEditCartBottomSheet(
                    dto,
                    { editCartSheet = null },
                    { productId, quantity -> addToCart(productId, quantity) },
                    { productId -> removeFromCart(productId) },
                    { productId, isFavourite -> updateFavourite(!isFavourite, productId?.toString()) }
                )
                editCartSheet!!.show(
                    requireActivity().supportFragmentManager,
                    "storeEditCartBottomSheet"
                )
            }
        }

    }


    /**
     * A null or empty list shows the empty view and hides the grid; progress is hidden only on
     * that branch.
     */
    override fun showFavourites(list: List<StoreProductsItem>?) {
        if (list.isNullOrEmpty()) {
            binding?.emptyScroll.show()
            binding?.recyclerView.hide()
            hideProgressView()
        } else {
            binding?.emptyScroll.hide()
            binding?.recyclerView.show()
            favouriteItems.clear()
            favouriteItems.addAll(list)
            storeFavouriteListAdapter.notifyDataSetChanged()
            binding?.recyclerView?.post { refreshVisibleItems() }
        }
    }

    /**
     * A logged-out or offline user is sent to login. A true checkFavourite sends Remove, while
     * false or null sends Add; selectedFood and any open sheet show the new state before the
     * server answers.
     */
    fun updateFavourite(checkFavourite: Boolean?, productId: String?) {
        if (!(Util.isLoggedIn() && Util.isNetworkAvailable(requireActivity()))) {
            BaseMvpActivity.skipSplashScreen = true
            hideProgressView()
            Util.dismissProgress()
            startActivity(Intent(activity, LoginActivity::class.java))
            return
        }
        val favoriteObj = FavouriteItem().apply {
            vendorId = restaurant?.restaurantId
            this.productId = productId
        }
        if (Util.isLoggedIn() && Util.isNetworkAvailable(requireActivity())) {
            if (checkFavourite == true) {
                selectedFood?.isFavourite = false
                favoriteObj.action = "Remove"
                presenter.makeFoodFavouriteUnFavourite(favoriteObj)
                addToCartSheet?.updateFavouriteState(false)
                editCartSheet?.updateFavouriteState(false)
            } else {
                selectedFood?.isFavourite = true
                favoriteObj.action = "Add"
                presenter.makeFoodFavouriteUnFavourite(favoriteObj)
                addToCartSheet?.updateFavouriteState(true)
                editCartSheet?.updateFavouriteState(true)
            }
        }
    }

    override fun toggleFavourite() {
        // Flips the flag, treating null as not favourite so it becomes true; needs selectedFood
        // from onProductLoaded.
        selectedFood!!.isFavourite = selectedFood!!.isFavourite != true
    }

    override fun onLoginRequired(s: String?) {
        // Only a string equal to "true", ignoring case, triggers login and closes the host
        // activity; null or anything else just clears progress.
        if (s.toBoolean()) {
            val message = getString(R.string.login_required)
            Logger.showToast(activity, message)
            val intentLogin = Intent(activity, LoginActivity::class.java)
            startActivity(intentLogin)
            activity?.finish()
        }
        Util.dismissProgress()
        hideProgressView()
    }

    override fun createPresenter(): StoreMenuFavouritePresenter {
        return StoreMenuFavouritePresenter()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates without a parent and binds the view so the binding holds its child views.
        val view = layoutInflater.inflate(R.layout.restaurant_store_favourite_fragment, null, false)
        binding = RestaurantStoreFavouriteFragmentBinding.bind(view)
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes this fragment from the default EventBus when it is destroyed.
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // One-shot flag: refetches once, then clears it so later resumes skip the call.
        if (refreshOnResume) {
            presenter.getFavouriteProducts(restaurant?.restaurantId?.toString())
            refreshOnResume = false
        }
        updateBottomPadding()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The restaurant comes from the "vendorData" argument; if it is missing, restaurant is
        // null and requests go out with a null vendor id.
        restaurant = arguments?.getSerializable("vendorData") as Restaurant?
        layoutManager = GridLayoutManager(requireContext(), 2)
        // Drops any decoration added earlier so spacing is not applied twice to the grid.
        spacingDecoration?.let {
            binding?.recyclerView?.removeItemDecoration(it)
        }
        spacingDecoration = null

        val spacingPx = resources.getDimensionPixelSize(R.dimen.item_margin_product)
        spacingDecoration = TwoSpanGridSpacingItemDecoration(spacingPx)
        binding?.recyclerView?.addItemDecoration(spacingDecoration!!)

        binding?.recyclerView?.layoutManager = layoutManager

        // Callbacks in order: remove from cart, add via product detail, toggle favourite, a no-op,
        // and null.
        storeFavouriteListAdapter = StoreFavouriteListAdapter(
            favouriteItems,
            { item -> removeFromCart(item?.productId) },
            { item, quantity, _ ->
                this.quantity = quantity?.toString()
                // Makes the coming onProductLoaded add directly using the quantity just stored.
                retryAddToCart = true
                presenter.getProductDetail(item?.productId)
            },
            { productId, isFavourite -> updateFavourite(isFavourite, productId?.toString()) },
            { },
            null
        )
        binding?.recyclerView?.adapter = storeFavouriteListAdapter
        presenter.getFavouriteProducts(restaurant?.restaurantId?.toString())

    }

    /**
     * Applies the list's bottom padding only while the shared flag is set, and zero padding
     * otherwise.
     */
    fun updateBottomPadding() {
        if (applyBottomPadding) {
            binding?.recyclerView?.setPadding(
                0, 0, 0,
                requireContext().resources.getDimensionPixelSize(R.dimen.list_bottom_padding)
            )
        } else {
            binding?.recyclerView?.setPadding(0, 0, 0, 0)
        }
    }

    // Refreshes the items of the last row of the two-column grid.
    fun refreshVisibleItems() {
        // For 5 items, lastIndex is 6, lastRowStart is (3 - 1) * 2 = 4 and lastRowEnd is min(6, 5)
        // = 5, so only item 4 rebinds; for 4 items the range is 2 until 4.
        val lastIndex = favouriteItems.size + 2 - 1
        val lastRowStart = (lastIndex / 2 - 1) * 2
        val lastRowEnd = minOf(lastRowStart + 2, favouriteItems.size)

        for (i in lastRowStart until lastRowEnd) {
            storeFavouriteListAdapter.notifyItemChanged(i)
        }
    }

    /**
     * Shared by every instance, so other screens can set these before this fragment resumes.
     */
    companion object {
        @JvmField
        var refreshOnResume = false

        @JvmField
        var applyBottomPadding = false
    }


}
