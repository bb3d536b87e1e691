/*
 * Shows a paged order history list in which every load first asks the presenter for pending orders
 * and, once that answer arrives, requests the first page of completed orders, whose rows fill the
 * shared orders list. Scrolling past the end requests further completed pages. A swipe, the coin
 * toggle or a resume with the reset flag set clears the filter and reloads, while the filter
 * screen's result sets the restaurant and dates. The adapter and the item actions read orders by
 * position, so each change to it is followed by an adapter notification.
 */
package com.app.foodmandu.mvpArch.feature.orderHistory

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.dispatch2.QuantityChangeHandler
import com.app.foodmandu.R
import com.app.foodmandu.databinding.FragmentOrderHistoryFragmentNewBinding
import com.app.foodmandu.enums.OrderStatus
import com.app.foodmandu.feature.base.BaseMvpFragment
import com.app.foodmandu.model.OrderHistory
import com.app.foodmandu.model.Restaurant
import com.app.foodmandu.model.event.FeedbackSuccessEvent
import com.app.foodmandu.model.event.OrderDetailEvent
import com.app.foodmandu.model.listener.OnClickListener
import com.app.foodmandu.model.response.GeneralSuccessResponse
import com.app.foodmandu.mvpArch.feature.orderHistoryFilter.OrderHistoryFilterActivity
import com.app.foodmandu.util.Util
import com.app.foodmandu.util.customView.EndlessNestedScrollViewScrollListener
import com.app.foodmandu.util.customView.HorizontalDividerItemDecoration
import com.app.foodmandu.util.extensions.setThrottledClickListener
import com.app.foodmandu.util.moreConstants.Constants
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class OrderHistoryFragmentNew : BaseMvpFragment<OrderHistoryView, OrderHistoryPresenter>(), OrderHistoryView ,
        SwipeRefreshLayout.OnRefreshListener{

    private lateinit var layoutManager: androidx.recyclerview.widget.LinearLayoutManager
    var adapter: OrderHistoryAdapterNew? = null
    /**
     * Created in onViewCreated; onOrdersLoaded clears its dataLoading flag when a completed page,
     * or a null answer for one, comes back.
     */
    private var scrollCallback: EndlessNestedScrollViewScrollCallback?=null
    /**
     * Page of completed orders last requested; every load sets it to 1, and it steps back when a
     * later page comes back empty, so the next scroll asks for that page again.
     */
    private var page:Int = 0
    private var filterApplied = false
    private var startDate:String? = null
    private var endDate:String? = null
    private var selectedPosition = 0
    private var restaurant: Restaurant? = null
    val orders = ArrayList<OrderHistory?>()

    /**
     * Sent to the presenter as coinType 1 when set and 0 otherwise; the coin icon flips it and
     * onRefresh clears it.
     */
    private var toggleFlag = false
    private var binding:FragmentOrderHistoryFragmentNewBinding? = null

    inner class EndlessNestedScrollViewScrollCallback(manager: androidx.recyclerview.widget.LinearLayoutManager) : EndlessNestedScrollViewScrollListener(manager) {
        override fun loadNextPage() {
            // Skips paging while the list is empty, as it is during a fresh load because
            // loadOrders clears it.
            if (orders.size > 0) {
                page += 1
                if (adapter != null) {
                    // null item acts as the loading footer
                    orders.add(null)
                    adapter?.notifyItemInserted(orders.size - 1)
                }
                // Only a filtered load passes the restaurant id; the dates are passed either way
                // and stay null until a filter result sets them.
                if (filterApplied) {
                    presenter.fetchOrders(page, OrderStatus.COMPLETED, restaurant?.restaurantId.toString(),if (toggleFlag) 1 else 0, startDate, endDate)
                } else {
                    presenter.fetchOrders(page, OrderStatus.COMPLETED, null,if (toggleFlag) 1 else 0, startDate, endDate)
                }
            }
        }
    }

    private var firstResume = true

    override fun createPresenter(): OrderHistoryPresenter {
        return OrderHistoryPresenter()
    }

    override fun getActivityContext(): Context? = activity

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentOrderHistoryFragmentNewBinding.inflate(layoutInflater)
        return binding!!.root
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register call in onViewCreated.
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        logAnalyticsEvent("Order History")
        if (this.firstResume) {
            this.firstResume = false
        }
        // equals(true) holds only when the flag is the boolean true, and then the list is reset as
        // a swipe would reset it.
        if (Constants.resetOrderHistory.equals(true)) {
            onRefresh()
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)

        binding?.layoutToolbar?.tvTitle?.text = getString(R.string.text_order_hisotry)
        binding?.layoutToolbar?.ivBack?.visibility = View.VISIBLE
        binding?.layoutToolbar?.ivBack?.setOnClickListener { activity?.onBackPressed() }
        // Flipping the coin mode drops any filter and reloads from page 1 with the new coinType.
        binding?.layoutToolbar?.ivCoin.setThrottledClickListener(object : OnClickListener {
            override fun onClicked() {
                toggleFlag = !toggleFlag
                binding?.layoutToolbar?.ivCoin?.setImageResource(if (toggleFlag) R.drawable.ic_coin_new_filled_24dp else R.drawable.ic_coin_new_non_filled_27dp)
                binding?.rvOrderHistory?.visibility=View.VISIBLE
                filterApplied = false
                restaurant = null
                startDate  = null
                endDate  = null
                loadOrders(null)
            }

        })
        binding?.layoutToolbar?.ivFilter.setThrottledClickListener(object : OnClickListener {
            override fun onClicked() {
                // Request code 100 is the one onActivityResult checks; the last selected position
                // goes along to the filter screen.
                startActivityForResult(Intent(activity, OrderHistoryFilterActivity::class.java)
                        .putExtra("selected_position", selectedPosition), 100)
                if (activity != null) {
                    activity?.overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out)
                }
            }

        })
        layoutManager = androidx.recyclerview.widget.LinearLayoutManager(context)
        binding?.rvOrderHistory?.setLayoutManager(layoutManager)
        binding?.let {
            val decoration = HorizontalDividerItemDecoration()
            context?.let { ctx -> decoration.divider = ctx.getDrawable(R.drawable.separator_white_right_space) }
            it.rvOrderHistory.addItemDecoration(decoration)
        }
        binding?.rvOrderHistory?.setNestedScrollingEnabled(false)
        // A row opens the order's detail; the bookmark, rating and feedback views act on its
        // position in orders.
        adapter = OrderHistoryAdapterNew(context, orders, OrderStatus.COMPLETED, QuantityChangeHandler(this, 3),
                OrderHistoryItemAction(this, 0), OrderHistoryItemAction(this, 1), OrderHistoryItemAction(this, 2))
        binding?.rvOrderHistory?.setAdapter(adapter)
        scrollCallback = EndlessNestedScrollViewScrollCallback(layoutManager)
        binding?.swipeRefreshLayout?.setOnRefreshListener(this)
        loadOrders(null)
        // Attached after the first load has started, so paging works on top of the rows that load
        // brings in.
        binding?.nestedScrollView?.setOnScrollChangeListener(scrollCallback)


    }

    @Subscribe
    fun onEvent(event: OrderDetailEvent?) {
        loadOrders(null)
    }

    @Subscribe
    fun onEvent(event: FeedbackSuccessEvent?) {
        // reviewPosition indexes orders, the same position the item actions pass to
        // Routes.openFeedback, so only that row is marked and redrawn.
        orders[event!!.reviewPosition]?.setFeedbackScore(1.0)
        adapter?.notifyItemChanged(event.reviewPosition)
    }

    override fun showError(message: String?) {
        // The dialog's callback leaves the screen.
        Util.showFailureOkay(context, message) { activity?.onBackPressed(); false }
    }

    override fun onRefresh() {
        toggleFlag = false
        binding?.layoutToolbar?.ivCoin?.setImageResource(R.drawable.ic_coin_new_non_filled_27dp)
        binding?.rvOrderHistory?.visibility=View.VISIBLE
        filterApplied = false
        restaurant = null
        startDate  = null
        endDate  = null
        loadOrders(null)
    }

    override fun showSuccess(response: GeneralSuccessResponse?) {
        val message = response?.msgText
        Util.showToast(context, message)
    }


    /**
     * Resets to page 1, hides the list and clears orders, then starts the two-stage fetch that
     * onOrdersLoaded completes.
     */
    fun loadOrders(restaurant: Restaurant?) {
        page = 1
        setLoading(true)
        this.orders.clear()
        // Without a filter the cleared list is not announced to the adapter here, and the list
        // stays hidden by setLoading until results arrive.
        if (this.filterApplied) {
            this.adapter?.notifyDataSetChanged()
        }
        // The PENDING request is only the first stage; its answer triggers the completed-orders
        // request in onOrdersLoaded.
        presenter.fetchOrders(page, OrderStatus.PENDING, restaurant?.restaurantId.toString(),if (toggleFlag) 1 else 0, startDate, endDate)
    }

    private fun setLoading(loading: Boolean) {
        binding?.let {
            // The no-orders text is hidden on both loading and loaded.
            binding!!.tvNoOrders.visibility = View.GONE
        }
        binding?.let {
            binding!!.rvOrderHistory.visibility = if (loading) View.GONE else View.VISIBLE
        }
    }

    /**
     * A PENDING answer chains the completed request. A completed page, or any cancelled answer, is
     * merged into orders. A null completed answer counts as an empty page.
     */
    override fun onOrdersLoaded(orders: MutableList<*>?, orderStatus: OrderStatus?) {
        binding?.swipeRefreshLayout?.isRefreshing = false
        // The pending orders themselves are never added to the list.
        if (orders != null && orderStatus === OrderStatus.PENDING) {
            page = 1
            if (filterApplied) {
                Util.showProgress(context, "")
                presenter.fetchOrders(page, OrderStatus.COMPLETED, restaurant?.restaurantId.toString(),if (toggleFlag) 1 else 0, startDate, endDate)
            } else {
                Util.showProgress(context, "")
                presenter.fetchOrders(page, OrderStatus.COMPLETED, null,if (toggleFlag) 1 else 0, startDate, endDate)
            }
        } else if ((orders != null && orderStatus === OrderStatus.COMPLETED) || orderStatus === OrderStatus.CANCELLED) {
            scrollCallback?.dataLoading = false
            // For example, if page 3 comes back empty, page returns to 2, so the next scroll
            // requests page 3 again.
            if (orders != null && orders.isEmpty() && page > 1) {
                page -= 1
            }
            val loadedOrders = orders as ArrayList<Any?>?
            binding?.rvOrderHistory?.post {
                // Posting defers the merge to the view's queue. remove(null) drops the first null,
                // which is the loading footer that loadNextPage appended, and filterIsInstance
                // drops entries of any other type.
                this.orders.remove(null)
                loadedOrders?.let { this.orders.addAll(it.filterIsInstance<OrderHistory>()) }
                adapter?.notifyDataSetChanged()
                setLoading(false)
            }
        } else if (orderStatus === OrderStatus.COMPLETED || orderStatus === OrderStatus.CANCELLED) {
            scrollCallback?.dataLoading = false
            val loadedOrders = ArrayList<Any?>()
            binding?.rvOrderHistory?.post {
                this.orders.remove(null)
                this.orders.addAll(loadedOrders.filterIsInstance<OrderHistory>())
                adapter?.notifyDataSetChanged()
                setLoading(false)
            }
            // Steps back like the branch above, except that a null answer steps back even without
            // the empty-list check.
            if (page > 1) {
                page -= 1
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Any other result, such as a cancelled filter screen, leaves the current state untouched.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            filterApplied = true
            restaurant = intent?.getSerializableExtra("restaurant_data") as Restaurant?
            selectedPosition = intent?.extras?.getInt("selected_position") ?: selectedPosition
            startDate =intent?.extras?.getString("start_date")
            endDate = intent?.extras?.getString("end_date")
            loadOrders(restaurant)
        }
    }

}
