package com.app.foodmandu.mvpArch.feature.shared.helper

import android.content.Context
import android.content.Intent
import com.app.foodmandu.feature.bottomNav.MainActivity
import com.app.foodmandu.mvpArch.feature.orderHistory.orderHistoryActivity.OrderHistoryActivityNew

/**
 * Opens the screen a notification or push link names. The shell's own openers are used when the
 * context is MainActivity; elsewhere MainActivity is started first.
 */
object LinkObjectHelper {

    @JvmStatic
    fun openApp(context: Context?) {
        context ?: return
        context.startActivity(Intent(context, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
    }

    @JvmStatic
    fun openAppContent(context: Context?) {
        openApp(context)
    }

    @JvmStatic
    fun openVendor(context: Context?, vendorId: String, menuId: Long?, menuCategoryId: Long?, keyword: String?) {
        (context as? MainActivity)?.openVendorChecker(vendorId, menuId, keyword, menuCategoryId) ?: openApp(context)
    }

    @JvmStatic
    fun openVendorDetail(context: Context?, vendorId: String, menuId: Long?, menuCategoryId: Long?, keyword: String?) {
        openVendor(context, vendorId, menuId, menuCategoryId, keyword)
    }

    @JvmStatic
    fun openVendorCategory(context: Context?, layoutCategoryId: Long?) {
        openCategory(context, layoutCategoryId)
    }

    @JvmStatic
    fun openCategory(context: Context?, categoryId: Long?) {
        (context as? MainActivity)?.openCategoryDetail(categoryId) ?: openApp(context)
    }

    @JvmStatic
    fun openOrderList(context: Context?) {
        context ?: return
        context.startActivity(Intent(context, OrderHistoryActivityNew::class.java))
    }

    @JvmStatic
    fun openSearch(context: Context?, keyword: String?, isVendor: Boolean) {
        (context as? MainActivity)?.openSearch(isVendor, keyword) ?: openApp(context)
    }
}
