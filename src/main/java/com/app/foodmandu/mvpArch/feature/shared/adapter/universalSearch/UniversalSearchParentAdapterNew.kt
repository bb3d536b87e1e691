/*
 * Lists restaurant search results as cards, each with a logo, name, address and a horizontal strip
 * of its matching food items. A null entry in the list stands for a loading footer shown while
 * more results page in. onCreateViewHolder inflates either the shimmer footer or the restaurant
 * card, both wrapped in the same holder type. Binding sizes the logo from two dimension resources
 * and loads it with Glide. It then gives the nested list a new child adapter tagged with the row's
 * position, so food item clicks can be traced back to their restaurant. Tapping the card container
 * reports that restaurant's position as a view-all request.
 */
package com.app.foodmandu.mvpArch.feature.shared.adapter.universalSearch

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.foodmandu.R
import com.app.foodmandu.model.RestaurantSearchDTO
import com.app.foodmandu.model.listener.FoodItemSearchListener
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.universalSearch.ParentAdapterUniversalSearchViewHolder
import com.app.foodmandu.mvpArch.feature.universalSearch.universalSearch.UniversalSearchActivity
import com.app.foodmandu.util.customView.VerticalDividerItemDecoration
import com.bumptech.glide.Glide
import kotlin.math.sqrt

/*
* Restaurant List Content Card
* */
class UniversalSearchParentAdapterNew(
    private val activity: UniversalSearchActivity,
    private val mList: ArrayList<RestaurantSearchDTO?>,
    private val foodItemSearchListener: FoodItemSearchListener,
) : RecyclerView.Adapter<ParentAdapterUniversalSearchViewHolder>() {
    override fun getItemCount(): Int = mList.size

    /**
     * Null entries become FOOTER (ordinal 0) and all others CONTENT (ordinal 1).
     */
    override fun getItemViewType(position: Int): Int = if (mList[position] == null) ViewType.FOOTER.ordinal else ViewType.CONTENT.ordinal

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ParentAdapterUniversalSearchViewHolder {
        val view =
            when (viewType) {
                ViewType.FOOTER.ordinal -> {
                    getFragmentFooterView(parent)
                }

                else -> {
                    LayoutInflater.from(parent.context).inflate(R.layout.layout_universal_search_restaurant_list_item, parent, false)
                }
            }
        return ParentAdapterUniversalSearchViewHolder(view, foodItemSearchListener)
    }

    override fun onBindViewHolder(
        holder: ParentAdapterUniversalSearchViewHolder,
        position: Int,
    ) {
        // Footer rows carry no data, so binding stops here. The null check below guards the same
        // case for the compiler.
        if (getItemViewType(position) == ViewType.FOOTER.ordinal) return
        val selectedPlace = mList[position] ?: return

        val logoSize = activity.resources.getDimensionPixelSize(R.dimen.logo_size)
        val logoSizeCurveWithStroke =
            activity.resources.getDimensionPixelSize(R.dimen.logo_size_curve_with_4sp_stroke)

        // Logo side is logoSize / √2 minus the curve-with-stroke size, truncated. For example, 100
        // px and 10 px give 70.71 − 10 = 60.71, which becomes 60. Height uses the same formula, so
        // the logo stays square.
        val newWidthLogo =
            (logoSize / sqrt(2.0) - logoSizeCurveWithStroke).toInt()
        val newHeightRestaurantDescription =
            (logoSize / sqrt(2.0) - logoSizeCurveWithStroke).toInt()

        // New params carry zero margins and replace whatever the icon had from its layout.
        val layoutParams =
            LinearLayout.LayoutParams(
                newWidthLogo,
                newHeightRestaurantDescription,
            )
        // Set the new layout parameters to the logo ImageView
        holder.iconView.layoutParams = layoutParams

        // A logo that is empty or only whitespace/control characters loads the placeholder
        // drawable directly. Otherwise the URL loads with that drawable shown until it arrives.
        if (selectedPlace.logo.trim { it <= ' ' }.isEmpty()) {
            Glide.with(holder.iconView.context).load(R.drawable.image_placeholder_restaurant_logo)
                .into(holder.iconView)
        } else {
            Glide.with(holder.iconView.context).load(selectedPlace.logo)
                .placeholder(R.drawable.image_placeholder_restaurant_logo)
                .into(holder.iconView)
        }
        holder.titleView.text = selectedPlace.shortName
        holder.subtitleView.text = selectedPlace.address

        // A new horizontal layout manager is set on every bind, including for recycled rows.
        val layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        holder.childRecyclerView.layoutManager = layoutManager

        //space between items horizontal.
        val decoration =
            VerticalDividerItemDecoration().apply {
                divider = activity.getDrawable(R.drawable.transparent_recyclerview_divider)
            }
        // Recycled rows already carry the decoration
        if (holder.childRecyclerView.itemDecorationCount == 0) {
            holder.childRecyclerView.addItemDecoration(decoration)
        }

        // Disable nested scrolling
        holder.childRecyclerView.isNestedScrollingEnabled = false

        // The position is captured now and stays fixed inside the child adapter, which is why a
        // new child adapter is built on each bind.
        val adapter =
            UniversalSearchChildAdapterNew(
                selectedPlace.foodItemDTOs,
                holder.absoluteAdapterPosition,
                holder.listener,
            )

        holder.childRecyclerView.adapter = adapter

        // Separate button click listener
        val viewAllListener =
            View.OnClickListener {
                // Read at click time, so it reflects the card's current position rather than the
                // one it was bound at.
                holder.listener.onViewAllFoodItemClickListener(holder.absoluteAdapterPosition)
            }

        holder.container.setOnClickListener(viewAllListener)
    }

    /*
    * Loading while paginating
    *
    * */
    private fun getFragmentFooterView(parent: ViewGroup): View {
        // Inflate the custom loading layout for the footer
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.shimmer_grid_footer_view, parent, false)
        return view
    }

    /**
     * The ordinals serve as the view type ints in getItemViewType and onCreateViewHolder.
     */
    enum class ViewType {
        FOOTER,
        CONTENT,
    }
}
