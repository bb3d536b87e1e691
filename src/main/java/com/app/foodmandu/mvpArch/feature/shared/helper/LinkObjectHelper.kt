package com.app.foodmandu.mvpArch.feature.shared.helper

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.FragmentFactory
import com.app.foodmandu.R
import com.app.foodmandu.feature.base.BaseMvpActivity
import com.app.foodmandu.model.HomeCategoryItems
import com.app.foodmandu.model.listener.CategoryItem
import com.app.foodmandu.util.routes.Routes

/**
 * Opens the screen a link (home item, push message, inbox notification) points to. Screens are
 * named by class name, like Routes does, so this helper doesn't tie its callers to every screen.
 * Screens of the app open with skipSplashScreen set, as their other openers set it.
 */
object LinkObjectHelper {

    private const val MVP_FEATURE = "com.app.foodmandu.mvpArch.feature"
    private const val VENDOR_TYPE_CHECKER = "$MVP_FEATURE.vendorTypeChecker.VendorTypeCheckerActivity"
    private const val SEARCH_HOST = "$MVP_FEATURE.universalSearch.host.HostActivity"
    private const val CATEGORY_DETAIL = "$MVP_FEATURE.categoryDetail.CategoryDetailFragmentNew"
    private const val MAIN_ACTIVITY = "com.app.foodmandu.feature.bottomNav.MainActivity"
    private const val ORDER_HISTORY = "$MVP_FEATURE.orderHistory.OrderHistoryFragmentNew"

    private fun screen(context: Context, className: String): Intent = Intent().setClassName(context, className)

    /** Opens the app's page in the store, where it can be updated. */
    @JvmStatic
    fun openApp(context: Context?) {
        if (context == null) return
        val appPackageName = context.packageName
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName")))
        } catch (e: android.content.ActivityNotFoundException) {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")))
        }
    }

    /** Brings the app's main screen (home) to the front. */
    @JvmStatic
    fun openAppContent(context: Context?) {
        if (context == null) return
        val intent = screen(context, MAIN_ACTIVITY)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        BaseMvpActivity.skipSplashScreen = true
        context.startActivity(intent)
    }

    /** Opens a vendor (restaurant or store), optionally at one food, menu category or search keyword. */
    @JvmStatic
    fun openVendor(context: Context?, vendorId: String?, foodId: Long?, menuCategoryId: Long?, keyword: String?) {
        if (context == null) return
        val intent = screen(context, VENDOR_TYPE_CHECKER)
        intent.putExtra("vendorId", vendorId)
        if (foodId != null && foodId > 0) intent.putExtra("foodId", foodId.toString())
        if (menuCategoryId != null && menuCategoryId > 0) intent.putExtra("menuCategoryId", menuCategoryId.toString())
        if (!keyword.isNullOrEmpty()) intent.putExtra("keyword", keyword)
        BaseMvpActivity.skipSplashScreen = true
        context.startActivity(intent)
    }

    @JvmStatic
    fun openVendorDetail(context: Context?, vendorId: String?, foodId: Long?, menuCategoryId: Long?, keyword: String?) {
        openVendor(context, vendorId, foodId, menuCategoryId, keyword)
    }

    /** Opens the vendor list of a home layout category. */
    @JvmStatic
    fun openVendorCategory(context: Context?, layoutCategoryId: Long?) {
        val title = layoutCategoryId?.let { HomeCategoryItems.getCategoryById(it)?.title }
        openCategoryDetail(context, layoutCategoryId, title, true)
    }

    /** Opens the vendor list of a category. */
    @JvmStatic
    fun openCategory(context: Context?, categoryId: Long?) {
        openCategoryDetail(context, categoryId, categoryId?.let { CategoryItem.getById(it)?.title }, false)
    }

    /**
     * Opens the vendor list of a home layout; [layoutName] is both the layout's type, which gives
     * the title, and, as a number, the category id.
     */
    @JvmStatic
    fun openLayout(context: Context?, layoutName: String?) {
        val title = HomeCategoryItems.getCategoryByType(layoutName)?.title
        openCategoryDetail(context, layoutName?.toLongOrNull(), title, true)
    }

    private fun openCategoryDetail(context: Context?, categoryId: Long?, title: String?, seeMore: Boolean) {
        if (context == null || categoryId == null) return
        val args = Bundle()
        args.putLong("categoryId", categoryId)
        args.putString("homeCategoryTitle", title ?: "")
        args.putBoolean("see_more", seeMore)
        val fragment = FragmentFactory().instantiate(context.classLoader, CATEGORY_DETAIL)
        fragment.arguments = args
        Routes.replaceFragment(R.id.fragment_container, context, fragment, true)
    }

    /** Opens the list of the user's orders. */
    @JvmStatic
    fun openOrderList(context: Context?) {
        if (context == null) return
        val fragment = FragmentFactory().instantiate(context.classLoader, ORDER_HISTORY)
        fragment.arguments = Bundle()
        Routes.replaceFragment(R.id.fragment_container, context, fragment, true)
    }

    /** Opens the search with [keyword] typed, for vendors or (isVendor false) for dishes. */
    @JvmStatic
    fun openSearch(context: Context?, keyword: String?, isVendor: Boolean) {
        if (context == null) return
        val intent = screen(context, SEARCH_HOST)
        intent.putExtra("intent_search_keyword", keyword)
        intent.putExtra("intent_is_vendor", isVendor)
        intent.putExtra("fromUni", true)
        BaseMvpActivity.skipSplashScreen = true
        context.startActivity(intent)
    }
}
