/*
 * Shows store categories as an expandable filter list, where each row owns a nested RecyclerView
 * of its sub categories. onCreateViewHolder checks the row's required views and bundles them in a
 * StoreFilterCategoryBinding on the holder. It also gives the holder the ViewActionInvoker and
 * puts a FilterCategoryClickListener on the arrow and another on the title. onBindViewHolder
 * stores the item on the holder, sets arrow and title visibility from it, and gives the nested
 * list a fresh layout manager and StoreFilterSubCategoryAdapter for that item's sub categories.
 */
package com.app.foodmandu.mvpArch.feature.shared.adapter.storeFilterAdapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.app.foodmandu.R
import com.app.foodmandu.databinding.StoreFilterCategoryBinding
import com.app.foodmandu.model.restaurant.storeCategory.StoreCategoryResponseItem
import com.app.foodmandu.mvpArch.feature.customLocation.ViewActionInvoker
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.StoreFilterCategoryViewHolder
import com.app.foodmandu.util.customView.customFontView.regular.RegularTextView
import kotlinx.serialization.internal.SelectionCallback
import app.product.list.FilterCategoryClickListener

/**
 * The adapter reads the given list by position, so the owner of the list must send a notify call
 * after changing it.
 */
class StoreFilterCategoryAdapter(
    private val storeSubCategoryList: ArrayList<StoreCategoryResponseItem>,
    private val categoryLister: ViewActionInvoker
) : RecyclerView.Adapter<StoreFilterCategoryViewHolder>() {


    override fun getItemCount(): Int {
        return storeSubCategoryList.size
    }

    override fun onBindViewHolder(holder: StoreFilterCategoryViewHolder, position: Int) {

        val category: StoreCategoryResponseItem? = storeSubCategoryList[position]
        // The item is kept on the holder because the listeners attached in onCreateViewHolder
        // receive this holder, so they see the item currently bound to it.
        holder.category = category

        // This is true only for a non-null category with at least one sub category. A null or
        // empty list hides the arrow.
        val hasSubCategories: Boolean =
            !category?.subcategories.isNullOrEmpty()

        holder.binding?.apply {
            if (hasSubCategories) {
                expandableArrow.visibility = View.VISIBLE
            } else {
                expandableArrow.visibility = View.GONE
            }


            // A plain let, not ?.let, lets a null category or null name still reach the branch and
            // hide the title, so a recycled row does not keep its old text.
            category?.category.let {
                if (it.isNullOrEmpty()) {
                    categoryTitleTextView.visibility = View.GONE
                } else {
                    categoryTitleTextView.text = it
                    categoryTitleTextView.visibility = View.VISIBLE
                }


            }


            this@StoreFilterCategoryAdapter.run {

                // A new layout manager and child adapter are built on every bind, so a recycled
                // holder never shows the previous category's sub categories.
                holder.layoutManager =
                    LinearLayoutManager(
                        root.context,
                        LinearLayoutManager.VERTICAL,
                        false
                    )

                holder.storeFilterSubCategoryAdapter = StoreFilterSubCategoryAdapter(
                    holder.category?.subcategories, SelectionCallback(holder, 8)
                )

                childRecyclerView.layoutManager = holder.layoutManager
                childRecyclerView.adapter = holder.storeFilterSubCategoryAdapter

            }



        }
    }

    //create view holder and pass layout to it
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoreFilterCategoryViewHolder {
        val parentView = LayoutInflater.from(parent.context)
            .inflate(R.layout.store_filter_category, parent, false)

        // id of the first required view that could not be found
        var missingId = R.id.expandableArrow
        val expandableArrow = ViewBindings.findChildViewById<ImageView>(parentView, R.id.expandableArrow)
        if (expandableArrow != null) {
            // missingId is advanced before each lookup, so the exception names the first view that
            // is missing. For example, if categoryLayout is absent, the error names it and not the
            // arrow found above.
            missingId = R.id.categoryLayout
            val categoryLayout = ViewBindings.findChildViewById<LinearLayout>(parentView, R.id.categoryLayout)
            if (categoryLayout != null) {
                missingId = R.id.childRecyclerView
                val childRecyclerView =
                    ViewBindings.findChildViewById<RecyclerView>(parentView, R.id.childRecyclerView)
                if (childRecyclerView != null) {
                    // Throws ClassCastException if the layout root is not a RelativeLayout.
                    val rootLayout = parentView as RelativeLayout
                    missingId = R.id.categoryTitleTextView
                    val categoryTitleTextView =
                        ViewBindings.findChildViewById<RegularTextView>(parentView, R.id.categoryTitleTextView)
                    if (categoryTitleTextView != null) {
                        val binding = StoreFilterCategoryBinding(
                            rootLayout,
                            expandableArrow,
                            categoryLayout,
                            childRecyclerView,
                            categoryTitleTextView
                        )
                        val holder = StoreFilterCategoryViewHolder(rootLayout)
                        holder.binding = binding
                        holder.callback = categoryLister
                        expandableArrow.setOnClickListener(FilterCategoryClickListener(holder, 0))
                        categoryTitleTextView.setOnClickListener(FilterCategoryClickListener(holder, 1))
                        return holder
                    }
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + parentView.resources.getResourceName(missingId)
        )

    }
}
