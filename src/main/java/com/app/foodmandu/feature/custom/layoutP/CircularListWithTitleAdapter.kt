/*
 * Binds a list of reference items to circular cells and treats the last index as a see-more slot.
 * getItemViewType and onCreateViewHolder agree on the layout: the last index gets view type 1 and
 * a CircularListSeeMoreViewHolder, and every other index gets type 0 and a CircularListViewHolder.
 * getItemCount drops that last slot when the see-more setting has no image and no title. After
 * filling either holder, onBindViewHolder sets a right margin on the cell, chosen from the
 * screen's width in pixels and in dp.
 */
package com.app.foodmandu.feature.custom.layoutP

import android.content.res.Resources
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.app.foodmandu.R
import com.app.foodmandu.model.ReferenceItem
import com.app.foodmandu.model.SeeMoreSetting
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.homepageViewHolder.HomepageCircularListListener
import com.app.foodmandu.util.extensions.hide
import com.app.foodmandu.util.extensions.show
import com.bumptech.glide.Glide

class CircularListWithTitleAdapter(
        val items: List<Any?>,
        private val listener: HomepageCircularListListener,
        private val seeMoreSetting: SeeMoreSetting?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type of the see-more cell. Regular cells use 0.
     */
    private val viewTypeSeeMore = 1

    // The last slot is shown only when the see-more setting has an image or a title.
    override fun getItemCount(): Int {
        seeMoreSetting?.let {
            return when {
                !it.image.isNullOrEmpty() -> {
                    items.size
                }
                !it.title.isNullOrEmpty() -> {
                    items.size
                }
                else -> {
                    items.size - 1
                }
            }
        }
        // With no setting the slot is dropped too. For example, with 5 items the count is 5 when
        // the setting has an image or title, and 4 otherwise, showing only positions 0 to 3.
        return items.size - 1
    }

    override fun getItemViewType(position: Int): Int {
        // Only the last index of items is the see-more slot, whatever object sits there. With 5
        // items, position 4 is type 1 and positions 0 to 3 are type 0.
        return if (position == items.size - 1) {
            viewTypeSeeMore
        } else {
            0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == 0) {
            (holder as CircularListViewHolder).apply {
                (items[position] as ReferenceItem?)?.run {
                    image.apply {
                        if (!imageUrl.isNullOrEmpty()) {
                            Glide.with(context).load(imageUrl).into(image)
                        } else {
                            // With no image URL, a bundled drawable is shown instead.
                            Glide.with(context).load(R.drawable.game_of_thrones).into(image)
                        }
                    }
                    // this@apply names the holder, so the holder's TextView gets the item's title
                    // rather than the title being assigned to itself.
                    this@apply.title.text = title
                    subtitle.apply {
                        if (!subtitle1.isNullOrEmpty()) {
                            // Both branches are needed because holders are recycled: a cell
                            // without subtitle1 must undo an earlier show.
                            show()
                            text = subtitle1
                        } else {
                            hide()
                        }
                    }
                }
            }
        } else {
            (holder as CircularListSeeMoreViewHolder).apply {
                // Image and icon load only when non-empty. Otherwise the views keep what they
                // showed before.
                seeMoreSetting?.image?.let {
                    if (it.isNotEmpty()) {
                        Glide.with(image.context).load(seeMoreSetting.image).into(image)
                    }
                }
                seeMoreSetting?.icon?.let {
                    if (it.isNotEmpty()) {
                        Glide.with(icon.context).load(seeMoreSetting.icon).into(icon)
                    }
                }
                // Set even when null, so an empty title clears the old text.
                title.text = seeMoreSetting?.title
            }
        }

        // Resources.getSystem() gives the whole display's metrics, not the window's. Width in
        // pixels divided by density gives the width in dp.
        val dm: DisplayMetrics = Resources.getSystem().displayMetrics
        val screenWidth = dm.widthPixels

        val density = dm.density
        val screenDPWidth = screenWidth / density

        // These are raw pixel margins, picked by the first matching rule. At 720 px and density
        // 2.0 the width is 360 dp, giving 50. At 1080 px and density 3.0 it is 360 dp, giving 25.
        // At 1080 px and density 2.625 it is about 411 dp, giving 45. Anything wider than 1080 px
        // gets 60.
        val rightMargin = when {
            screenWidth <= 720 && screenDPWidth <= 360 -> {
                50
            }
            screenWidth <= 1080 && screenDPWidth <= 360 -> {
                25
            }
            screenWidth <= 1080 && screenDPWidth > 360 -> {
                45
            }
            else -> {
                60
            }
        }
        // The cast needs the parent to give margin layout params. Assigning them back makes the
        // view request a new layout.
        val params = holder.itemView.layoutParams as ViewGroup.MarginLayoutParams
        params.setMargins(0, 0, rightMargin, 0)
        holder.itemView.layoutParams = params
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any type other than 0 inflates the see-more layout.
        return if (viewType == 0) {
            CircularListViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_homepage_circular_list, parent, false), listener)
        } else {
            CircularListSeeMoreViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_homepage_circular_list_see_more, parent, false), listener)
        }
    }
}
