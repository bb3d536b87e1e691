/*
 * On click, builds a sub-category bottom sheet from the fragment's store tabs and a scroll
 * callback bound to the fragment. It keeps the sheet in the fragment's subCategoryBottomSheet
 * field and shows it through the activity's fragment manager under a fixed tag.
 */
package com.app.foodmandu.mvpArch.feature.storeDetail.storeDetailFragment

import com.app.foodmandu.model.listener.OnClickListener
import com.app.foodmandu.mvpArch.feature.storeCartDialog.StoreSubCategoryBottomSheet

class ShowSubCategorySheetAltClickListener(private val fragment: StoreDetailRevampFragment) : OnClickListener {
    override fun onClicked() {
        val bottomSheet =
            StoreSubCategoryBottomSheet(fragment.storeTabs, StoreDetailScrollCallback(fragment, 0))
        fragment.subCategoryBottomSheet = bottomSheet
        bottomSheet.show(fragment.requireActivity().supportFragmentManager, "storeFilterCategoryBottomSheet")
    }
}
