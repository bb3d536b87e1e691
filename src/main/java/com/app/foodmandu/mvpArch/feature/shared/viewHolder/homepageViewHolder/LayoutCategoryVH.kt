/*
 * Holds the lateinit callbacks of a category home row. Its click listener sends every tap,
 * whatever the position, to a quick-category action with a null type.
 */
package com.app.foodmandu.mvpArch.feature.shared.viewHolder.homepageViewHolder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.app.foodmandu.feature.custom.OnHomeElementClickListener
import app.home.callbacks.HomeCategoryClickHandler
import app.home.callbacks.HomeSectionBinder

class LayoutCategoryVH(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * These fields must be assigned before the first tap, because the listener reaches
     * categoryClickController through the holder.
     */
    lateinit var categoryClickController: HomeSectionBinder
    lateinit var seeMoreBehaviour: HomeCategoryClickHandler

    class CategoryClickListener(
            val holder: LayoutCategoryVH,
            val categories: ArrayList<*>
    ) : OnHomeElementClickListener {
        /**
         * Neither the clicked position nor the categories list affects the result.
         */
        override fun onItemClick(clickedItemPosition: Int) {
            holder.categoryClickController.clickQuickCategory(null)
        }
    }
}
