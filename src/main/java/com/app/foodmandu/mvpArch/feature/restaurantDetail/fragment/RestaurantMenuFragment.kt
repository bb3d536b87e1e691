package com.app.foodmandu.mvpArch.feature.restaurantDetail.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.restaurant.menu.RestaurantMenuLayoutRunnable
import com.app.foodmandu.databinding.RestaurantDetailFragmentBinding
import com.app.foodmandu.model.Category
import com.app.foodmandu.model.FoodMenu
import com.app.foodmandu.model.GridListMode
import com.app.foodmandu.model.Restaurant
import com.app.foodmandu.mvpArch.database.DeliveryScheduleDbManager
import com.app.foodmandu.mvpArch.feature.shared.adapter.RestaurantMenuAdapter
import com.app.foodmandu.util.routes.Routes

/**
 * One page of a restaurant's menu: the foods of one category (or the favourites, or search
 * results), as a list or a grid, shown pageSize items at a time; scrolling to the end shows the
 * next page.
 */
class RestaurantMenuFragment : Fragment(), ScheduleListener {

    @JvmField
    var binding: RestaurantDetailFragmentBinding? = null

    /** Every food of this page. */
    @JvmField
    var menuItems: ArrayList<FoodMenu> = ArrayList()

    /** The foods shown so far: the first pageSize * pageCount of menuItems. */
    @JvmField
    var visibleMenuItems: ArrayList<FoodMenu> = ArrayList()

    @JvmField
    var menuAdapter: RestaurantMenuAdapter? = null

    @JvmField
    var restaurant: Restaurant? = null

    /** The page's title, the category's name or "My Favourites". */
    @JvmField
    var title: String? = null

    /** RES_DETAIL_TYPE_PRODUCT on the restaurant screen, RES_DETAIL_TYPE_SEARCH on the menu search. */
    @JvmField
    var pageType: String = "RES_DETAIL_TYPE_PRODUCT"

    @JvmField
    var isGridViewAvailable = false

    @JvmField
    var layoutMode: GridListMode = GridListMode.LIST

    @JvmField
    var pageSize = 20

    @JvmField
    var pageCount = 1

    @JvmField
    var hasSubCategory = false

    @JvmField
    var gridLayoutManager: GridLayoutManager? = null

    @JvmField
    var linearLayoutManager: LinearLayoutManager? = null

    /** The item to scroll to once the list is laid out; -1 for none. */
    @JvmField
    var pendingPosition = -1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = RestaurantDetailFragmentBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView = binding?.recyclerView ?: return
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    showNextPage()
                }
            }
        })
        recyclerView.post(RestaurantMenuLayoutRunnable(this, 0))
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /** The category of this page's foods; null for an empty page. */
    fun getCategory(): Category? = menuItems.firstOrNull()?.category

    /**
     * Shows the foods as a grid or as a list; a page without grid view always shows a list.
     */
    fun applyLayout(mode: GridListMode?) {
        val binding = binding ?: return
        val context = context ?: return
        layoutMode = if (isGridViewAvailable && mode == GridListMode.GRID) GridListMode.GRID else GridListMode.LIST
        val grid = layoutMode == GridListMode.GRID
        val itemWidth = if (grid) binding.recyclerView.width / 2f else 0f
        binding.recyclerView.layoutManager = if (grid) gridLayoutManager else linearLayoutManager
        val current = restaurant ?: Restaurant()
        menuAdapter = RestaurantMenuAdapter(
            context,
            visibleMenuItems,
            current,
            current.isVendorClosed,
            current.closeNotice,
            this,
            if (grid) "Grid" else "List",
            itemWidth,
            itemWidth,
            pageType,
            this
        )
        binding.recyclerView.adapter = menuAdapter
        updateEmptyState()
    }

    /**
     * Scrolls to the food at position once the list is laid out; -1 does nothing.
     */
    fun scrollToItem(position: Int) {
        if (position < 0) {
            return
        }
        pendingPosition = position
        binding?.recyclerView?.post(RestaurantMenuLayoutRunnable(this, 1))
    }

    fun scrollToPosition(position: Int) {
        if (position < 0) {
            return
        }
        binding?.recyclerView?.scrollToPosition(position)
    }

    private fun showNextPage() {
        if (visibleMenuItems.size >= menuItems.size) {
            return
        }
        val start = visibleMenuItems.size
        pageCount++
        val end = minOf(menuItems.size, pageSize * pageCount)
        visibleMenuItems.addAll(menuItems.subList(start, end))
        menuAdapter?.notifyItemRangeInserted(start, end - start)
    }

    /** Shows the empty text when this page has no food. */
    fun updateEmptyState() {
        if (visibleMenuItems.isEmpty() && menuItems.isEmpty()) onEmpty() else onNotEmpty()
    }

    fun onEmpty() {
        binding?.emptyView?.visibility = View.VISIBLE
        binding?.recyclerView?.visibility = View.GONE
    }

    fun onNotEmpty() {
        binding?.emptyView?.visibility = View.GONE
        binding?.recyclerView?.visibility = View.VISIBLE
    }

    /** Shows what the food's delivery schedule means, when the schedule is known. */
    override fun onClick(productDeliveryTargetId: Int) {
        DeliveryScheduleDbManager().getDeliveryScheduleByTargetId(productDeliveryTargetId)?.let {
            Routes.openSchedule(this, it)
        }
    }
}
