/*
 * Lists the sub categories of one store filter category inside that category's row.
 * onCreateViewHolder wraps the row in a StoreFilterSubCategoryBinding and gives the holder the
 * SelectionCallback received from the parent adapter. It also makes the whole row clickable
 * through a ViewClickListener. onBindViewHolder stores the item on the holder and shows or hides
 * its name.
 */
package com.app.foodmandu.mvpArch.feature.shared.adapter.storeFilterAdapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.app.foodmandu.R
import com.app.foodmandu.databinding.StoreFilterSubCategoryBinding
import com.app.foodmandu.model.restaurant.storeCategory.SubcategoriesItem
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.StoreFilterSubCategoryViewHolder
import com.app.foodmandu.util.customView.customFontView.regular.RegularTextView
import app.restaurant.dispatch.ViewClickListener
import kotlinx.serialization.internal.SelectionCallback

class StoreFilterSubCategoryAdapter(
    private val subCategories: List<SubcategoriesItem>?,
    private val subCategoryListener: SelectionCallback
) : RecyclerView.Adapter<StoreFilterSubCategoryViewHolder>() {


    override fun getItemCount(): Int {
        // A null list counts as empty, so the nested RecyclerView shows no rows.
        return subCategories?.size ?: 0
    }

    override fun onBindViewHolder(
        holder: StoreFilterSubCategoryViewHolder, position: Int
    ) {

        val subCategory = subCategories?.get(position)
        holder.subCategory = subCategory
        holder.apply {


            binding?.apply {
                // A null item, or an item with a null name, makes this let chain yield null and so
                // falls through to the run branch, which hides the text. An empty name is hidden
                // inside the chain, and any other name is shown.
                subCategory?.let {
                    it.name?.let { categoryName ->
                        if (categoryName.isNullOrEmpty()) {
                            storeSubCategoryTextView.visibility = View.GONE
                        } else {
                            storeSubCategoryTextView.text = categoryName
                            storeSubCategoryTextView.visibility = View.VISIBLE
                        }
                    }
                } ?: run {
                    storeSubCategoryTextView.visibility = View.GONE
                }


            }


        }
    }

    //create view holder and pass layout to it
    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): StoreFilterSubCategoryViewHolder {
        val parentView = LayoutInflater.from(parent.context)
            .inflate(R.layout.store_filter_sub_category, parent, false)

        // The root is cast before the lookup, so a root that is not a RelativeLayout fails with
        // ClassCastException, not with the missing-view error.
        val rootLayout = parentView as RelativeLayout
        val storeSubCategoryTextView =
            ViewBindings.findChildViewById<RegularTextView>(parentView, R.id.storeSubCategoryTextView)
        if (storeSubCategoryTextView == null) {
            throw NullPointerException(
                "Missing required view with ID: " +
                        parentView.resources.getResourceName(R.id.storeSubCategoryTextView)
            )
        }
        // The root layout fills both the binding's root and its second field.
        val binding = StoreFilterSubCategoryBinding(rootLayout, rootLayout, storeSubCategoryTextView)
        val holder = StoreFilterSubCategoryViewHolder(rootLayout)
        holder.binding = binding
        holder.callback = subCategoryListener
        // A click anywhere on the row goes to the ViewClickListener, which receives this holder.
        // onBindViewHolder keeps the holder's subCategory field current.
        rootLayout.setOnClickListener(ViewClickListener(holder, 5))
        return holder

    }


}
