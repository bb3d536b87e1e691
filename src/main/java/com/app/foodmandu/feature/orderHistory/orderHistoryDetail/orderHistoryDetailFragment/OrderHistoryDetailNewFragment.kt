/*
 * Shows one order and drives its actions through the presenter. onViewCreated reads the order id,
 * wires every button to a throttled listener and calls setupViews, which dispatches the load; the
 * presenter answers through showOrderDetails and showOrderStatus, and those cache the order,
 * items, status, cancel, support and tip data in fields that the listeners read later. Reordering
 * is a chain of callbacks: the reorder button, then the optional existing-basket dialog and
 * onContinueClicked, then showEmptyState, showQuantity and finally showCart, each step sending the
 * next action. The binding exists only between onCreateView and onDestroyView, so every callback
 * either uses a null-safe call or returns when it is gone.
 */
package com.app.foodmandu.feature.orderHistory.orderHistoryDetail.orderHistoryDetailFragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.callbacks.OrderHistoryDetailViewAction
import app.dispatch2.ViewActionDispatcher
import com.app.foodmandu.R
import com.app.foodmandu.databinding.FragmentOrderHistoryDetailNewBinding
import com.app.foodmandu.feature.base.BaseMvpActivity
import com.app.foodmandu.feature.base.BaseMvpFragment
import com.app.foodmandu.model.Food
import com.app.foodmandu.model.OrderHistory
import com.app.foodmandu.model.ShoppingCart
import com.app.foodmandu.model.listener.FinishListener
import com.app.foodmandu.model.listener.OnClickListener
import com.app.foodmandu.model.orderHistoryDetail.CancelOrder
import com.app.foodmandu.model.orderHistoryDetail.CancelTip
import com.app.foodmandu.model.orderHistoryDetail.CustomerSupport
import com.app.foodmandu.model.orderHistoryDetail.OrderStatusMain
import com.app.foodmandu.mvpArch.feature.cart.cancelTip.CancelTipDialogFragment
import com.app.foodmandu.mvpArch.feature.cart.cartActivity.CartActivity
import com.app.foodmandu.mvpArch.feature.cart.existingItems.ExistingItemsDialogFragmentNew
import com.app.foodmandu.mvpArch.feature.cart.existingItems.OnIsGuestClicked
import com.app.foodmandu.mvpArch.feature.reOrder.ReOrderDataClass
import com.app.foodmandu.util.DialogUtil
import com.app.foodmandu.util.extensions.setThrottledClickListener
import com.app.foodmandu.util.routes.Routes
import com.app.foodmandu.mvpArch.feature.vendorTypeChecker.VendorTypeCheckerActivity

/**
 * One order's detail: its items, status, rider and support contacts, with bookmark, reorder,
 * cancel, rating and rider tracking. The order id comes in the "orderId" argument.
 */
class OrderHistoryDetailNewFragment : BaseMvpFragment<OrderHistoryDetailView, OrderHistoryDetailPresenter>(),
    OrderHistoryDetailView, ShowItemInBaskedUIFragment, OnIsGuestClicked {

    /**
     * Assigned in onCreateView and cleared in onDestroyView; presenter callbacks that arrive while
     * it is null still update the cached fields but touch no views.
     */
    var binding: FragmentOrderHistoryDetailNewBinding? = null
    /**
     * Exposed as a plain field so Java callers can read and write it without accessors.
     */
    @JvmField
    var orderId: String? = null
    /**
     * Null until the first load returns; until then onContinueClicked, showQuantity and
     * hideRefreshing stop at the missing vendorId.
     */
    var orderHistory: OrderHistory? = null
    /**
     * Star-projected, so each element is cast to Food when rows are built; an element of any other
     * type throws ClassCastException there.
     */
    var foodList: ArrayList<*>? = null
    var orderStatus: OrderStatusMain? = null
    var cancelOrder: CancelOrder? = null
    var customerSupport: CustomerSupport? = null
    var cancelTip: CancelTip? = null
    /**
     * Refreshed on every showOrderDetails, falling back to false when the order is null, and used
     * only to pick the bookmark icon.
     */
    var isBookmarked = false
    // true while the items panel is expanded, as it opens
    var hasPendingUpdate = true
    /**
     * Written by showCallDialog just before the confirmation dialog reads it as the dialog's
     * message.
     */
    var callNumber: String? = null
    /**
     * Taken from the latest status; null when the status or its rider is absent.
     */
    var deliveryBoyId: String? = null

    override fun createPresenter(): OrderHistoryDetailPresenter = OrderHistoryDetailPresenter()

    /**
     * The host activity, or null once the fragment is detached.
     */
    override fun getActivityContext(): Context? = activity

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        binding = FragmentOrderHistoryDetailNewBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped to hold no views after they
        // are destroyed.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reads back the id stored by newInstance; when it is absent, orderId is null and
        // setupViews loads nothing.
        orderId = arguments?.getString("orderId")
        // Pull-to-refresh reloads the whole order; the spinner is stopped by hideLoading,
        // showOrderDetails, onReorderComplete or hideRefreshing.
        binding?.refreshLayout?.setOnRefreshListener { setupViews() }
        binding?.ivShowItems.setThrottledClickListener(ShowItemsPanelClickListener(this))
        binding?.ivHideItems.setThrottledClickListener(HidePanelClickListener(this))
        binding?.bookmarkLayout?.ivBookmark.setThrottledClickListener(BookmarkClickListener(this))
        binding?.tvVendorName.setThrottledClickListener(VendorActionClickListener(this))
        binding?.btnCancelOrder.setThrottledClickListener(CancelOrderClickListener(this))
        binding?.btnCallRider.setThrottledClickListener(CallDeliveryBoyClickListener(this))
        binding?.btnCallSupport.setThrottledClickListener(CallSupportClickListener(this))
        binding?.btnChat.setThrottledClickListener(DispatchActionClickListener(this))
        binding?.btnTrackRider.setThrottledClickListener(TrackDeliveryClickListener(this))
        binding?.btnRate.setThrottledClickListener(RatingButtonClickListener(this))
        // Before the first load cancelTip is null, so the dialog receives a null alert message.
        binding?.btnCancelTip.setThrottledClickListener(object : OnClickListener {
            override fun onClicked() {
                // The rider tip is cancelled with reasons; once done, the order is reloaded.
                CancelTipDialogFragment(orderId, cancelTip?.cancelTipAlertMsg, object : FinishListener {
                    override fun onFinish() {
                        setupViews()
                    }
                }).show(childFragmentManager, "CancelTipDialogFragment")
            }
        })
        binding?.btnReorder.setThrottledClickListener(object : OnClickListener {
            override fun onClicked() {
                // A basket already held for this vendor is shown first; going on empties it (onContinueClicked).
                if (ShoppingCart.findByRestaurantId(orderHistory?.vendorId) != null) {
                    // Shown under the tag that onContinueClicked later looks up to dismiss it.
                    ExistingItemsDialogFragmentNew(this@OrderHistoryDetailNewFragment).apply {
                        arguments = Bundle().apply { putString("INTENT_EXISTING_CART_ID", orderHistory?.vendorId) }
                    }.show(childFragmentManager, "ExistingItemsDialogFragment")
                } else {
                    // No basket is held for this vendor, so the reorder is sent at once.
                    showEmptyState()
                }
            }
        })
        // First load of the order once every listener is in place.
        setupViews()
    }

    /**
     * (Re)loads the order from the server.
     */
    fun setupViews() {
        // Without an order id nothing is requested and the refresh spinner is left as it is.
        val id = orderId ?: return
        // presenter.view is null while the view is detached, and then no request is dispatched.
        presenter.view?.let { OrderHistoryDetailViewAction(presenter, id, 0).run(it) }
    }

    fun openRatingScreen() {
        Routes.openFeedback(context, orderId, 0, 0, null)
    }

    fun showCallDialog(number: String) {
        callNumber = number
        showCallConfirmation()
    }

    /**
     * Sends the reorder; the cart that results opens in showQuantity.
     */
    override fun showEmptyState() {
        // The id must parse as an Int: "1234" sends reorder 1234, while "AB12" or null makes the
        // reorder return silently.
        val id = orderId?.toIntOrNull() ?: return
        presenter.view?.let { ViewActionDispatcher(presenter, ReOrderDataClass(id), 5).run(it) }
    }

    /** The existing-items dialog's proceed: the vendor's basket is deleted, then the reorder goes (showEmptyState). */
    override fun onContinueClicked() {
        (childFragmentManager.findFragmentByTag("ExistingItemsDialogFragment") as? ExistingItemsDialogFragmentNew)?.dismiss()
        // Without a loaded order there is no vendor whose basket could be deleted, so the chain
        // stops here.
        val vendorId = orderHistory?.vendorId ?: return
        presenter.view?.let { OrderHistoryDetailViewAction(presenter, vendorId, 1).run(it) }
    }

    override fun hideLoading() {
        binding?.refreshLayout?.isRefreshing = false
    }

    /** The reorder's basket is made: the baskets are fetched and stored, then showCart opens the vendor's one. */
    override fun showQuantity(totalQuantity: Int?) {
        // A null quantity means no basket was made, so nothing is fetched or opened.
        if (totalQuantity == null) return
        val vendorId = orderHistory?.vendorId ?: return
        presenter.view?.let { OrderHistoryDetailViewAction(presenter, vendorId, 3).run(it) }
    }

    override fun onReorderComplete() {
        binding?.refreshLayout?.isRefreshing = false
    }

    /** The restaurant's availability check passed: the vendor router opens it. */
    override fun hideRefreshing() {
        binding?.refreshLayout?.isRefreshing = false
        val vendorId = orderHistory?.vendorId ?: return
        // The vendor id travels as the "vendorId" extra.
        startActivity(android.content.Intent(requireContext(), VendorTypeCheckerActivity::class.java).putExtra("vendorId", vendorId))
    }

    override fun showOrderDetails(orderHistory: OrderHistory?, foodList: ArrayList<*>?, compositeCart: java.util.List<*>?, orderStatus: OrderStatusMain?, cancelOrder: CancelOrder?, customerSupport: CustomerSupport?, cancelTip: CancelTip?) {
        // The spinner stops before the binding check so a reload always ends its refresh state.
        binding?.refreshLayout?.isRefreshing = false
        this.orderHistory = orderHistory
        this.foodList = foodList
        this.orderStatus = orderStatus
        this.cancelOrder = cancelOrder
        this.customerSupport = customerSupport
        this.cancelTip = cancelTip
        isBookmarked = orderHistory?.isBookmarked ?: false
        // Every field is cached above before this check, so listeners see the new data even when
        // the view is already gone.
        val binding = binding ?: return
        binding.bookmarkLayout.ivBookmark.setImageResource(
            if (isBookmarked) R.drawable.ic_bookmark_active_primary else R.drawable.ic_bookmark_primary
        )
        binding.tvOrderNumber.text = orderHistory?.orderNumber
        binding.tvVendorName.text = orderHistory?.vendorName
        binding.tvOrderDate.text = orderHistory?.orderDateFormatted
        binding.tvOrderTotal.text = orderHistory?.orderTotal
        // Rows are rebuilt on each load; clearing first keeps a reload from appending a second
        // copy of every item.
        binding.itemsContainer.removeAllViews()
        val listener = FoodItemClickListener(this)
        // Each row captures its own index, which is what FoodItemClickListener receives on a
        // click.
        foodList?.forEachIndexed { position, item ->
            val food = item as Food
            val row = TextView(context)
            row.text = getString(R.string.order_detail_item, food.quantity.toInt(), food.name)
            // These values are raw pixels, not dp.
            row.setPadding(16, 8, 16, 8)
            row.setOnClickListener { listener.onClick(position) }
            binding.itemsContainer.addView(row)
        }
        // Visible only when cancellation is allowed (null counts as not allowed) and at least one
        // cancel option exists; for example, an allowed order with an empty option list hides the
        // button.
        binding.btnCancelOrder.visibility =
            if (orderHistory?.isAllowCancellation != true || cancelOrder?.cancelOptionsList.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.btnCallSupport.visibility =
            if (customerSupport?.phone.isNullOrEmpty()) View.GONE else View.VISIBLE
        // Comparing with true makes a null support object or flag hide the chat button.
        binding.btnChat.visibility = if (customerSupport?.isShowChatOption == true) View.VISIBLE else View.GONE
        binding.btnRate.visibility = if (orderHistory?.allowRating == true) View.VISIBLE else View.GONE
        binding.btnCancelTip.visibility = if (cancelTip?.canCancelTip == true) View.VISIBLE else View.GONE
    }

    /**
     * The cancel went through and no basket came back: the order is reloaded with its new status.
     */
    override fun showOrderCancelled() {
        setupViews()
    }

    override fun showTitle(title: String?) {
        binding?.tvTitle?.text = title
    }

    /**
     * The cancelled order's items, or a reorder's, are in a basket: the order is reloaded and the basket's cart opens on
     * top of this screen, as the baskets list opens it (CartOpenClickListener).
     */
    override fun showCart(cart: ShoppingCart?) {
        setupViews()
        BaseMvpActivity.skipSplashScreen = true
        // CLEAR_TOP removes any activities above an existing CartActivity in its task; with a null
        // cart both the restaurant id and store extras are null.
        startActivity(Intent(requireContext(), CartActivity::class.java).putExtra("isCartActionbar", true)
            .putExtra("cartRestaurantId", cart?.getmRestaurantId()).putExtra("STORE", cart?.vendorType)
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP))
    }

    override fun showOrderStatus(statusMain: OrderStatusMain?) {
        orderStatus = statusMain
        // Null when the status carries no rider.
        deliveryBoyId = statusMain?.deliveryBoy?.id
        val binding = binding ?: return
        binding.tvOrderStatus.text = statusMain?.title
        // Tracking and calling buttons appear only when the rider's flags are explicitly true.
        binding.btnTrackRider.visibility =
            if (statusMain?.deliveryBoy?.isTrackRiderAvailable == true) View.VISIBLE else View.GONE
        binding.btnCallRider.visibility =
            if (statusMain?.deliveryBoy?.isCallRiderAvailable == true) View.VISIBLE else View.GONE
    }

    override fun showCallConfirmation() {
        // The same string serves as title and confirm label, with callNumber as the message; the
        // listener receives this fragment.
        DialogUtil.showConfirmDialog(context, getString(R.string.order_detail_call), callNumber,
            getString(R.string.order_detail_call), getString(R.string.order_detail_no),
            CallConfirmationDialogListener(this))
    }

    companion object {
        /**
         * Callable from Java as a static method on the class.
         */
        @JvmStatic
        fun showCallDialog(fragment: OrderHistoryDetailNewFragment, number: String) {
            fragment.showCallDialog(number)
        }

        /**
         * The id is stored under "orderId", the key onViewCreated reads.
         */
        fun newInstance(orderId: String?): OrderHistoryDetailNewFragment {
            val fragment = OrderHistoryDetailNewFragment()
            fragment.arguments = Bundle().apply { putString("orderId", orderId) }
            return fragment
        }
    }
}
