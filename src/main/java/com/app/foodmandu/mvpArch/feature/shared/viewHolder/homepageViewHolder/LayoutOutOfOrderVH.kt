/*
 * Keeps one late-initialized link callback for a row, exposed as onLinkClick; reading it before
 * categoryClickController is assigned throws UninitializedPropertyAccessException.
 */
package com.app.foodmandu.mvpArch.feature.shared.viewHolder.homepageViewHolder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.home.callbacks.HomeSectionBinder

class LayoutOutOfOrderVH(rootView: View) : RecyclerView.ViewHolder(rootView) {


    companion object {
        const val viewType = 0
    }

    lateinit var categoryClickController: HomeSectionBinder

    /** Opens the row's link. */
    val onLinkClick: HomeSectionBinder get() = categoryClickController

}
