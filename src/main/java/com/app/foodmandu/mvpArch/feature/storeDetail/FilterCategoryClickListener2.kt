package com.app.foodmandu.mvpArch.feature.storeDetail

import com.app.foodmandu.model.listener.OnClickListener
import com.app.foodmandu.mvpArch.feature.storeCartDialog.StoreSubCategoryBottomSheet

class FilterCategoryClickListener2(private val activity: StoreDetailRevampActivity) : OnClickListener {
    override fun onClicked() {
        // A fresh sheet is built on every click from the store's categories and replaces any
        // earlier one stored on the activity.
        activity.subCategoryBottomSheet =
            StoreSubCategoryBottomSheet(
                activity.storeCategories,
                StoreDetailCategorySelector(activity, 0)
            )
        activity.subCategoryBottomSheet?.show(
            activity.supportFragmentManager,
            "storeFilterCategoryBottomSheet"
        )
    }
}
