package com.app.foodmandu.util.customView

import android.content.Context
import com.app.foodmandu.model.Link
import com.app.foodmandu.model.ReferenceItem
import com.app.foodmandu.model.ResItemSlider
import com.app.foodmandu.util.SliderLayout
import com.app.foodmandu.util.libs.baseSliderView.SliderTypes.BaseSliderView
import com.app.foodmandu.util.libs.baseSliderView.SliderTypes.StoreBannerSliderView

/**
 * Fills a slider with the banner slides of a category; a tapped slide opens its vendor (and menu item),
 * or the search for a search slide, through the listener.
 */
class SlideItem(
    val sliceView: SliderLayout?,
    private val items: ArrayList<ResItemSlider>,
    private val context: Context?,
    private val listener: VendorSliderClickListener?
) {

    interface VendorSliderClickListener {
        fun onVendorClicked(vendorId: Int, foodId: Int)
        fun onLinkItemClicked(link: Link?, position: Int)
        fun onSearchOrVendorSelected(id: Int, action: String?, name: String?)
    }

    private var referenceItems: List<ReferenceItem> = emptyList()
    private var onLinkClick: ((Link, Int) -> Unit)? = null

    /**
     * The home banner: one slide for each of the layout's [referenceItems]; a tapped slide hands
     * the item's link and layout item id to [onLinkClick].
     */
    constructor(
        sliceView: SliderLayout?,
        context: Context?,
        referenceItems: List<ReferenceItem>,
        onLinkClick: (Link, Int) -> Unit
    ) : this(sliceView, ArrayList(), context, null) {
        this.referenceItems = referenceItems
        this.onLinkClick = onLinkClick
    }

    /** Fills the slider with the home banner's slides. */
    fun populate() {
        val slider = sliceView ?: return
        val ctx = context ?: return
        slider.removeAllSliders()
        for (item in referenceItems) {
            val slide = StoreBannerSliderView(ctx)
            slide.imageUrl = item.imageUrl
            slide.onSliderClickListener = BaseSliderView.OnSliderClickListener {
                ReferenceItem.getLinkInfo(item.linkId)?.let { onLinkClick?.invoke(it, item.layoutItemId) }
            }
            slider.addSlider(slide)
        }
    }

    fun run() {
        val slider = sliceView ?: return
        val ctx = context ?: return
        slider.removeAllSliders()
        for (item in items) {
            val slide = StoreBannerSliderView(ctx)
            slide.imageUrl = item.sliderImage
            slide.onSliderClickListener = BaseSliderView.OnSliderClickListener {
                // A search slide opens the search with its keyword; any other opens its vendor.
                if (item.action.equals("search", true)) {
                    listener?.onSearchOrVendorSelected(item.targetVendorId, item.action, item.keyword)
                } else {
                    listener?.onVendorClicked(item.targetVendorId, item.targetMenuId)
                }
            }
            slider.addSlider(slide)
        }
    }
}
