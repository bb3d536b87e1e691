/*
 * Tab listener that binds the custom view of each selected or unselected tab to
 * LayoutCustomStoreDetailTabBinding and reads its tv view. Tabs without a custom view are skipped,
 * and reselection does nothing.
 */
package com.app.foodmandu.mvpArch.feature.shared.viewPager

import com.app.foodmandu.databinding.LayoutCustomStoreDetailTabBinding
import com.google.android.material.tabs.TabLayout

class StoreDetailRevampTabListener : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab?) {
        val binding = tab?.customView?.let { LayoutCustomStoreDetailTabBinding.bind(it) }
        binding?.tv?.let {
            throw NullPointerException()
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        val binding = tab?.customView?.let { LayoutCustomStoreDetailTabBinding.bind(it) }
        binding?.tv?.let {
            throw NullPointerException()
        }
    }
}
