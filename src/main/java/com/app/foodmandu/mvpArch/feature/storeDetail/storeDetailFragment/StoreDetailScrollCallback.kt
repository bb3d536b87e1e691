/*
 * Handles two-argument events on StoreDetailRevampFragment, chosen by caseIndex. Case 0 and the
 * default case move to a category tab and record a subcategory to scroll to. Before touching tabs
 * they dismiss the subcategory bottom sheet, collapse the app bar and set
 * BaseMvpActivity.skipSplashScreen. Cases 1 and 2 toggle a favourite and differ only in the reload
 * flag they pass.
 */
package com.app.foodmandu.mvpArch.feature.storeDetail.storeDetailFragment

import com.app.foodmandu.feature.base.BaseMvpActivity
import com.app.foodmandu.feature.base.BaseMvpFragment
import com.app.foodmandu.model.restaurant.storeCategory.StoreCategoryResponseItem
import com.app.foodmandu.util.enums.StoreScrollNavigationEnum

class StoreDetailScrollCallback(
    val fragment: BaseMvpFragment<*, *>,
    val caseIndex: Int,
) : Function2<Any?, Any?, Any?> {
    /**
     * Payloads use safe casts, so a mismatched payload becomes null. The fragment cast is strict:
     * cases 0–2 need StoreDetailRevampFragment, and the else branch needs StoreDetailRevampFragment.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val subcategoryId = p1 as? Int
                val subId = p2 as? Int
                // The flag lives on BaseMvpActivity rather than on this fragment, so every reader
                // of it sees the change.
                BaseMvpActivity.skipSplashScreen = true
                (fragment as StoreDetailRevampFragment).apply {
                    // The navigation type and target subcategory are assigned before either
                    // navigation call below runs.
                    this.scrollNavigationType = StoreScrollNavigationEnum.SCROLL_BY_CATEGORY
                    this.scrollToSubCategoryId = subId
                    subCategoryBottomSheet?.dismiss()
                    binding?.appBarLayout?.setExpanded(false)
                    // indexOfFirst returns -1 when no category matches. For example, categories
                    // with ids 4, 7 and 9 and a subcategoryId of 7 give index 1.
                    val currentIndex = storeDetailTabLayout.categories.indexOfFirst {
                        (it as? StoreCategoryResponseItem)?.categoryId == subcategoryId
                    }
                    // Same tab already selected: scroll within it, otherwise switch tabs
                    if (currentIndex == binding?.tabLayout?.selectedTabPosition ?: 0) {
                        // With no binding or tab layout the selected position counts as 0, so a
                        // match at index 0 scrolls in place.
                        scrollToSubCategory()
                    } else {
                        // The second argument of selectTab is the Material TabLayout
                        // updateIndicator flag.
                        binding?.tabLayout?.selectTab(binding?.tabLayout?.getTabAt(currentIndex), true)
                    }
                }
            }
            1 -> {
                val productId = p1 as? Int
                // A null or non-Int id is sent as the string "null", and a non-Boolean flag is
                // sent as null.
                val isFavourite = p2 as? Boolean
                (fragment as StoreDetailRevampFragment).toggleFavourite(
                    productId.toString(),
                    isFavourite,
                    false
                )
            }
            2 -> {
                val productId = p1 as? Int
                val isFavourite = p2 as? Boolean
                (fragment as StoreDetailRevampFragment).toggleFavourite(
                    productId.toString(),
                    isFavourite,
                    true
                )
            }
            else -> {
                // The default case sets only scrollToSubCategoryId and leaves scrollNavigationType
                // unchanged. It always calls selectTab, even when that tab is already selected.
                val categoryId = p1 as? Int
                val subId = p2 as? Int
                BaseMvpActivity.skipSplashScreen = true
                (fragment as StoreDetailRevampFragment).apply {
                    subCategoryBottomSheet?.dismiss()
                    binding?.appBarLayout?.setExpanded(false)
                    scrollToSubCategoryId = subId
                    val index = storeDetailTabLayout.categories.indexOfFirst {
                        (it as? StoreCategoryResponseItem)?.categoryId == categoryId
                    }
                    binding?.tabLayout?.selectTab(binding?.tabLayout?.getTabAt(index), true)
                }
            }
        }
        return Unit
    }
}
