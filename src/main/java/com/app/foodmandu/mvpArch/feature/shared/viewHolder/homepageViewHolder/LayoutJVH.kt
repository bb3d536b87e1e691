/*
 * Holds two late-initialized binder callbacks for a row; LargeVerticalAndSliderListener reads
 * categoryClickController, so it must be assigned before any click.
 */
package com.app.foodmandu.mvpArch.feature.shared.viewHolder.homepageViewHolder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.home.callbacks.HomeSectionBinder

class LayoutJVH(root: View) :
    RecyclerView.ViewHolder(root) {
    lateinit var enclosingViewFunctionality: HomeSectionBinder
    lateinit var categoryClickController: HomeSectionBinder

}
