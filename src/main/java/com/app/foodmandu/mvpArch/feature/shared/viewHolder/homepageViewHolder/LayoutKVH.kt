/*
 * Holds three late-initialized callbacks for a homepage row and sends every link it opens through
 * categoryClickController. HomepageCircularListListener calls seeMoreBehaviour on any item click,
 * so each field that is used must be assigned before clicks arrive.
 */
package com.app.foodmandu.mvpArch.feature.shared.viewHolder.homepageViewHolder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.home.callbacks.HomeCategoryClickHandler
import app.home.callbacks.HomeSectionBinder
import com.app.foodmandu.model.Link
import com.app.foodmandu.model.SeeMoreSetting

class LayoutKVH(root: View) :
    RecyclerView.ViewHolder(root) {
    lateinit var enclosingViewFunctionality: HomeSectionBinder
    lateinit var categoryClickController: HomeSectionBinder
    lateinit var seeMoreBehaviour: HomeCategoryClickHandler

    /** Opens an item's [link]. */
    fun sectionBinder(link: Link, source: String?, layoutId: Int) {
        categoryClickController.invoke(link, source, layoutId)
    }

    /** Opens the link of the row's see-more [setting], if it has one. */
    fun seeMoreClick(setting: SeeMoreSetting?) {
        // A null setting or a link id with no link info returns early, and the controller is not
        // called.
        val link = setting?.let { SeeMoreSetting.getLinkInfo(it.linkId) } ?: return
        // See-more opens report the source "SeeMore" and position 0.
        categoryClickController.invoke(link, "SeeMore", 0)
    }
}
