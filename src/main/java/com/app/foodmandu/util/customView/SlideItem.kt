package com.app.foodmandu.util.customView

import android.content.Context
import com.app.foodmandu.model.ResItemSlider
import com.app.foodmandu.util.SliderLayout
import com.app.foodmandu.util.libs.baseSliderView.SliderTypes.BaseSliderView
import com.app.foodmandu.util.libs.baseSliderView.SliderTypes.StoreBannerSliderView

/**
 * Fills a slider with the banner slides of a category; a tapped slide opens its vendor (and menu item)
 * through the listener.
 */
class SlideItem(
    val sliceView: SliderLayout?,
    private val items: ArrayList<ResItemSlider>,
    private val context: Context?,
    private val listener: VendorSliderClickListener
) {

    interface VendorSliderClickListener {
        fun onVendorClicked(vendorId: Int, foodId: Int)
    }

    fun run() {
        val slider = sliceView ?: return
        val ctx = context ?: return
        slider.removeAllSliders()
        for (item in items) {
            val slide = StoreBannerSliderView(ctx)
            slide.imageUrl = item.sliderImage
            slide.onSliderClickListener = BaseSliderView.OnSliderClickListener {
                listener.onVendorClicked(item.targetVendorId, item.targetMenuId)
            }
            slider.addSlider(slide)
        }
    }
}
