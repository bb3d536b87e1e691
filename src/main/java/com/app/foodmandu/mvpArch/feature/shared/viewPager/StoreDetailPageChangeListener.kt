/*
 * Page-change listener whose three callbacks do nothing, so attaching it adds no work on scroll,
 * select or state change.
 */
package com.app.foodmandu.mvpArch.feature.shared.viewPager

import androidx.viewpager.widget.ViewPager

class StoreDetailPageChangeListener:ViewPager.OnPageChangeListener {

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {

    }

    override fun onPageScrollStateChanged(state: Int) {

    }

}
