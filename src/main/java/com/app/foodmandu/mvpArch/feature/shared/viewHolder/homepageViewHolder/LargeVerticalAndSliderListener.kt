package com.app.foodmandu.mvpArch.feature.shared.viewHolder.homepageViewHolder

import com.app.foodmandu.feature.custom.OnLayoutJElementClickListener
import com.app.foodmandu.model.ReferenceItem

/**
 * Resolves the link of a clicked [com.app.foodmandu.model.ReferenceItem] and
 * passes it, with its layout name and position, to the holder's callback.
 */
class LargeVerticalAndSliderListener(
    val holder: LayoutJVH
) : OnLayoutJElementClickListener {

    /**
     * A click whose id yields no link info is ignored; otherwise it goes to categoryClickController, which must
     * already be assigned.
     */
    override fun onElementClick(position: Int, id: Long) {
        ReferenceItem.getLinkInfo(id)?.let {
            holder.categoryClickController.invoke(
                it,
                it.layoutName,
                position
            )
        }
    }
}
