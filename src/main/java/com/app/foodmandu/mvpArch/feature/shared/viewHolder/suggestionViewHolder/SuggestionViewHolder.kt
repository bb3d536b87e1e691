/*
 * Handles taps on one suggestion row. The adapter position indexes the listener fragment's
 * suggestCategories list, so that list must match the adapter's rows. A row with an item opens
 * universal search with that item. A "Vendor" row starts VendorTypeCheckerActivity with its value
 * as vendorId. A "Category" row stores its value as HostActivity.searchKeyword and then opens
 * search. Vendor and Category rows show a no-network message instead when offline.
 */
package com.app.foodmandu.mvpArch.feature.shared.viewHolder.suggestionViewHolder

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.foodmandu.R
import com.app.foodmandu.feature.base.BaseMvpActivity
import com.app.foodmandu.model.SuggestCategoryModel
import com.app.foodmandu.mvpArch.feature.universalSearch.host.HostActivity
import com.app.foodmandu.mvpArch.feature.universalSearch.suggestion.SuggestionItemListener
import com.app.foodmandu.mvpArch.feature.vendorTypeChecker.VendorTypeCheckerActivity
import com.app.foodmandu.util.Util

class SuggestionViewHolder(view: View, val listener: SuggestionItemListener) :
    RecyclerView.ViewHolder(view), View.OnClickListener {
    val titleView: TextView
    val iconView: ImageView

    init {
        titleView = view.findViewById<View>(R.id.txtSearch) as TextView
        iconView = view.findViewById<View>(R.id.imgSearchIcon) as ImageView
        view.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // absoluteAdapterPosition is negative when the holder has no position, for example while
        // it is being removed, and the check below ignores such clicks.
        val position = absoluteAdapterPosition
        val theFragment = listener.getFragment()
        if (position >= 0) {
            try {
                // The item check comes first, so a row with an item opens search even if its
                // valueType is Vendor or Category; rows matching none of the three cases do
                // nothing.
                if ((theFragment.suggestCategories[position] as SuggestCategoryModel?)?.item != null) {
                    theFragment.openUniversalSearch(
                        (theFragment.suggestCategories[position] as SuggestCategoryModel?)?.item,
                        position,
                        false,
                        false
                    )
                } else if ((theFragment.suggestCategories[position] as SuggestCategoryModel?)?.valueType == "Vendor") {
                    if (!Util.isNetworkAvailable(theFragment.requireContext())) {
                        Util.showNoNetwork(theFragment.requireContext())
                    } else {
                        BaseMvpActivity.skipSplashScreen = true
                        val intent = Intent(
                            theFragment.requireContext(),
                            VendorTypeCheckerActivity::class.java
                        )
                        intent.putExtra(
                            "vendorId",
                            (theFragment.suggestCategories[position] as SuggestCategoryModel?)?.value
                        )
                        theFragment.startActivity(intent)
                        // Sets the hold and slide_out_left transition; this step is skipped if the
                        // fragment has no activity.
                        theFragment.activity
                            ?.overridePendingTransition(R.anim.hold, R.anim.slide_out_left)
                    }
                } else if ((theFragment.suggestCategories[position] as SuggestCategoryModel?)?.valueType == "Category"
                ) {
                    if (Util.isNetworkAvailable(theFragment.requireContext())) {
                        // The !! throws when value is null; the catch below swallows it, and no
                        // search opens.
                        HostActivity.searchKeyword =
                            (theFragment.suggestCategories[position] as SuggestCategoryModel?)?.value!!
                        theFragment.openUniversalSearch(
                            (theFragment.suggestCategories[position] as SuggestCategoryModel?)?.value,
                            position,
                            true,
                            false
                        )
                    } else {
                        Util.showNoNetwork(theFragment.requireContext())
                    }
                }
            } catch (e: Exception) {
                // Any exception, such as an out-of-range index, is printed to standard output and
                // the click is dropped.
                print(e.message ?: "")
            }
        }
    }
}
