package com.app.foodmandu.mvpArch.feature.shared.viewHolder.homepageViewHolder

import com.app.foodmandu.feature.custom.OnHomeElementClickListener
import com.app.foodmandu.model.HomeCategoryItems
import com.app.foodmandu.model.SeeMoreSetting

/**
 * Keeps the items, holder and category together for the click interface; items is star-projected,
 * so elements read as Any?.
 */
class HomepageCircularListListener constructor(
    val items: List<*>,
    val holder: LayoutKVH, val category: HomeCategoryItems
) : OnHomeElementClickListener {

    /** The holder whose callbacks the list's rows call. */
    val callbacks: LayoutKVH get() = holder

    val seeMoreSetting: SeeMoreSetting? get() = HomeCategoryItems.getsettings(category.seeMoreSettingId)

    /** Any position opens the category's see-more link. */
    override fun onItemClick(clickedItemPosition: Int) {
        holder.seeMoreBehaviour.invoke(category)
    }
}
