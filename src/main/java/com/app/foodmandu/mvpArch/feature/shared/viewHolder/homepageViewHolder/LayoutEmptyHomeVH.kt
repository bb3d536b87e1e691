package com.app.foodmandu.mvpArch.feature.shared.viewHolder.homepageViewHolder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A home row of a type the home doesn't know, or the empty home: it shows empty_home as it is. */
class LayoutEmptyHomeVH(view: View) : RecyclerView.ViewHolder(view)
