/*
 * Opens the screen a user notification points to when its row is tapped. The click reads the
 * notification's link; with a Direct action it tries the type values one by one,
 * case-insensitively, and the first match opens its screen through LinkObjectHelper or Routes and
 * returns. Any other action is handled as a possible search. The context comes from the fragment
 * held by the adapter's listener, which must be a
 * NotificationFragment.UserNotificationClickCallback or the cast throws.
 */
package com.app.foodmandu.feature.migratedModule.Notification

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.app.foodmandu.R
import com.app.foodmandu.enums.MenuType
import com.app.foodmandu.model.HomeCategoryItems
import com.app.foodmandu.model.UserNotificationDTO
import com.app.foodmandu.mvpArch.feature.categoryDetail.CategoryDetailFragmentNew
import com.app.foodmandu.mvpArch.feature.shared.helper.LinkObjectHelper
import com.app.foodmandu.util.routes.Routes

class NotificationItemClickListener(private val adapter: NotificationAdapter, private val notification: UserNotificationDTO) : View.OnClickListener {

    override fun onClick(v: View) {
        val callback = adapter.listener as NotificationFragment.UserNotificationClickCallback
        // Only the Layout branch uses this value, to look up the category title.
        val layoutName = notification.link?.layoutName?: ""
        val context = callback.fragment.context
        // check type of action
        val links = notification.link
        // A notification without a link does nothing on click.
        if (links != null) {
            if(links.action.equals("Direct",true)) {
                // open appropriate screen
                if (links.type.equals("App", true)) {
                    LinkObjectHelper.openApp(context)
                    return
                }
                if (links.type.equals("App-Content", true)) {
                    LinkObjectHelper.openAppContent(context)
                    return
                }
                if (links.type.equals("Vendor", true) ||
                    links.type.equals("Food", true) ||
                    links.type.equals("MenuCategory", true) ||
                    links.type.equals("FoodCategory", true)
                ) {
                    // The Vendor, Food, MenuCategory and FoodCategory types pass menuId as the
                    // third argument, while Menu below passes productId in that place.
                    LinkObjectHelper.openVendorDetail(
                        context,
                        "${links.vendorId}",
                        links.menuId,
                        links.menuCategoryId,
                        links.keyword
                    )
                    return
                }

                if (links.type.equals("Menu", true)) {
                    LinkObjectHelper.openVendorDetail(
                        context,
                        "${links.vendorId}",
                        links.productId,
                        links.menuCategoryId,
                        links.keyword
                    )
                    return
                }
                if (links.type.equals(
                        "VendorCategory",
                        true
                    )
                ) {
                    LinkObjectHelper.openVendorCategory(context, links.layoutCategoryId)
                    return
                }
                if (links.type.equals(
                        "Category",
                        true
                    )
                ) {
                    LinkObjectHelper.openCategory(context, links.categoryId)
                    return
                }
                // Here layoutName carries the category id: it must parse as a Long, so a value
                // such as "12" becomes categoryId 12, while a non-numeric or null value throws.
                // The new fragment replaces the content of frame_home.
                if (links.type.equals("Layout", true)) {
                    val destinationFragment: Fragment = CategoryDetailFragmentNew()
                    val args = Bundle()
                    val item = HomeCategoryItems.getCategoryByType(layoutName)
                    args.putString("homeCategoryTitle", item.title)
                    args.putLong("categoryId", links.layoutName!!.toLong())
                    args.putBoolean("see_more", true)
                    destinationFragment.arguments = args
                    Routes.replaceFragment(
                        R.id.frame_home,
                        context,
                        destinationFragment,
                        true
                    )
                    return
                }
                if (links.type.equals("url", true)) {
                    Routes.openWebView(context, MenuType.URL,links.url, notification.messageTitle)
                    return
                }
                if (links.type.equals("Order", true)) {
                    // The context must be an AppCompatActivity here, or the cast throws.
                    Routes.openOrderDetail(context as AppCompatActivity, "${links.orderId}")
                    return
                }
                // FoodFest is matched only to stop without opening anything; a type that matches
                // no branch also ends the click without action.
                if (links.type.equals("FoodFest", true)) {
                    return
                }
                if (links.type.equals("OrderList", true)) {
                    LinkObjectHelper.openOrderList(context)
                    return
                }
            } else{
                // This check is case-sensitive: a link with type "Food" and action "Search" opens
                // the vendor when vendorId is positive and otherwise runs a keyword search. A
                // differently cased action such as "search" skips to the branch below.
                if (links.type == "Food"  && links.action == "Search"){
                    if(links.vendorId!=null && links.vendorId!! > 0) {
                        LinkObjectHelper.openVendorDetail(
                            context,
                            "${links.vendorId}",
                            links.productId,
                            links.menuCategoryId,
                            links.keyword
                        )
                    }else{
                        LinkObjectHelper.openSearch(
                            context,
                            links.keyword,
                            false
                        )
                    }
                    return
                }

                // For any other Search action in any case, the search is a vendor search only for
                // type Vendor-Search or Vendor; for example, type "Food" with action "search"
                // gives isVendor false. Actions that are neither Direct nor Search do nothing.
                if(links.action.equals("Search",true)) {
                    val isVendor = links.type.equals("Vendor-Search",true) || links.type.equals("Vendor",true)
                    LinkObjectHelper.openSearch(
                        context,
                        links.keyword, isVendor
                    )
                }
            }
        }
    }

}
