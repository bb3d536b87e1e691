/*
 * Feeds a prepared list of fragments to a ViewPager2, one page per list entry, null entries
 * included; a null entry is replaced by a new empty Fragment when its page is created.
 */
package com.app.foodmandu.mvpArch.feature.shared.adapter.voucher

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class VoucherListPagerAdapter(
    manager: FragmentManager,
    lifecycle: Lifecycle,
    private val fragments: ArrayList<Fragment?>
) : FragmentStateAdapter(manager, lifecycle) {
    override fun getItemCount(): Int {
        return fragments.size
    }

    override fun createFragment(position: Int) : Fragment {
        return fragments[position] ?: Fragment()
    }
}
