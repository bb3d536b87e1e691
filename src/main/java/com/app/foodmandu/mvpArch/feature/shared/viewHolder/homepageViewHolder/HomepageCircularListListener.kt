package com.app.foodmandu.mvpArch.feature.shared.viewHolder.homepageViewHolder

import com.app.foodmandu.feature.custom.OnHomeElementClickListener
import com.app.foodmandu.model.HomeCategoryItems

/**
 * Keeps the items, holder and category together for the click interface; items is star-projected,
 * so elements read as Any?.
 */
class HomepageCircularListListener constructor(
    val items: List<*>,
    val holder: LayoutKVH, val category: HomeCategoryItems
) : OnHomeElementClickListener
