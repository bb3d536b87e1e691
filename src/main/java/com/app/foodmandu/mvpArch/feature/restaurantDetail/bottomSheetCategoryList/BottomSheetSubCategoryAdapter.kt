/*
 * Fills the nested list of food names under a single category. Each row shows a food's name, and a
 * tap anywhere on the row reports the owning category id together with that food's id.
 */
package com.app.foodmandu.mvpArch.feature.restaurantDetail.bottomSheetCategoryList

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.app.foodmandu.R
import com.app.foodmandu.model.FoodMenu
import com.app.foodmandu.model.listener.OnClickListener
import com.app.foodmandu.mvpArch.feature.restaurantDetail.CategoryClickListener
import com.app.foodmandu.util.extensions.setThrottledClickListener

class BottomSheetSubCategoryAdapter(
    private val foodMenus: ArrayList<FoodMenu>?,
    private val categoryId: Int?,
    private val clickListener: CategoryClickListener?
) :
    RecyclerView.Adapter<BottomSheetSubCategoryViewHolder>() {

    /**
     * A null menu list yields zero rows.
     */
    override fun getItemCount(): Int = foodMenus?.size ?: 0

    override fun onBindViewHolder(holder: BottomSheetSubCategoryViewHolder, position: Int) {
        val foodMenu = foodMenus?.get(position)
        // A null menu entry or food leaves the text null, which shows the row empty.
        holder.nameView?.text = foodMenu?.food?.name
        holder.itemView.setThrottledClickListener(object : OnClickListener {
            override fun onClicked() {
                // Example: category 12 and food 40 yield onClick(12, 40). A missing food gives
                // onClick(12, null).
                holder.clickListener?.onClick(categoryId, foodMenu?.food?.foodId)
            }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BottomSheetSubCategoryViewHolder {
        return BottomSheetSubCategoryViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.view_layout_category_name,
                parent,
                false
            ),
            clickListener
        )
    }
}
