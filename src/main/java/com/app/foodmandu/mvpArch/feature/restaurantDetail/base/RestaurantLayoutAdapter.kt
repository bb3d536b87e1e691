/*
 * Supplies a RecyclerView adapter for restaurant layout rows, where each holder is a
 * RestaurantLayoutViewHolder. onCreateViewHolder inflates the layout A main item and wraps it in
 * RestaurantLayoutAViewHolderMain. getItemCount and getItemViewType decide how many holders
 * RecyclerView requests and which view type it passes in.
 */
package com.app.foodmandu.mvpArch.feature.restaurantDetail.base

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.app.foodmandu.R
import com.app.foodmandu.mvpArch.feature.restaurantDetail.layout.specialMenu.RestaurantLayoutAViewHolderMain

class RestaurantLayoutAdapter :
    RecyclerView.Adapter<RestaurantLayoutViewHolder>() {

    /**
     * RecyclerView reads this count before it asks for any holder, so a value of 0 means
     * onCreateViewHolder and onBindViewHolder are not reached.
     */
    override fun getItemCount(): Int = 0

    /**
     * Defers to the base adapter, which returns 0 for every position, so the 0 branch below is the
     * one taken.
     */
    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    override fun onBindViewHolder(holder: RestaurantLayoutViewHolder, position: Int) {

    }

    /**
     * Both branches inflate the same layout with attachToRoot false, leaving RecyclerView to
     * attach the view itself. The returned RestaurantLayoutAViewHolderMain must be a
     * RestaurantLayoutViewHolder to satisfy the return type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RestaurantLayoutViewHolder {
        when (viewType) {
            0 -> {
                return RestaurantLayoutAViewHolderMain(
                    LayoutInflater.from(parent.context).inflate(
                        R.layout.item_restaurants_list_view_type_layout_a_main,
                        parent,
                        false
                    )
                )
            }

            else -> return RestaurantLayoutAViewHolderMain(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_restaurants_list_view_type_layout_a_main,
                    parent,
                    false
                )
            )
        }
    }

}
