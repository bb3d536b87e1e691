/*
 * Keeps one late-initialized link callback for a row, exposed as onLinkClick; reading either
 * before categoryClickController is assigned throws UninitializedPropertyAccessException.
 */
package com.app.foodmandu.mvpArch.feature.shared.viewHolder.homepageViewHolder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.home.callbacks.HomeSectionBinder

class LayoutOVH(root: View) : RecyclerView.ViewHolder(root) {
    companion object {
        const val viewType = 0
    }

    lateinit var categoryClickController: HomeSectionBinder

    /** Opens the row's link. */
    val onLinkClick: HomeSectionBinder get() = categoryClickController


}
