/*
 * Fills a banner slider from a store product item's brand list. bind() first takes the slider and
 * pager indicator from binding, which must be assigned before bind() runs. For a missing or empty
 * list it hides both. Otherwise it chooses cycling, indicator visibility and page transformer by
 * list size, then clears the old slides and adds one StoreBannerSliderView per brand to the
 * slider's adapter.
 */
package com.app.foodmandu.mvpArch.feature.shared.viewHolder

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.app.foodmandu.databinding.OneMartBannerBinding
import com.app.foodmandu.model.restaurant.storeProduct.StoreProductsItem
import com.app.foodmandu.util.SliderLayout
import com.app.foodmandu.util.customView.SlideItemOnemart
import com.app.foodmandu.util.libs.baseSliderView.Indicators.PagerIndicator
import com.app.foodmandu.util.libs.baseSliderView.SliderAdapter
import com.app.foodmandu.util.libs.baseSliderView.SliderTypes.BaseSliderView
import com.app.foodmandu.util.libs.baseSliderView.SliderTypes.StoreBannerSliderView
import com.app.foodmandu.util.libs.baseSliderView.Transformers.BaseTransformer
import com.app.foodmandu.util.libs.baseSliderView.Transformers.DefaultTransformer

class BannersListRevampViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Assigned from outside before bind(); reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: OneMartBannerBinding
    fun bind(item: StoreProductsItem?) {

        binding.run {
            sliderLayout = rlBanners
            pagerIndicator = pagerIndicators
        }

        // isNullOrEmpty covers a null item, a null brandList and an empty one, so this one check
        // hides the slider in all three cases.
        if (item?.brandList.isNullOrEmpty()) {
            sliderLayout?.visibility = View.GONE
            pagerIndicator?.visibility = View.GONE
        } else {
            /*A single banner hides the indicator and uses a page transformer that does nothing*/
            item?.brandList?.let {
                if (it.size == 1) {
                    sliderLayout?.unPauseSlider()
                    sliderLayout?.setIndicatorVisibility(
                        PagerIndicator.IndicatorVisibility
                            .Invisible,
                    )
                    sliderLayout?.setPagerTransformer(
                        false,
                        object : BaseTransformer() {
                            override fun onTransform(
                                view: View,
                                position: Float,
                            ) {
                            }
                        },
                    )
                } else {
                    // Two or more banners cycle automatically with the indicator shown; for
                    // example, 3 brands give 3 slides.
                    sliderLayout?.startAutoCycle()
                    sliderLayout?.setIndicatorVisibility(
                        PagerIndicator.IndicatorVisibility
                            .Visible,
                    )
                    sliderLayout?.setPagerTransformer(
                        false,
                        DefaultTransformer(),
                    )
                }
            }
            item?.brandList?.let { itemList ->
                val context: Context = itemView.context
                val slideItem = SlideItemOnemart(context, itemList, binding.rlBanners)
                // Clearing first keeps a recycled holder from showing an earlier item's slides
                // alongside the new ones.
                sliderLayout?.removeAllSliders()
                itemList.forEach { brand ->
                    val res: BaseSliderView = StoreBannerSliderView(slideItem.context)
                    // The check rejects a slider view that already carries a drawable resource,
                    // because this path sets only imageUrl.
                    if (res.imageRes != 0) {
                        throw IllegalStateException("Call multi image function,you only have permission to call it once")
                    }
                    res.imageUrl = brand.productImage
                    // Every slide shares one SlideItemOnemart as its click listener, built over
                    // the full list and the banner layout.
                    res.onSliderClickListener = slideItem
                    sliderLayout?.let { sliderLayout ->
                        val adapter: SliderAdapter = sliderLayout.sliderAdapter
                        res.sliderAdapter = adapter
                        adapter.sliderViews.add(res)
                        // The adapter is refreshed after each addition, so n brands cause n
                        // refreshes.
                        adapter.notifyDataSetChanged()
                    }
                }
            }

            sliderLayout?.visibility = View.VISIBLE
        }
    }

    /**
     * Public and nullable; reassigned from binding on every bind().
     */
    var sliderLayout: SliderLayout? = null
    private var pagerIndicator: PagerIndicator? = null
}
