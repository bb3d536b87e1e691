/*
 * Moves the store image ViewPager2 forward one page every 3 seconds, wrapping after the last page,
 * and reposts itself on the adapter's handler so it repeats until removed.
 */
package com.app.foodmandu.mvpArch.feature.shared.adapter.cartDeliverAdapter.storeImadeSliderAdapter

import androidx.viewpager2.widget.ViewPager2

class AutoSlideRunnable(private val sliderAdapter: StoreImageSliderAdapter, private val viewPager: ViewPager2?) : Runnable {
    override fun run() {
        val currentItem = sliderAdapter.currentPosition
        // With 4 pages, position 3 wraps to 0 and position 1 goes to 2.
        sliderAdapter.currentPosition = if (currentItem == viewPager?.adapter?.itemCount?.minus(1)) {
            0
        } else {
            currentItem?.plus(1)
        }
        viewPager?.setCurrentItem(sliderAdapter.currentPosition ?:0)
        sliderAdapter.handler.postDelayed(this, 3000) // Change image every 3 seconds
    }
}
