/*
 * Runs on the search activity to update its UI, and the mode chosen at construction decides which
 * update. One group of modes only opens the progress dialog. Any other mode fills the header from
 * LocationPreference: the saved address, the location button title, and the highlight for the
 * stored sort type. The views it touches are nullable fields on the activity and are dereferenced
 * with !!, so they must be bound before run is called.
 */
package com.app.foodmandu.mvpArch.feature.universalSearch.universalSearch

import android.view.View
import com.app.foodmandu.R
import com.app.foodmandu.enums.SortByType
import com.app.foodmandu.util.LocationPreference
import com.app.foodmandu.util.Util

class UniversalSearchUpdater(private val activity: UniversalSearchActivity, private val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            // Modes 0 to 3 only show the progress dialog; any other mode refreshes the location and sort header
            0, 1, 2, 3 -> Util.showProgress(activity, "")
            else -> {
                if (LocationPreference.userAddress != null) {
                    // The subtitle is never made visible again here, so after it has been hidden
                    // it stays hidden even once an address exists.
                    activity.subtitleText!!.text = LocationPreference.userAddress?.address1
                } else {
                    activity.subtitleText!!.visibility = View.GONE
                }
                // The title reads "Change" when an address is saved and "Set Location" when none
                // is.
                activity.titleText!!.text =
                    if (LocationPreference.userAddress != null) "Change" else "Set Location"
                val sortByType = LocationPreference.sortByType
                // With no stored sort type, the relevance label and the sort arrow both take the
                // red sort colour.
                if (sortByType == null) {
                    activity.tintFilterIcons()
                    activity.relevanceLabel!!.setTextColor(activity.getColor(R.color.color_primary_red_sort))
                    val drawable = activity.getDrawable(R.drawable.round_sort_24)!!
                    activity.sortArrowIcon!!.setImageDrawable(drawable)
                    drawable.setTint(activity.getColor(R.color.color_primary_red_sort))
                } else {
                    // Each branch calls tintFilterIcons first, so the red colour set after it is
                    // the last change to those views.
                    when (sortByType) {
                        SortByType.Distance -> {
                            activity.tintFilterIcons()
                            activity.favouriteLabel!!.setTextColor(activity.getColor(R.color.color_primary_red_sort))
                            activity.favouriteIcon!!.setImageResource(R.drawable.ic_fav)
                        }
                        SortByType.Favourites -> {
                            activity.tintFilterIcons()
                            activity.vendorLabel!!.setTextColor(activity.getColor(R.color.color_primary_red_sort))
                            // The tint is applied to the drawable obtained here, which was set on
                            // distanceIcon on the line below.
                            val drawable = activity.getDrawable(R.drawable.ic_in_sure)!!
                            activity.distanceIcon!!.setImageDrawable(drawable)
                            drawable.setTint(activity.getColor(R.color.color_primary_red_sort))
                        }
                        SortByType.Vendors -> {
                            activity.tintFilterIcons()
                            activity.distanceLabel!!.setTextColor(activity.getColor(R.color.color_primary_red_sort))
                        }
                        // Unlike the null case, an explicit Relevance sort recolours only the
                        // arrow icon, not relevanceLabel.
                        SortByType.Relevance -> {
                            activity.tintFilterIcons()
                            val drawable = activity.getDrawable(R.drawable.round_sort_24)!!
                            activity.sortArrowIcon!!.setImageDrawable(drawable)
                            drawable.setTint(activity.getColor(R.color.color_primary_red_sort))
                        }
                        else -> {
                        }
                    }
                }
            }
        }
    }

}
