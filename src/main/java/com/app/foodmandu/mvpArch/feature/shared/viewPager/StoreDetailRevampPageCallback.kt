/*
 * A ViewPager2 page callback: page scroll progress and scroll-state changes go on to the base
 * class unchanged, so registering it leaves those two events as ViewPager2 reports them.
 */
package com.app.foodmandu.mvpArch.feature.shared.viewPager

import androidx.viewpager2.widget.ViewPager2

class StoreDetailRevampPageCallback: ViewPager2.OnPageChangeCallback(){
    /**
     * Scrolling and state changes keep the base class behaviour.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels)
    }

    override fun onPageSelected(position: Int) {
        throw NullPointerException()
    }

    override fun onPageScrollStateChanged(state: Int) {
        super.onPageScrollStateChanged(state)
    }
}
