/*
 * Selects the category tab at the given position after a 100 ms suspension, so callers must run it
 * inside a coroutine.
 */
package com.app.foodmandu.mvpArch.feature.storeDetail.storeDetailFragment

import kotlinx.coroutines.delay

internal suspend fun selectStoreCategoryTab(fragment: StoreDetailRevampFragment, selectedPosition: Int) {
    delay(100)
    with(fragment.storeDetailTabLayout) {
        val tabLayout = fragment.binding?.tabLayout
        tabLayout?.selectTab(tabLayout.getTabAt(selectedPosition), true)
    }
}
