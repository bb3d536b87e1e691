package com.app.foodmandu.mvpArch.feature.shared.adapter.cartDeliverAdapter.storeImadeSliderAdapter

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * One ImageFragment page per image url. AutoSlideRunnable moves currentPosition on and reposts
 * itself through handler.
 */
class StoreImageSliderAdapter(activity: FragmentActivity, private val images: List<String?>) :
    FragmentStateAdapter(activity) {
    var currentPosition: Int? = 0
    val handler = Handler(Looper.getMainLooper())

    override fun getItemCount(): Int = images.size

    override fun createFragment(position: Int): Fragment = ImageFragment.newInstance(images[position])
}
