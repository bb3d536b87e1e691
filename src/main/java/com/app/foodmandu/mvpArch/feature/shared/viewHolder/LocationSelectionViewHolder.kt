/*
 * Looks up the title, check, subtitle, flag, arrow and count views of a location row and records
 * its view type. Each lookup is nullable, so layouts for different types may omit any of them.
 */
package com.app.foodmandu.mvpArch.feature.shared.viewHolder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.foodmandu.R

class LocationSelectionViewHolder(
    view: View,
    viewType: Int,
) : RecyclerView.ViewHolder(view) {
    val titleView: TextView?
    val checkIcon: ImageView?
    val subtitleView: TextView?
    val flagIcon: ImageView?
    val arrowIcon: ImageView?
    val countView: TextView?
    val viewType: Int?

    init {
        titleView = view.findViewById(R.id.locationTitle)
        checkIcon = view.findViewById(R.id.ivCheck)
        subtitleView = view.findViewById(R.id.tvSubtitle)
        flagIcon = view.findViewById(R.id.ivFlag)
        arrowIcon = view.findViewById(R.id.ivArrow)
        countView = view.findViewById(R.id.tvCount)
        // this. separates the property from the constructor parameter of the same name.
        this.viewType = viewType
    }
}
