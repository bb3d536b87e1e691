/*
 * Shows the stored cart lines of one restaurant, lets the user edit them, and shows the server's
 * totals before opening checkout. loadCart reads the local lines and shows them through a single
 * CartItemAdapter over foodList, then asks the presenter for totals, which come back in
 * showCartTotals. Every edit (item sheet, remove icon, add-ons dialog, server update) ends in
 * loadCart again. Without a restaurant id, it first picks the newest server basket. An empty cart,
 * a failed basket request or a cleared cart finishes the host activity.
 */
package com.app.foodmandu.mvpArch.feature.cart.cartFragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.dispatch2.ViewActionDispatcher
import app.callbacks4.CartFragmentClickListener
import app.callbacks4.CartItemAction
import com.app.foodmandu.R
import com.app.foodmandu.databinding.CartFragmentNewBinding
import com.app.foodmandu.enums.OrderType
import com.app.foodmandu.feature.cart.recommendationDialog.RecommendationsBasketDialogFragment
import com.app.foodmandu.model.Food
import com.app.foodmandu.model.Restaurant
import com.app.foodmandu.model.ShoppingCart
import com.app.foodmandu.model.ShoppingCartTotalMain
import com.app.foodmandu.model.ShoppingCartTotals
import com.app.foodmandu.model.event.CartChangeEvent
import com.app.foodmandu.model.response.GeneralSuccessResponse
import com.app.foodmandu.model.restaurant.FoodItemsDto
import com.app.foodmandu.mvpArch.feature.base.MasterFragmentNew
import com.app.foodmandu.mvpArch.feature.cart.cartCheckout.CartCheckoutFragment
import com.app.foodmandu.mvpArch.feature.shared.adapter.cartItem.CartItemAdapter
import com.app.foodmandu.mvpArch.feature.shared.adapter.cartSubTotal.CartSubTotalAdapter
import com.app.foodmandu.mvpArch.feature.storeCartDialog.StoreEditCartBottomSheet
import com.app.foodmandu.util.Util
import com.app.foodmandu.util.extensions.applySchedulers
import com.google.android.material.bottomsheet.BottomSheetDialog
import io.reactivex.Single
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * The cart of one restaurant (argument cartRestaurantId): its items, home delivery or pickup, the
 * totals, and the way on to checkout.
 */
class CartFragment : MasterFragmentNew<CartFragmentView, CartFragmentPresenter>(), CartFragmentView {

    /**
     * Null before onCreateView and after onDestroyView, so every use goes through ?. and is
     * skipped while no view exists.
     */
    @JvmField
    var binding: CartFragmentNewBinding? = null
    /** Home delivery is the choice the screen opens with. */
    @JvmField
    var optionSelected = true
    /**
     * Sent to checkout as intent_order_type; it starts as home delivery, matching optionSelected.
     */
    @JvmField
    var orderType = OrderType.HOMEDELIVERY
    @JvmField
    var restaurantId: String? = null
    @JvmField
    var vendorId: String? = null
    @JvmField
    var selectedFood: Food? = null
    @JvmField
    var editCartBottomSheet: StoreEditCartBottomSheet? = null
    @JvmField
    var quantity: String? = null
    @JvmField
    var bottomSheetDialog: BottomSheetDialog? = null
    /**
     * Holds the same restaurant id as restaurantId and vendorId whenever that id is known.
     */
    var idString: String? = null
    private var storeName: String? = null
    /**
     * The last totals response; openRecommendations reads its product recommendation, so the
     * dialog gets null before the first totals arrive.
     */
    private var cartTotalMain: ShoppingCartTotalMain? = null
    private var itemAdapter: CartItemAdapter? = null
    /**
     * The adapter keeps this same list, so it is cleared and refilled in place; assigning a new
     * list would leave the adapter showing the old one.
     */
    private val foodList = ArrayList<Food>()
    /**
     * Rows of the last totals response; openCheckout searches them for the delivery charge row.
     */
    private val totalsList = ArrayList<ShoppingCartTotals?>()

    override fun createPresenter(): CartFragmentPresenter = CartFragmentPresenter()

    override fun getActivityContext(): Context? = activity

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.cart_fragment_new, container, false)
        binding = CartFragmentNewBinding.bind(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // All three ids start from the cartRestaurantId argument; a missing argument sends
        // loadCart down its server path.
        restaurantId = arguments?.getString("cartRestaurantId")
        vendorId = restaurantId
        idString = restaurantId
        storeName = arguments?.getString("STORE")
        // The two option views are selected opposite each other from optionSelected, so the screen
        // opens with home delivery marked.
        binding?.homeDeliveryView?.isSelected = optionSelected
        binding?.pickupView?.isSelected = !optionSelected
        // Each click listener gets this fragment and a different kind number for each control.
        binding?.homeDeliveryView?.setOnClickListener(CartFragmentClickListener(this, 0))
        binding?.pickupView?.setOnClickListener(CartFragmentClickListener(this, 1))
        binding?.ivBack?.setOnClickListener(CartFragmentClickListener(this, 2))
        binding?.tvClearCart?.setOnClickListener(CartFragmentClickListener(this, 3))
        binding?.btnCheckout?.setOnClickListener { openCheckout() }
        binding?.tvRecommendation?.setOnClickListener { openRecommendations() }
        binding?.rvCartItems?.layoutManager = LinearLayoutManager(context)
        binding?.rvCartTotals?.layoutManager = LinearLayoutManager(context)
        loadCart()
    }

    /** Shows the stored items of this restaurant, then asks the server for the cart's totals. */
    fun loadCart() {
        // Opened with no restaurant (openCart, as after a reorder): the baskets come from the server as the Cart tab
        // gets them, and the newest one is shown.
        if (restaurantId == null) {
            // The access-token Single is chained into the basket fetch, and the subscription is
            // added to the presenter's disposables with its other requests.
            @Suppress("UNCHECKED_CAST")
            (presenter.newResultSingle() as Single<String?>).flatMap { presenter.shoppingCartInteractor.repository.fetchShoppingCart(it, presenter.disposables) }
                .applySchedulers()?.subscribe({ carts ->
                    val id = carts.maxByOrNull { it.shoppingCartId }?.getmRestaurantId() ?: return@subscribe onEmptyCart()
                    // The newest basket is the one with the largest shoppingCartId, e.g. ids 41
                    // and 57 give 57; an empty list makes maxByOrNull null and ends in
                    // onEmptyCart. With the ids set, the recursive loadCart takes the local path.
                    restaurantId = id; vendorId = id; idString = id
                    loadCart()
                }, { onEmptyCart() })?.let { presenter.disposables?.add(it) }
            // The local lines are read only by the recursive call, after the server has named the
            // restaurant.
            return
        }
        // Local lines stored for this restaurant; if there are none, nothing is shown and the
        // screen closes.
        val foods = Food.getFoodByRestaurantid(restaurantId)
        if (foods.isNullOrEmpty()) {
            onEmptyCart()
            return
        }
        showFoods(foods)
        // Its reply arrives in showCartTotals. The ?: "" only satisfies the type, because a var
        // property can't be smart-cast; the null case returned above.
        presenter.fetchCart(requireContext(), subTotal().toFloat(), restaurantId ?: "", null)
    }

    /** Each line's price times its quantity (a stored line's totalPrice is its unit price). */
    private fun subTotal(): Double = foodList.sumOf { it.price * it.quantity }

    private fun showFoods(foods: List<Food>) {
        // Refilled in place so the adapter built below keeps seeing the current lines.
        foodList.clear()
        foodList.addAll(foods)
        val adapter = itemAdapter
        // The adapter is built on the first call only; later calls just redraw it, because it
        // already holds foodList.
        if (adapter == null) {
            // The count callback closes the screen when the last line goes (count 0) and reloads
            // otherwise; the restaurant id is passed as an Int, null when it isn't numeric.
            itemAdapter = CartItemAdapter(
                requireContext(),
                restaurantId?.toIntOrNull(),
                foodList,
                { count -> if (count == 0) onEmptyCart() else loadCart() },
                { position -> openItem(position) },
                // The row and its name: the item's edit sheet.
                { position -> openItem(position) },
                // The row's remove icon (quantity 0): the quantity goes to the server.
                { quantity, food -> CartItemAction(this, 1).invoke(food.foodId, quantity.toString()) }
            )
            binding?.rvCartItems?.adapter = itemAdapter
        } else {
            adapter.notifyDataSetChanged()
        }
        // The count is the number of lines, not the sum of quantities: two of one dish and one of
        // another show 2.
        onCartCountChanged(foodList.size)
    }

    /** Fetches the tapped item's details; onFoodItemLoaded opens its edit sheet. */
    private fun openItem(position: Int) {
        // A position outside the list, such as a stale tap, does nothing.
        val food = foodList.getOrNull(position) ?: return
        // Kept so onFoodItemLoaded can copy this line's quantity into the edit sheet.
        selectedFood = food
        // The details request runs only while the presenter has a view; the dispatcher gets the
        // food id and kind 19.
        presenter.view?.let { ViewActionDispatcher(presenter, food.foodId, 19).run(it) }
    }

    /** Opens checkout over the cart with the restaurant, order type, cart id, delivery charge and subtotal. */
    private fun openCheckout() {
        // Without a stored cart for this restaurant, checkout isn't opened.
        val cart = ShoppingCart.findByRestaurantId(restaurantId) ?: return
        // A restaurant missing from local storage is replaced by an empty one that carries only
        // the id.
        val restaurant = Restaurant.searchByResturantId(restaurantId) ?: Restaurant().also { it.restaurantId = restaurantId }
        var deliveryCharge = ""
        // The value of the row labelled exactly DELIVERY CHARGE is passed on. If several rows
        // match, the last one wins; if none match, the charge is an empty string.
        for (total in totalsList) {
            if (total?.label.equals("DELIVERY CHARGE")) deliveryCharge = total?.value ?: ""
        }
        val arguments = Bundle()
        arguments.putSerializable("intent_restaurant_data_cart", restaurant)
        arguments.putSerializable("intent_order_type", orderType)
        arguments.putSerializable("intent_cart_id", cart.shoppingCartId.toString())
        arguments.putSerializable("intent_delivery_charge", deliveryCharge)
        // Recomputed from the local lines, e.g. 150 × 2 plus 80 × 1 gives 380.0, sent as a Float.
        arguments.putSerializable("intent_subtotal", subTotal().toFloat())
        arguments.putBoolean("is_from_reorder", false)
        arguments.putString("STORE", storeName)
        val checkout = CartCheckoutFragment()
        checkout.arguments = arguments
        // Added over the cart rather than replacing it, and put on the back stack, so Back returns
        // to this cart with its state.
        requireActivity().supportFragmentManager.beginTransaction()
            .add(R.id.cart_dialog_layout, checkout, "CartCheckoutFragment")
            .addToBackStack("CartCheckoutFragment")
            .commit()
    }

    override fun showCartLoader() {
        showLoader()
    }

    override fun onCartCountChanged(itemCount: Int?) {
        // A null count is shown as 0.
        binding?.tvItemCount?.text = getString(if ((itemCount ?: 0) > 1) R.string.have_items_in_cart else R.string.have_items_in_cart_multiple, (itemCount ?: 0).toString())
    }

    override fun showCartTotals(cartTotals: ShoppingCartTotalMain?) {
        Util.dismissProgress()
        cartTotalMain = cartTotals
        val items = cartTotals?.shoppingCartItems
        // Server lines replace the local ones only when the response has some; an empty or missing
        // list leaves what loadCart showed.
        if (!items.isNullOrEmpty()) showFoods(items)
        // The totals rows are replaced, and a new adapter is set on each response.
        totalsList.clear()
        cartTotals?.shoppingCartTotalsList?.let { totalsList.addAll(it) }
        binding?.rvCartTotals?.adapter = CartSubTotalAdapter(context, totalsList, false, null, null, null)
        // The vendor name from the server wins; the STORE argument is the fallback.
        binding?.tvStoreName?.text = cartTotals?.vendor?.vendorName ?: storeName
        // The link shows only when a recommendation exists and has at least one food; otherwise it
        // is hidden.
        val recommendation = cartTotals?.productRecommendation?.takeIf { it.foodList.isNotEmpty() }
        binding?.tvRecommendation?.text = recommendation?.linkTitle
        binding?.tvRecommendation?.visibility = if (recommendation == null) View.GONE else View.VISIBLE
    }

    /** The recommended add-ons of the last totals, offered in their dialog; what it adds comes back as a CartChangeEvent. */
    private fun openRecommendations() {
        val dialog = RecommendationsBasketDialogFragment()
        dialog.arguments = Bundle().apply {
            putSerializable("INTENT_FOOD_RECOMMENDATION", cartTotalMain?.productRecommendation)
            // A restaurant without a stored cart sends cart id 0.
            putInt("INTENT_SHOPPING_CART_ID", ShoppingCart.findByRestaurantId(restaurantId)?.shoppingCartId ?: 0)
        }
        dialog.show(requireActivity().supportFragmentManager, null)
    }

    /** The cart changed elsewhere (the add-ons dialog): it is shown again. */
    @Subscribe
    fun onEvent(event: CartChangeEvent?) {
        loadCart()
    }

    override fun onResume() {
        super.onResume()
        // Registered only while resumed, so cart events reach this screen just while it is in
        // front. The matching unregister in onPause keeps EventBus from rejecting a second
        // register.
        EventBus.getDefault().register(this)
    }

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
    }

    override fun onEmptyCart() {
        Util.dismissProgress()
        // Finishing the host activity is how an empty cart leaves this screen.
        activity?.finish()
    }

    override fun showCartMessage(message: String) {
        Util.dismissProgress()
        showMessage(message)
    }

    override fun onItemsUpdated(count: Int?, items: List<ShoppingCartTotals>) {
        // The given count and items are not used; the sheet closes and the cart is read again.
        editCartBottomSheet?.dismiss()
        loadCart()
    }

    override fun makeFoodFavouriteUnFavouriteSuccess(response: GeneralSuccessResponse?) {
        Util.dismissProgress()
    }

    override fun onFoodItemLoaded(item: FoodItemsDto) {
        Util.dismissProgress()
        // The sheet opens with the tapped line's quantity; a null selectedFood leaves it null.
        item.quantity = selectedFood?.quantity?.toInt()
        // The sheet's callbacks work as follows: a dismissal reloads the cart; a quantity change
        // goes through CartItemAction kind 1; removal sends "0" through the same kind; and the
        // last callback uses kind 0 with no quantity.
        val sheet = StoreEditCartBottomSheet(
            item,
            { loadCart() },
            { productId: Int?, quantity: String -> CartItemAction(this, 1).invoke(productId, quantity) },
            { productId: Int? -> CartItemAction(this, 1).invoke(productId, "0") },
            { productId: Int?, _: Boolean -> CartItemAction(this, 0).invoke(productId, null) }
        )
        // Kept so onItemsUpdated and onProductUpdated can close it.
        editCartBottomSheet = sheet
        sheet.show(requireActivity().supportFragmentManager, "storeEditCartBottomSheet")
    }

    override fun onCartRefreshed() {
        loadCart()
    }

    /** A product's cart line changed on the server: the edit sheet closes and the cart is shown again. */
    override fun onProductUpdated(productId: Int?) {
        editCartBottomSheet?.dismiss()
        loadCart()
    }

    override fun onRequestFailed(message: String) {
        Util.dismissProgress()
        showMessage(message)
    }

    override fun onCartCleared() {
        Util.dismissProgress()
        // A cleared cart leaves the screen the same way an empty one does.
        activity?.finish()
    }

    override fun onDestroyView() {
        // Dropped before super so view references don't outlive the view; later callbacks then
        // skip their binding updates.
        binding = null
        super.onDestroyView()
    }
}
