package com.app.foodmandu.mvpArch.feature.shared.viewHolder.homepageViewHolder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.home.callbacks.HomeCategoryClickHandler
import app.home.callbacks.HomeSectionBinder

class LayoutKVH(root: View) :
    RecyclerView.ViewHolder(root) {
    /**
     * All three are lateinit and must be assigned before binding or a click reaches them.
     */
    lateinit var circularBinder: HomeSectionBinder
    lateinit var sectionBinder: HomeSectionBinder
    lateinit var categoryClickHandler: HomeCategoryClickHandler
}
