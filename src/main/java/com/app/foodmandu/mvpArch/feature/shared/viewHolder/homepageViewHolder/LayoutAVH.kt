/*
 * Holds a home page section row that contains an inner category list and sends its clicks to three
 * callbacks given at construction. Link taps go through categoryClickController and see-more taps
 * go through seeMoreBehaviour. The nested CategoryClickListener chooses between opening the row's
 * category and a quick-category action by comparing the clicked position with the item count.
 */
package com.app.foodmandu.mvpArch.feature.shared.viewHolder.homepageViewHolder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.app.foodmandu.model.Link
import com.app.foodmandu.R
import com.app.foodmandu.feature.custom.OnHomeElementClickListener
import com.app.foodmandu.model.HomeCategoryItems
import app.home.callbacks.HomeCategoryClickHandler
import app.home.callbacks.HomeSectionBinder

class LayoutAVH(
        view: View,
        val enclosingViewFunctionality: HomeSectionBinder,
        val categoryClickController: HomeSectionBinder,
        val seeMoreBehaviour: HomeCategoryClickHandler
) : RecyclerView.ViewHolder(view) {
    /**
     * The inner list of category items that this section shows.
     */
    val categoryRecyclerView: RecyclerView = view.findViewById(R.id.category_recyclerView)



    /** Opens an item's [link]; [source] and [layoutId] are logged with it. */
    fun sectionBinder(link: Link, source: String?, layoutId: Int) {
        categoryClickController.invoke(link, source, layoutId)
    }

    /**
     * Exposes the same callback as a property so that callers can pass it on without going through
     * sectionBinder.
     */
    val onLinkClick: HomeSectionBinder get() = categoryClickController

    /** Opens the see-more page of [category]. */
    fun onSeeMore(category: HomeCategoryItems) {
        seeMoreBehaviour.invoke(category)
    }

    val onSeeMoreClick: HomeCategoryClickHandler get() = seeMoreBehaviour

    /**
     * One listener belongs to one category of one holder, and it reads the holder's callbacks each
     * time a click arrives.
     */
    class CategoryClickListener(
            val items: List<*>,
            val holder: LayoutAVH,
            val category: HomeCategoryItems
    ) : OnHomeElementClickListener {
        override fun onItemClick(clickedItemPosition: Int) {
            // A position inside the list opens the whole category, not the clicked item. A
            // position at or past the end, for example 3 with 3 items, falls through to the
            // quick-category call with the category's type.
            val shouldOpenLayout = items.size > clickedItemPosition

            if (shouldOpenLayout) {
                holder.enclosingViewFunctionality.openCategory(category)
            } else {
                holder.categoryClickController.clickQuickCategory(category.type)
            }
        }
    }
}
