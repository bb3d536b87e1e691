package com.app.foodmandu.mvpArch.feature.shared.viewHolder.homepageViewHolder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.app.foodmandu.feature.bottomNav.home.HomeFragment
import com.app.foodmandu.util.SliderLayout
import com.app.foodmandu.util.libs.baseSliderView.Indicators.PagerIndicator

/**
 * The home banner row: its slider and indicator are looked up at bind time; a tapped slide opens
 * its link through [homeFragment].
 */
class LayoutBannerVH(view: View) : RecyclerView.ViewHolder(view) {
    var homeFragment: HomeFragment? = null
    var sliderLayout: SliderLayout? = null
    var pagerIndicator: PagerIndicator? = null
}
