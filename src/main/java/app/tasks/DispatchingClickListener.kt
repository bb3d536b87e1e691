/*
 * Sends a click at a fixed position to one of several targets, chosen by method: an agent
 * callback, the pager of one of three dot indicators, the checkout view pager, or a search-result
 * listener. The three indicator branches follow one rule: they act only when dots are clickable
 * and the position is inside the pager's item count.
 */
package app.tasks

import android.util.Log
import android.view.View
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.universalSearch.ChildAdapterUniversalSearchViewHolder
import com.synevik.library.utils.views.toolbar.chat.HCAgentsView
import com.melderel.checkout.CheckOutActivity
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator

class DispatchingClickListener(
    val position: Int,
    val method: Int,
    private val sourcer: Any?
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (method) {
            // When no onAgentClick callback is set, the click does nothing.
            0 -> (sourcer as HCAgentsView).onAgentClick?.invoke(position)
            1 -> {
                val sourcer = sourcer as DotsIndicator
                if (sourcer.dotsClickable) {
                    // A null pager counts as zero items, so the click is ignored; with a count of
                    // 3, only positions 0 to 2 move the pager.
                    if (position >= (sourcer.pager?.count ?: 0)) return
                    sourcer.pager!!.setCurrentItem(position)
                }
            }
            2 -> {
                val sourcer = sourcer as SpringDotsIndicator
                if (sourcer.dotsClickable) {
                    if (position >= (sourcer.pager?.count ?: 0)) return
                    sourcer.pager!!.setCurrentItem(position)
                }
            }
            3 -> {
                val sourcer = sourcer as WormDotsIndicator
                if (sourcer.dotsClickable) {
                    if (position >= (sourcer.pager?.count ?: 0)) return
                    sourcer.pager!!.setCurrentItem(position)
                }
            }
            4 -> {
                val sourcer = sourcer as CheckOutActivity
                // Unlike the indicator branches, this branch does no range check before setting
                // the item.
                sourcer.binding.viewPager.currentItem = position
            }
            else -> {
                // Every method value above 4 lands in this branch.
                val sourcer = sourcer as ChildAdapterUniversalSearchViewHolder
                // Passes both the parent row's position and the holder's own adapter position.
                sourcer.foodItemSearchListener.onFoodItemClickListener(position, sourcer.getAdapterPosition())
                Log.e("NearByRestaurantFragment", "gppppppp22  this is child click")
            }
        }
    }
}
