/*
 * Fills the category list in the bottom sheet. Each row shows a category name, reports clicks on
 * the whole category, and hosts a nested BottomSheetSubCategoryAdapter for that category's food
 * menus. The listener given to the constructor is passed to each holder in onCreateViewHolder, and
 * the bindings here read it back through holder.clickListener.
 */
package com.app.foodmandu.mvpArch.feature.restaurantDetail.bottomSheetCategoryList

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.app.foodmandu.R
import com.app.foodmandu.model.Category
import com.app.foodmandu.model.listener.OnClickListener
import com.app.foodmandu.mvpArch.feature.restaurantDetail.CategoryClickListener
import com.app.foodmandu.util.extensions.setThrottledClickListener

class BottomSheetCategoryAdapter(
    private val categories: List<Category>?,
    private val clickListener: CategoryClickListener?
) :
    RecyclerView.Adapter<BottomSheetCategoryViewHolder>() {

    /**
     * A null list yields zero rows.
     */
    override fun getItemCount(): Int = categories?.size ?: 0

    /**
     * A new sub-adapter is built on every bind, so a recycled holder's nested list is always
     * replaced with the current category's menus.
     */
    override fun onBindViewHolder(holder: BottomSheetCategoryViewHolder, position: Int) {
        val category = categories?.get(position)
        category?.let {
            holder.nameView?.text = category.name
            val onClickListener = object : OnClickListener {
                override fun onClicked() {
                    // Clicking the category row sends its id parsed as an Int with a null food id,
                    // so the listener can tell a category click from a food click. For example, id
                    // "12" yields onClick(12, null).
                    holder.clickListener?.onClick(Integer.parseInt(category.id), null)
                }
            }
            holder.container.setThrottledClickListener(onClickListener)
            // A null id becomes category id 0 for every food row under this category.
            val adapter = BottomSheetSubCategoryAdapter(
                it.foodMenus,
                it.id?.toInt() ?: 0,
                holder.clickListener
            )
            holder.subCategoryList?.adapter = adapter
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BottomSheetCategoryViewHolder {
        return BottomSheetCategoryViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.view_layout_category,
                parent,
                false
            ), categories, clickListener
        )
    }
}
