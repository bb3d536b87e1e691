/*
 * Shows one category of a store as a list of sub categories with their products, through
 * StoreSubCategoryListAdapter over the subCategories list. onViewCreated reads the category,
 * vendor, sort, brand and sold-out arguments, wires the adapter's callbacks and calls loadMenu.
 * The presenter answers through the StoreMenuView methods, which refill or redraw the list. A cart
 * change first fetches the product's detail: resizeOrderMenu and removeFromCart set quantity and
 * retryAddToCart, then showFoodItemDetail builds currentFood and a CartSaveHelper before addToCart
 * sends the FoodCart. Two companion flags, shared by every instance, make the pages reload on
 * resume.
 */
package com.app.foodmandu.mvpArch.feature.storeDetail.storeMenuFragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.dispatch2.QuantityChangeHandler
import app.rx.menu.StoreMenuBiAction
import com.app.foodmandu.R
import com.app.foodmandu.databinding.FragmentStoreMenuBinding
import com.app.foodmandu.feature.base.BaseMvpActivity
import com.app.foodmandu.feature.cart.util.CartSaveHelper
import com.app.foodmandu.model.Food
import com.app.foodmandu.model.Restaurant
import com.app.foodmandu.model.response.GeneralSuccessResponse
import com.app.foodmandu.model.response.shoppingCarts.FavouriteItem
import com.app.foodmandu.model.response.shoppingCarts.FoodCart
import com.app.foodmandu.model.restaurant.FoodItemsDto
import com.app.foodmandu.model.restaurant.storeProduct.StoreProductResponse
import com.app.foodmandu.model.restaurant.storeProduct.SubCategoriesItem
import com.app.foodmandu.mvpArch.feature.base.MasterFragmentNew
import com.app.foodmandu.mvpArch.feature.login.LoginActivity
import com.app.foodmandu.mvpArch.feature.shared.adapter.storeSubCategoryListAdapter.StoreSubCategoryListAdapter
import com.app.foodmandu.util.Util
import com.app.foodmandu.util.extensions.hide
import com.app.foodmandu.util.extensions.show
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * One category page of a store: its sub categories with their products. The page reloads when
 * another screen has changed a favourite or the cart (shouldRefreshMenu, needsRefresh).
 */
class StoreMenuFragment : MasterFragmentNew<StoreMenuView, StoreMenuPresenter>(), StoreMenuView {
    /**
     * Set in onCreateView and cleared in onDestroyView; every use goes through a safe call.
     */
    private var binding: FragmentStoreMenuBinding? = null
    private var adapter: StoreSubCategoryListAdapter? = null
    private var restaurant: Restaurant? = null
    /**
     * Read from a string argument; it stays null when the argument is missing or not a number.
     */
    private var menuCategoryId: Int? = null
    private var sortBy: String? = null
    private var brandIds: ArrayList<Int>? = null
    private var showSoldOutAtBottom = false
    private var cartSaveHelper: CartSaveHelper? = null

    /**
     * The adapter holds this same list, so it is cleared and refilled in place and never replaced.
     */
    val subCategories = ArrayList<SubCategoriesItem>()
    /**
     * The product whose detail arrived last; favourite toggles and their rollback change this
     * object's flag.
     */
    @JvmField var currentFood: Food? = null
    @JvmField var primaryBottomSheet: BottomSheetDialogFragment? = null
    @JvmField var secondaryBottomSheet: BottomSheetDialogFragment? = null
    /**
     * The pending quantity as text, set by resizeOrderMenu or removeFromCart and read once the
     * detail arrives.
     */
    var quantity: String? = null
    var cost: Int? = null
    /**
     * True while a cart change waits for the product's detail.
     */
    var retryAddToCart = false

    /** -1 means no pending scroll. */
    var pendingProductId: Long? = -1L
    var pendingSubCategoryId: Int? = -1
    var scrollMode: Int? = null

    override fun createPresenter(): StoreMenuPresenter = StoreMenuPresenter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val viewBinding = FragmentStoreMenuBinding.inflate(inflater, container, false)
        binding = viewBinding
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            // toIntOrNull turns a missing or non-numeric argument into null rather than throwing.
            menuCategoryId = it.getString("menuCategoryId")?.toIntOrNull()
            // The vendor's restaurantId string gives the store id for the product requests and the
            // vendor id for cart and favourite requests.
            restaurant = it.getSerializable("vendorData") as Restaurant?
            sortBy = it.getString("sortBy")
            brandIds = it.getIntegerArrayList("brand")
            showSoldOutAtBottom = it.getBoolean("showSoldOutAtBottom")
        }
        // Built after the arguments are read and before loadMenu, so the first response has an
        // adapter to notify.
        adapter = StoreSubCategoryListAdapter(
            subCategories,
            StoreMenuBiAction(this, 3),
            QuantityChangeHandler(this, 1),
            StoreMenuBiAction(this, 2),
            viewLifecycleOwner
        )
        binding?.recyclerView?.layoutManager = LinearLayoutManager(requireContext())
        binding?.recyclerView?.adapter = adapter
        loadMenu()
    }

    override fun onResume() {
        super.onResume()
        // Either flag, set elsewhere through the companion, causes one reload of all pages.
        if (shouldRefreshMenu || needsRefresh) {
            // Both flags are cleared before reloading, so pages that resume later do not reload
            // again.
            shouldRefreshMenu = false
            needsRefresh = false
            // The flags are shared: every category page that this pager holds reloads, not only the first to resume.
            parentFragmentManager.fragments.filterIsInstance<StoreMenuFragment>().forEach { it.loadMenu() }
        }
    }

    /**
     * A null or non-numeric restaurantId is sent as a null store id, and the fourth argument is
     * passed as null.
     */
    private fun loadMenu() {
        presenter.getStoreProducts(
            restaurant?.restaurantId?.toIntOrNull(), sortBy, menuCategoryId, null, brandIds, showSoldOutAtBottom
        )
    }

    fun refreshMenu() = loadMenu()

    fun showProgress() = binding?.progress?.root.show()

    override fun hideProgress() {
        super.hideProgress()
        binding?.progress?.root.hide()
    }

    /**
     * Dismisses the app-wide progress from Util as well as this page's own indicator; the refresh,
     * failure, product and count paths all end here.
     */
    override fun hideLoading() {
        Util.dismissProgress()
        binding?.progress?.root.hide()
    }

    override fun hideRefresh() = hideLoading()

    /**
     * The empty message doubles as the failure notice, with the no-item text set first.
     */
    override fun onLoadFailed() {
        hideLoading()
        binding?.tvEmptyMessage?.text = getString(R.string.no_item_available)
        binding?.tvEmptyMessage.show()
    }

    /**
     * For example, a response whose subCategories is null leaves the list empty, so the empty
     * message is shown.
     */
    override fun showStoreProducts(body: StoreProductResponse) {
        subCategories.clear()
        body.subCategories?.let { subCategories.addAll(it) }
        adapter?.notifyDataSetChanged()
        if (subCategories.isEmpty()) binding?.tvEmptyMessage.show() else binding?.tvEmptyMessage.hide()
        hideLoading()
    }

    override fun showFoodCount(cartFoodcount: Int?) = updateCount(cartFoodcount)

    override fun showFoodItems(cartFoodcount: Int?, foodItemsList: List<*>) {
        updateCount(cartFoodcount)
        adapter?.notifyDataSetChanged()
    }

    /** The cart has changed; the rows are redrawn with the new quantities. */
    fun updateCount(count: Int?) {
        hideLoading()
        adapter?.notifyDataSetChanged()
    }

    override fun makeFoodFavouriteUnFavouriteSuccess(body: GeneralSuccessResponse?) {
        // A failed request turns the flag back.
        if (body?.msgType != "SUCCESS") currentFood?.isFavourite = currentFood?.isFavourite != true
        // Redraws the rows so the heart matches the flag, whether it was kept or turned back.
        adapter?.notifyDataSetChanged()
    }

    /** The product's detail arrived: it is added straight away when a quick add is waiting. */
    override fun showFoodItemDetail(foodItemsDto: FoodItemsDto?) {
        // A null detail leaves everything here as it was, including retryAddToCart.
        val item = foodItemsDto ?: return
        // Null fields fall back to 0, 0.0 or false, so the Food constructor always gets plain
        // values.
        currentFood = Food(
            menuCategoryId?.toString(), item.productId ?: 0, item.name, item.price ?: 0.0, item.productDesc,
            item.isFavouriteProduct ?: false, item.oldPrice ?: 0.0, item.productDeliveryTargetId ?: 0,
            item.available ?: false, item.showItemImage ?: false
        )
        cartSaveHelper = CartSaveHelper(currentFood, restaurant)
        // The flag is cleared before adding, so a later detail response does not add a second
        // time; without a waiting change the detail only stops the loader.
        if (retryAddToCart) {
            retryAddToCart = false
            addToCart(item.productId, quantity)
        } else {
            hideLoading()
        }
    }

    private fun addToCart(productId: Int?, quantity: String?) {
        val foodCart = FoodCart()
        foodCart.vendorId = restaurant?.restaurantId?.toIntOrNull()
        foodCart.productId = productId.toString()
        // A null quantity is sent as 0, and "3" becomes 3.0; text that is not a number makes
        // toFloat throw NumberFormatException.
        foodCart.quantity = (quantity ?: "0").toFloat()
        // The local cart helper gets the same quantity text before the server request is made.
        cartSaveHelper?.addToCart(quantity, "")
        // The request runs through ActionDispatcher with the presenter and this FoodCart, and only
        // while the presenter has a view.
        presenter.view?.let { app.callbacks.ActionDispatcher(presenter, 1, foodCart, null).run(it) }
    }

    /** Opens the product: its detail is fetched, then shown or added. */
    fun handleFoodClick(productId: Int?, value: String?) {
        // retryAddToCart is left as it is, so the detail only stops the loader unless a cart
        // change is already waiting.
        presenter.getFoodItemDetail(productId)
    }

    /** A quantity change from a row: the product's detail is fetched before the cart is changed. */
    fun resizeOrderMenu(productId: Int?, newQuantity: Int?) {
        // For example, a row set to 3 stores "3"; a null quantity stores null, which addToCart
        // sends as 0.
        quantity = newQuantity?.toString()
        retryAddToCart = true
        presenter.getFoodItemDetail(productId)
    }

    fun removeFromCart(productId: Int?) {
        // Removal is a change to quantity 0 through the same detail-then-add path.
        quantity = "0"
        retryAddToCart = true
        presenter.getFoodItemDetail(productId)
    }

    fun onAddToCartFailed() {
        // The pending change is dropped; a signed-out user is sent to LoginActivity with the
        // splash screen skipped.
        retryAddToCart = false
        if (!Util.isLoggedIn()) {
            BaseMvpActivity.skipSplashScreen = true
            startActivity(Intent(activity, LoginActivity::class.java))
        }
    }

    /** isFavourite is the current state: true removes the favourite, anything else adds it. */
    fun toggleFoodFavourite(isFavourite: Boolean?, productId: String?) {
        // A signed-out user goes the same way as a failed add: to the login screen.
        if (!Util.isLoggedIn()) {
            onAddToCartFailed()
            return
        }
        val favouriteItem = FavouriteItem()
        favouriteItem.vendorId = restaurant?.restaurantId
        favouriteItem.productId = productId
        // For example, true sends "Remove" and sets the flag to false; null or false sends "Add"
        // and sets it to true, before the server answers.
        favouriteItem.action = if (isFavourite == true) "Remove" else "Add"
        currentFood?.isFavourite = isFavourite != true
        presenter.makeFoodFavouriteUnFavourite(favouriteItem)
    }

    fun scrollToSubCategory() {
        // indexOfFirst returns -1 when no sub category matches, and then the list does not scroll.
        val position = subCategories.indexOfFirst { it.subCategoryId == pendingSubCategoryId }
        if (position >= 0) (binding?.recyclerView?.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(position, 0)
    }

    fun scrollToProduct(productId: Int?, mode: Int?) {
        // Scrolls to the top of the sub category whose products contain productId, not to the
        // product's own row.
        val position = subCategories.indexOfFirst { category -> category.products?.any { it.productId == productId } == true }
        if (position >= 0) (binding?.recyclerView?.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(position, 0)
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /**
     * Shared by every instance: set by other screens, then read and cleared in onResume.
     */
    companion object {
        /** Set when a favourite changed on the favourites page. */
        var shouldRefreshMenu = false

        /** Set when the cart changed elsewhere. */
        var needsRefresh = false
    }
}
