/*
 * Binds menu items to rows inflated from item_special_menu_item. Each bind reads the item at that
 * position and fills in the name, the description, the image and a price label built as "Rs " plus
 * the price.
 */
package com.app.foodmandu.mvpArch.feature.restaurantDetail.layout.specialMenu

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.app.foodmandu.R

class RestaurantLayoutAAdapter :
    RecyclerView.Adapter<RestaurantLayoutAViewHolder>() {

    /**
     * A null list means nothing to show: the null-safe reads below then yield null and the count
     * falls to zero.
     */
    private val data: List<MenuItemNew>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RestaurantLayoutAViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_special_menu_item, parent, false)
        return RestaurantLayoutAViewHolder(view, null)
    }

    override fun onBindViewHolder(holder: RestaurantLayoutAViewHolder, position: Int) {

        holder.nameView?.text = data?.get(position)?.itemName
        holder.descriptionView?.text = data?.get(position)?.itemDescription
        holder.priceTagImage?.setFoodImage(data?.get(position)?.itemImage)
        holder.priceTagImage?.setFoodPrice("Rs ${data?.get(position)?.itemPrice}")
    }

    override fun getItemCount() = data?.size ?: 0

}
