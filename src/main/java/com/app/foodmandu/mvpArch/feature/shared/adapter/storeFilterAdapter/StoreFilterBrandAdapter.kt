/*
 * Builds brand filter rows for a RecyclerView. onCreateViewHolder inflates the row, checks that
 * its required child views exist, wraps the row in a StoreFilterBrandListViewHolder and wires the
 * row's check box to a CheckedChangeHandler built with that holder.
 */
package com.app.foodmandu.mvpArch.feature.shared.adapter.storeFilterAdapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.callbacks3.CheckedChangeHandler
import com.app.foodmandu.R
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.StoreFilterBrandListViewHolder
import com.app.foodmandu.util.customView.customFontView.medium.MediumTextView

class StoreFilterBrandAdapter : RecyclerView.Adapter<StoreFilterBrandListViewHolder>() {


    override fun getItemCount(): Int {
        return 0
    }



    override fun onBindViewHolder(holder: StoreFilterBrandListViewHolder, position: Int) {

    }


    //create view holder and pass layout to it
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoreFilterBrandListViewHolder {
        // The row is inflated with attachToRoot false because RecyclerView attaches the view
        // itself. The parent is passed only so the layout params from the XML are applied.
        val parentView = LayoutInflater.from(parent.context)
            .inflate(R.layout.store_filter_signature_items, parent, false)

        // id of the first required view that could not be found
        var missingId = R.id.brandCheckBox
        val brandCheckBox = ViewBindings.findChildViewById<CheckBox>(parentView, R.id.brandCheckBox)
        if (brandCheckBox != null) {
            // Throws ClassCastException if the layout root is not a RelativeLayout.
            val rootLayout = parentView as RelativeLayout
            if (ViewBindings.findChildViewById<MediumTextView>(parentView, R.id.brandNameTextView) != null) {
                val holder = StoreFilterBrandListViewHolder(rootLayout)
                brandCheckBox.setOnCheckedChangeListener(CheckedChangeHandler(holder, 2))
                return holder
            }
            // This line runs only when the check box was found, so the error below names the text
            // view. If the check box is absent, the error keeps its id.
            missingId = R.id.brandNameTextView
        }
        throw NullPointerException(
            "Missing required view with ID: " + parentView.resources.getResourceName(missingId)
        )
    }


}
