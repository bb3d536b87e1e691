/*
 * Casts two untyped arguments and acts on the activity according to kind. Kind 0 jumps to a
 * category and a product in it. Kind 1 toggles a favourite with true as its last argument, and any
 * other kind toggles with false. Each branch returns Unit.
 */
package com.app.foodmandu.mvpArch.feature.storeDetail

import com.app.foodmandu.feature.base.BaseMvpActivity
import com.app.foodmandu.model.restaurant.storeCategory.StoreCategoryResponseItem
import com.app.foodmandu.util.enums.StoreScrollNavigationEnum

class StoreDetailCategorySelector(
    private val activity: StoreDetailRevampActivity,
    private val kind: Int
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        0 -> {
            p1 as Int?
            p2 as Int?
            BaseMvpActivity.skipSplashScreen = true
            // Set before the tab changes or scrollToSelectedCategory runs, so both paths see
            // SCROLL_BY_CATEGORY and the target product p2.
            activity.scrollNavigation = StoreScrollNavigationEnum.SCROLL_BY_CATEGORY
            activity.scrollToProductId = p2
            activity.subCategoryBottomSheet?.dismiss()
            activity.binding?.appBarLayout?.setExpanded(false)
            // The tab of the category with this id; -1 when no tab has it.
            val index = activity.storeCategories.indexOfFirst { (it as? StoreCategoryResponseItem)?.categoryId == p1 }
            // A matching index means the tab is already selected, so only the scroll is redone; a
            // null binding counts as position 0.
            if (index == activity.binding?.tabLayoutCategory?.selectedTabPosition ?: 0)
                activity.scrollToSelectedCategory()
            else if (activity.categoryTabLayout != null) {
                val tabLayout = activity.binding?.tabLayoutCategory
                tabLayout?.selectTab(tabLayout.getTabAt(index), true)
            }
            Unit
        }
        1 -> {
            p1 as Int?
            p2 as Boolean?
            activity.toggleFavourite(p1.toString(), p2, true)
            Unit
        }
        else -> {
            p1 as Int?
            p2 as Boolean?
            activity.toggleFavourite(p1.toString(), p2, false)
            Unit
        }
    }
}
