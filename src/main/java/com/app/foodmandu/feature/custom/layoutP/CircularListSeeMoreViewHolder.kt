/*
 * Holds the views of the trailing see-more cell in a circular homepage list, and on a tap anywhere
 * on the cell passes the listener's seeMoreSetting to its seeMoreClick callback.
 */
package com.app.foodmandu.feature.custom.layoutP

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.app.foodmandu.R
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.homepageViewHolder.HomepageCircularListListener

class CircularListSeeMoreViewHolder(view: View, private val listener: HomepageCircularListListener) : RecyclerView.ViewHolder(view), View.OnClickListener {

    override fun onClick(view: View) {
        listener.callbacks.seeMoreClick(listener.seeMoreSetting)
    }

    init {
        view.setOnClickListener(this)
    }

    /**
     * The views are looked up once per holder. The adapter fills image and icon only when the
     * setting gives non-empty values.
     */
    val image: ImageView = view.findViewById(R.id.imageId)
    val title: TextView = view.findViewById(R.id.titleId)
    val icon: ImageView = view.findViewById(R.id.iconId)

}
