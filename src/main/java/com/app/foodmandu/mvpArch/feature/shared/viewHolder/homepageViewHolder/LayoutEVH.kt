/*
 * Holds a home page section row whose link, see-more and category callbacks are assigned after
 * construction. The holder's methods and the nested CategoryClickListener all read these fields. A
 * click inside the item range opens the row's whole category, and any other click sends a
 * quick-category action with that category's type.
 */
package com.app.foodmandu.mvpArch.feature.shared.viewHolder.homepageViewHolder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.app.foodmandu.model.Link
import com.app.foodmandu.feature.custom.OnHomeElementClickListener
import com.app.foodmandu.model.HomeCategoryItems
import app.home.callbacks.HomeCategoryClickHandler
import app.home.callbacks.HomeSectionBinder

class LayoutEVH(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * These fields are lateinit, so touching any of them before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var enclosingViewFunctionality: HomeSectionBinder
    lateinit var categoryClickController: HomeSectionBinder
    lateinit var seeMoreBehaviour: HomeCategoryClickHandler


    /** Opens an item's [link]; [source] and [layoutId] are logged with it. */
    fun sectionBinder(link: Link, source: String?, layoutId: Int) {
        categoryClickController.invoke(link, source, layoutId)
    }

    val onLinkClick: HomeSectionBinder get() = categoryClickController

    /** Opens the see-more page of [category]. */
    fun onSeeMore(category: HomeCategoryItems) {
        seeMoreBehaviour.invoke(category)
    }

    val onSeeMoreClick: HomeCategoryClickHandler get() = seeMoreBehaviour

    class CategoryClickListener(
            val items: List<*>,
            val holder: LayoutEVH,
            val category: HomeCategoryItems
    ) : OnHomeElementClickListener {
        override fun onItemClick(clickedItemPosition: Int) {
            // The clicked item is not passed on. With 3 items, position 1 opens the category, and
            // position 3 calls clickQuickCategory(category.type).
            val shouldOpenLayout = items.size > clickedItemPosition

            if (shouldOpenLayout) {
                holder.enclosingViewFunctionality.openCategory(category)
            } else {
                holder.categoryClickController.clickQuickCategory(category.type)
            }
        }
    }
}
