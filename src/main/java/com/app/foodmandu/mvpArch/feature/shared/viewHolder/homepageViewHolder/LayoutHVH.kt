/*
 * Holds a product-style home row whose two callbacks are lateinit and are set after construction.
 * Link taps go to categoryClickController. The nested listener opens the tapped item as a product
 * when its position is in range, and otherwise sends a quick-category action with a null type.
 */
package com.app.foodmandu.mvpArch.feature.shared.viewHolder.homepageViewHolder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.app.foodmandu.model.Link
import com.app.foodmandu.feature.custom.OnHomeElementClickListener
import app.home.callbacks.HomeSectionBinder

class LayoutHVH(view: View) : RecyclerView.ViewHolder(view) {
    lateinit var enclosingViewFunctionality: HomeSectionBinder
    lateinit var categoryClickController: HomeSectionBinder


    /** Opens an item's [link]; [source] and [layoutId] are logged with it. */
    fun sectionBinder(link: Link, source: String?, layoutId: Int) {
        categoryClickController.invoke(link, source, layoutId)
    }

    val onLinkClick: HomeSectionBinder get() = categoryClickController

    class CategoryClickListener(
            val items: List<*>,
            val holder: LayoutHVH
    ) : OnHomeElementClickListener {
        override fun onItemClick(clickedItemPosition: Int) {
            // With 3 items, positions 0 to 2 open the matching item as a product, and position 3
            // calls clickQuickCategory(null).
            if (items.size > clickedItemPosition) holder.enclosingViewFunctionality.openProduct(items[clickedItemPosition])
            else holder.categoryClickController.clickQuickCategory(null)
        }
    }
}
