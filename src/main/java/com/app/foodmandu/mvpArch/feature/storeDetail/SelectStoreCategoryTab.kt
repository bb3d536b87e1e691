/*
 * Waits 100 ms, then selects the category tab at the given position, only while categoryTabLayout
 * is non-null; call from a coroutine.
 */
package com.app.foodmandu.mvpArch.feature.storeDetail

import kotlinx.coroutines.delay

suspend fun selectStoreCategoryTab(
    activity: StoreDetailRevampActivity,
    selectedPosition: Int
) {
    delay(100)
    if (activity.categoryTabLayout != null) {
        activity.binding?.tabLayoutCategory?.let {
            val selectedTab = it.getTabAt(selectedPosition)
            it.selectTab(selectedTab, true)
        }
    }
}
