/*
 * Binds a restaurant's menu rows to a RecyclerView, showing category header rows and food rows in
 * either a list or a grid form, and filters the rows by keyword. The adapter keeps the full list
 * and a displayed list. The inner filter builds a new displayed list in performFiltering, which
 * Filter runs off the UI thread, then publishes it and tells the fragment whether the result is
 * empty. Every tap on an item goes through handleMenuClick. It checks the vendor-closed flag and
 * the shared navigation and detail flags in Constants and StateConstants before it routes to a
 * food detail screen. When FoodDbManager returns a stored copy of the food, it routes to the
 * update screen with that copy instead.
 */
package com.app.foodmandu.mvpArch.feature.shared.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.activeandroid.AppHelpers
import com.app.foodmandu.R
import com.app.foodmandu.model.FoodMenu
import com.app.foodmandu.model.Restaurant
import com.app.foodmandu.model.listener.OnClickListener
import com.app.foodmandu.model.listener.OnProductNameClickListener
import com.app.foodmandu.mvpArch.database.FoodDbManager
import com.app.foodmandu.mvpArch.feature.restaurantDetail.fragment.RestaurantMenuFragment
import com.app.foodmandu.mvpArch.feature.restaurantDetail.fragment.ScheduleListener
import com.app.foodmandu.mvpArch.feature.restaurantDetail.menuSearch.RestaurantMenuSearchActivity
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.RestaurantDetailMainVH
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.RestaurantDetailSubVH
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.RestaurantDetailViewHolder
import com.app.foodmandu.util.DensityUtils
import com.app.foodmandu.util.ImageLoadUtils
import com.app.foodmandu.util.StrikeThroughText
import com.app.foodmandu.util.Util
import com.app.foodmandu.util.constants.Constants
import com.app.foodmandu.util.constants.StateConstants
import com.app.foodmandu.util.extensions.setThrottledClickListener
import com.app.foodmandu.util.routes.Routes
import com.bumptech.glide.Glide
import java.text.DecimalFormat
import java.util.Locale

/**
 * vendorClosedFlag counts as closed only when it equals "true", ignoring case. layoutType is
 * matched against "List" and "Grid" without regard to case. gridItemWidth and gridItemHeight are
 * applied only when both are positive.
 */
class RestaurantMenuAdapter(
    private val context: Context,
    foodMenus: ArrayList<FoodMenu>,
    private val restaurant: Restaurant,
    private val vendorClosedFlag: String?,
    private val closedMessage: String?,
    val fragment: RestaurantMenuFragment,
    private val layoutType: String?,
    private val gridItemWidth: Float,
    private val gridItemHeight: Float,
    private val pageType: String,
    private val scheduleListener: ScheduleListener
) : RecyclerView.Adapter<RestaurantDetailMainVH>(), Filterable {

    /**
     * allFoodMenus is the unfiltered source. displayedFoodMenus starts as the very same list
     * object, so until a filter result is published, a change to one list is a change to both.
     */
    val allFoodMenus: ArrayList<FoodMenu> = foodMenus
    var displayedFoodMenus: ArrayList<FoodMenu> = allFoodMenus
    /**
     * Marks one row to highlight on its next bind. A value of -1 means no row is marked, and the
     * bind resets it to -1 after use.
     */
    @JvmField
    var selectedPosition: Int = -1
    /**
     * Created on the first getFilter call and reused after that, so every filter request goes
     * through one instance.
     */
    private var filter: FoodMenuFilter? = null

    /**
     * When navigateWithFood is true, navigation happens even if StateConstants already marks a
     * detail as shown. When it is false, navigation happens only while no detail is marked shown.
     */
    fun handleMenuClick(menu: FoodMenu, navigateWithFood: Boolean) {
        // A closed vendor shows closedMessage and stops here, so no flag is changed and no screen
        // opens.
        if (vendorClosedFlag != null && vendorClosedFlag.equals("true", ignoreCase = true)) {
            Util.showWarning(context, closedMessage)
            return
        }

        // The lock is set below whenever navigation starts. The row click listener clears it
        // before calling this method, but the product-name click path does not clear it.
        if (Constants.isNavigationLocked) {
            return
        }

        // The image and favourite values are captured before menu.food is replaced by the stored
        // copy, so they can be put back onto that copy afterwards.
        val image = menu.food?.foodImage
        val favorite = menu.food?.isFavourite
        val foodDb = menu.food?.let { FoodDbManager.getFoodById(it.foodId) }

        if (!StateConstants.isItemDetailShown || navigateWithFood) {
            StateConstants.isItemDetailShown = true
            Constants.isNavigationLocked = true
            // Without a stored copy the plain detail screen opens. The last argument tells the
            // route whether the caller is the menu search screen.
            if (foodDb == null) {
                Routes.openFoodDetail(context, menu, restaurant, context is RestaurantMenuSearchActivity)
                return
            }

            // The stored copy takes the category tree and delivery target from the listed item. It
            // then replaces menu.food inside the shared menu object, so the row keeps the stored
            // copy afterwards.
            foodDb.categoryTree = menu.food.categoryTree
            foodDb.productDeliveryTargetId = menu.food.productDeliveryTargetId
            menu.food = foodDb
            menu.food?.foodImage = image
            // A null favourite value becomes false.
            menu.food?.isFavourite = favorite == true
            Routes.openFoodDetailForUpdate(
                context,
                menu,
                restaurant.restaurantId,
                "UPDATE_BASKET",
                context is RestaurantMenuSearchActivity
            )
        }
    }

    override fun getFilter(): Filter {
        if (filter == null) {
            filter = FoodMenuFilter()
        }
        return filter as FoodMenuFilter
    }

    override fun getItemCount(): Int {
        return displayedFoodMenus.size
    }

    /**
     * View type 0 marks "subCategory" header rows and 1 marks food rows. onCreateViewHolder and
     * onBindViewHolder both branch on these two values.
     */
    override fun getItemViewType(position: Int): Int {
        return if (displayedFoodMenus[position].food.type != null &&
            displayedFoodMenus[position].food.type == "subCategory"
        ) {
            0
        } else {
            1
        }
    }

    override fun onBindViewHolder(holder: RestaurantDetailMainVH, position: Int) {
        val menu = displayedFoodMenus[position]
        // A row without food is left with whatever its recycled holder last showed.
        if (menu.food == null) {
            return
        }

        if (getItemViewType(position) == 0) {
            val subHolder = holder as RestaurantDetailSubVH
            subHolder.primaryText?.text = menu.food.name
            val description = menu.food.description
            val descriptionView = subHolder.secondaryText
            // The description is hidden when it is null, empty or the literal text "null". The
            // image just below uses the same test.
            if (description != null && !menu.food.description.equals("null", ignoreCase = true) && menu.food.description.isNotEmpty()) {
                descriptionView?.visibility = View.VISIBLE
                descriptionView?.text = menu.food.description
            } else {
                descriptionView?.visibility = View.GONE
            }

            val foodImage = menu.food.foodImage
            val foodImageView = subHolder.icon
            if (foodImage != null && !menu.food.foodImage.equals("null", ignoreCase = true) && menu.food.foodImage.isNotEmpty()) {
                ImageLoadUtils.loadImageWithPlaceholder(menu.food.foodImage, foodImageView, R.drawable.category_default)
                foodImageView.visibility = View.VISIBLE
            } else {
                foodImageView?.visibility = View.GONE
            }
            return
        }

        val viewHolder = holder as RestaurantDetailViewHolder
        viewHolder.titleText?.text = menu.food.name
        val df = DecimalFormat("0.00")
        // The unit price shown is price divided by quantity. For example, price 450 with quantity
        // 3 shows "Rs. 150.00". A quantity of 0 or 1 shows the price unchanged.
        val price = if (menu.food.quantity > 1) {
            menu.food.price / menu.food.quantity
        } else {
            menu.food.price
        }
        viewHolder.subtitleText?.text = "Rs. ${df.format(price)}"

        val oldPrice = menu.food.oldprice
        val oldPriceView = viewHolder.ratingText
        // An old price of exactly 0.0 hides the field. Any other value is shown at half opacity
        // and struck through.
        if (oldPrice == 0.0) {
            oldPriceView?.visibility = View.GONE
        } else {
            oldPriceView?.visibility = View.VISIBLE
            oldPriceView?.alpha = 0.5f
            oldPriceView?.text = "Rs. ${df.format(menu.food.oldprice)}"
            StrikeThroughText.strikeThrough(oldPriceView)
        }

        val isListLayout = layoutType.equals("List", ignoreCase = true)
        val descriptionView = viewHolder.addressText
        // The description is shown only in the list layout.
        if (!isListLayout) {
            descriptionView?.visibility = View.GONE
        } else if (menu.food.description != null && menu.food.description.isNotEmpty() && !menu.food.description.equals("null", ignoreCase = true)) {
            descriptionView?.text = menu.food.description
            descriptionView?.visibility = View.VISIBLE
        } else {
            descriptionView?.visibility = View.GONE
        }

        val foodImage = viewHolder.coverImage
        val foodGridImage = viewHolder.logoImage
        if (isListLayout) {
            if (menu.food.foodImage != null && menu.food.foodImage.isNotEmpty()) {
                ImageLoadUtils.loadImageWithPlaceholder(
                    menu.food.foodImage,
                    foodImage,
                    R.drawable.homepage_vendor_banner_placeholder
                )
                // The list image height is 0.46356 times the screen width. For example, a 1080 px
                // wide screen gives 500.64, which truncates to 500 px.
                val itemHeight = DensityUtils.getScreenWidth(viewHolder.itemView.context) * 0.46356f
                val layoutParams = foodImage.layoutParams
                layoutParams.height = itemHeight.toInt()
                foodImage.layoutParams = layoutParams
                foodImage.visibility = View.VISIBLE
            } else {
                foodImage?.visibility = View.GONE
            }
        } else if (layoutType.equals("Grid", ignoreCase = true)) {
            val gridImageUrl = menu.food.foodGridImage
            if (foodGridImage != null) {
                val layoutParams = foodGridImage.layoutParams as RelativeLayout.LayoutParams
                // When either size is not positive, the grid image keeps the size from its layout
                // file.
                if (gridItemWidth > 0F && gridItemHeight > 0) {
                    layoutParams.width = gridItemWidth.toInt()
                    layoutParams.height = gridItemHeight.toInt()
                }
            }
            // Glide uses the same placeholder both while loading and on error. With no URL, the
            // placeholder is set directly.
            if (gridImageUrl != null && gridImageUrl.isNotEmpty()) {
                Glide.with(foodGridImage!!.context)
                    .load(gridImageUrl)
                    .placeholder(R.drawable.placeholder)
                    .error(R.drawable.placeholder)
                    .into(foodGridImage)
            } else {
                foodGridImage?.setImageResource(R.drawable.placeholder)
            }
        }

        // The highlight shows once: the marker is cleared here, so a later rebind of the same
        // position turns white again.
        if (selectedPosition != -1 && selectedPosition == position) {
            selectedPosition = -1
            viewHolder.itemView.setBackgroundColor(context.getColor(R.color.service_pop_chip_color))
        } else {
            viewHolder.itemView.setBackgroundColor(context.getColor(R.color.white))
        }

        // A row tap clears the navigation lock and passes true, so it opens the detail even when a
        // detail is already marked shown.
        holder.itemView.setThrottledClickListener(object : OnClickListener {
            override fun onClicked() {
                Constants.isNavigationLocked = false
                handleMenuClick(menu, true)
            }
        })

        var itemDisplayTag: TextView? = null
        if (isListLayout) {
            itemDisplayTag = viewHolder.timeText
            // The display tag appears only in the list layout on the search page type, and only
            // when the food has a non-empty tag.
            val isSearchPage = pageType == "RES_DETAIL_TYPE_SEARCH"
            if (isSearchPage && menu.food.itemDisplayTag != null && menu.food.itemDisplayTag.isNotEmpty()) {
                itemDisplayTag?.visibility = View.VISIBLE
                itemDisplayTag?.text = menu.food.itemDisplayTag
            } else {
                itemDisplayTag?.visibility = View.GONE
            }
        }

        val foodName = menu.food.name ?: ""
        val scheduleIcon = menu.food.deliveryScheduleIcon
        val isListOrGridLayout =
            layoutType.equals("List", ignoreCase = true) || layoutType.equals("Grid", ignoreCase = true)
        // The product name click passes false to handleMenuClick. The icon click reads the
        // delivery target at the holder's current absolute position, not from the captured menu,
        // so it uses whichever row sits there when the tap happens.
        if (isListOrGridLayout && scheduleIcon != null && scheduleIcon.isNotEmpty()) {
            ImageLoadUtils.setProductDeliveryScheduleIcon(
                viewHolder.itemView.context,
                foodName,
                viewHolder.titleText,
                scheduleIcon,
                object : OnProductNameClickListener {
                    override fun onNameClicked() {
                        handleMenuClick(menu, false)
                    }

                    override fun onIconClicked() {
                        val productDeliveryTargetId =
                            displayedFoodMenus[holder.absoluteAdapterPosition].food.productDeliveryTargetId
                        scheduleListener.onClick(productDeliveryTargetId)
                    }
                }
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RestaurantDetailMainVH {
        // Header rows always use the sub-category layout. Food rows use the grid or list layout
        // according to layoutType.
        return if (viewType == 0) {
            val view = AppHelpers.inflate(
                parent,
                R.layout.service_row_detail_sub_category_list_layout,
                parent,
                false
            )
            RestaurantDetailSubVH(view)
        } else if (layoutType.equals("Grid", ignoreCase = true)) {
            val view = AppHelpers.inflate(parent, R.layout.restaurant_menu_grid_layout, parent, false)
            RestaurantDetailViewHolder(view)
        } else if (layoutType.equals("List", ignoreCase = true)) {
            val view = AppHelpers.inflate(parent, R.layout.restaurant_menu_list_layout, parent, false)
            RestaurantDetailViewHolder(view)
        } else {
            null!!
        }
    }

    inner class FoodMenuFilter : Filter() {

        /**
         * Header rows are skipped, so a filtered result holds only food rows. Each menu's keyword
         * is split on commas, and the menu is added once, on the first piece that contains the
         * constraint, ignoring case. For example, keyword "momo,dumpling" with constraint "Dump"
         * matches on "dumpling". An empty constraint returns allFoodMenus itself.
         */
        override fun performFiltering(constraint: CharSequence): Filter.FilterResults {
            val filterResults = Filter.FilterResults()
            if (constraint.isNotEmpty()) {
                val origFoodMenus = allFoodMenus
                val filterFoodMenus = ArrayList<FoodMenu>()

                for (menu in origFoodMenus) {
                    if (menu.food.type.equals("subCategory", true)) {
                        continue
                    }

                    val keyword = menu.food.keyword
                    for (k in keyword.split(",")) {
                        if (k.lowercase(Locale.getDefault()).contains(constraint.toString().lowercase(Locale.getDefault()))) {
                            filterFoodMenus.add(menu)
                            break
                        }
                    }
                }

                filterResults.count = filterFoodMenus.size
                filterResults.values = filterFoodMenus
            } else {
                filterResults.count = allFoodMenus.size
                filterResults.values = allFoodMenus
            }
            return filterResults
        }

        override fun publishResults(constraint: CharSequence, results: Filter.FilterResults) {
            // The displayed list is replaced and fully redrawn. The fragment then gets onEmpty for
            // zero rows, otherwise onNotEmpty.
            if (results.values != null) {
                displayedFoodMenus = results.values as ArrayList<FoodMenu>
                notifyDataSetChanged()
                if (displayedFoodMenus.size == 0) {
                    fragment.onEmpty()
                } else {
                    fragment.onNotEmpty()
                }
            }
        }
    }
}
