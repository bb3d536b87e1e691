package com.app.foodmandu.util.routes

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.app.foodmandu.enums.MenuType
import com.app.foodmandu.model.FoodMenu
import com.app.foodmandu.model.Restaurant
import com.app.foodmandu.model.UserAddressDetail
import com.app.foodmandu.model.appInfo.DeliverySchedule

/**
 * Opens the app's screens: fragments into a container of the hosting activity, activities and
 * dialogs with the extras they read. The screens are named by class name, so this router doesn't
 * tie every caller to every screen.
 */
object Routes {

    private const val FEATURE = "com.app.foodmandu.feature"
    private const val MVP_FEATURE = "com.app.foodmandu.mvpArch.feature"
    private const val ORDER_DETAIL_FRAGMENT =
        "$FEATURE.orderHistory.orderHistoryDetail.orderHistoryDetailFragment.OrderHistoryDetailNewFragment"
    private const val MAINTENANCE_ACTIVITY = "$FEATURE.maintenanceMode.MaintenanceModeActivity"
    private const val WEB_VIEW_ACTIVITY = "$MVP_FEATURE.webView.webViewActivity.WebViewActivity"
    private const val SEND_FEEDBACK_ACTIVITY = "$MVP_FEATURE.feedback.sendFeedbackActivity.SendFeedbackActivity"
    private const val STORE_SEARCH_ACTIVITY = "$MVP_FEATURE.storeSearch.StoreSearchActivity"
    private const val DELIVERY_SCHEDULE_DIALOG = "$FEATURE.deliverySchedule.DeliveryScheduleDialogFragment"
    private const val CART_DIALOG = "$FEATURE.migratedModule.CartDialogFragmentNew"
    private const val CART_EDIT_DIALOG = "$FEATURE.migratedModule.CartEditDialogFragmentNew"
    private const val DELIVER_TO_FRAGMENT = "$MVP_FEATURE.customLocation.cartDeliveryToAddress.CartDeliverToFragment"

    private fun screen(context: Context, className: String): Intent = Intent().setClassName(context, className)

    private fun newFragment(context: Context?, className: String, arguments: Bundle): Fragment {
        val loader = context?.classLoader ?: Routes::class.java.classLoader!!
        val fragment = FragmentFactory().instantiate(loader, className)
        fragment.arguments = arguments
        return fragment
    }

    /**
     * Puts [fragment] in place of what [containerId] of the hosting activity shows; with
     * [addToBackStack] back returns to the previous one. The context must be an AppCompatActivity.
     */
    @JvmStatic
    fun replaceFragment(containerId: Int, context: Context?, fragment: Fragment, addToBackStack: Boolean) {
        val transaction = (context as AppCompatActivity).supportFragmentManager.beginTransaction()
        transaction.replace(containerId, fragment, fragment.javaClass.simpleName)
        if (addToBackStack) transaction.addToBackStack(fragment.javaClass.simpleName)
        transaction.commit()
    }

    /** Like [replaceFragment], but shows [fragment] above what the container already holds. */
    @JvmStatic
    fun addFragment(containerId: Int, context: Context?, fragment: Fragment, addToBackStack: Boolean) {
        val transaction = (context as AppCompatActivity).supportFragmentManager.beginTransaction()
        transaction.add(containerId, fragment, fragment.javaClass.simpleName)
        if (addToBackStack) transaction.addToBackStack(fragment.javaClass.simpleName)
        transaction.commit()
    }

    /** Opens the maintenance screen with the server's message. */
    @JvmStatic
    fun showServiceUnavailable(context: Context?, message: String?) {
        if (context == null) return
        val intent = screen(context, MAINTENANCE_ACTIVITY)
        intent.putExtra("INTENT_MAINTENANCE_MSG", message)
        context.startActivity(intent)
    }

    /** Opens a web page: a [MenuType.URL] page shows [url], the other types their own page. */
    @JvmStatic
    @JvmOverloads
    fun openWebView(context: Context?, menuType: MenuType, url: String?, title: String? = null) {
        if (context == null) return
        val intent = screen(context, WEB_VIEW_ACTIVITY)
        intent.putExtra("intent_menu_type", menuType)
        intent.putExtra("intent_url", url)
        if (title != null) intent.putExtra("intent_custom_title", title)
        context.startActivity(intent)
    }

    /** Opens one of the More menu's pages (FAQs, about us, ...) under [title]. */
    @JvmStatic
    fun openMenuPage(context: Context?, menuType: MenuType, title: String?) {
        openWebView(context, menuType, null, title)
    }

    /** Shows the detail and live status of the order [orderId] above the current screen. */
    @JvmStatic
    fun openOrderDetail(activity: AppCompatActivity, orderId: String?) {
        val fragment = newFragment(activity, ORDER_DETAIL_FRAGMENT, Bundle().apply { putString("orderId", orderId) })
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, fragment, fragment.javaClass.simpleName)
            .addToBackStack(fragment.javaClass.simpleName)
            .commit()
    }

    /** Opens the feedback form of an order; [position] is its row, handed back with the result. */
    @JvmStatic
    fun openFeedback(context: Context?, orderId: String?, feedbackId: Int, position: Int, note: String?) {
        if (context == null) return
        val intent = screen(context, SEND_FEEDBACK_ACTIVITY)
        intent.putExtra("inter_order_id", orderId)
        intent.putExtra("inter_order_feedback_id", feedbackId)
        intent.putExtra("inter_order_feedback_position", position)
        intent.putExtra("inter_feedback_note", note)
        context.startActivity(intent)
    }

    /** Opens the search of one store's products, optionally with a [keyword] already typed. */
    @JvmStatic
    fun openStoreSearch(context: Context?, vendorId: String?, restaurant: Restaurant?, keyword: String?) {
        if (context == null) return
        val intent = screen(context, STORE_SEARCH_ACTIVITY)
        intent.putExtra("vendorId", vendorId)
        intent.putExtra("intent_restaurant_data", restaurant)
        intent.putExtra("keyword", keyword)
        context.startActivity(intent)
    }

    /** Shows what a delivery schedule means in a dialog. */
    @JvmStatic
    fun openSchedule(fragment: Fragment, schedule: DeliverySchedule) {
        val dialog = newFragment(fragment.context, DELIVERY_SCHEDULE_DIALOG, Bundle().apply {
            putString("DELIVERY_SCHEDULE_ICON", schedule.targetIcon)
            putString("DELIVERY_SCHEDULE_TITLE", schedule.targetLabel)
            putString("DELIVERY_SCHEDULE_DESC", schedule.targetDesc)
        }) as DialogFragment
        dialog.show(fragment.childFragmentManager, "DeliveryScheduleDialogFragment")
    }

    /** Opens the dialog that adds a menu item of [restaurant] to the cart. */
    @JvmStatic
    fun openFoodDetail(context: Context?, menu: FoodMenu, restaurant: Restaurant?, fromSearch: Boolean) {
        val dialog = newFragment(context, CART_DIALOG, Bundle().apply {
            putSerializable("param1", menu)
            putSerializable("param2", restaurant)
        }) as DialogFragment
        dialog.show((context as AppCompatActivity).supportFragmentManager, "cart_dialog")
    }

    /** Opens the dialog that edits a menu item already in the cart of [restaurantId]. */
    @JvmStatic
    fun openFoodDetailForUpdate(context: Context?, menu: FoodMenu, restaurantId: String?, tag: String?, fromSearch: Boolean) {
        val dialog = newFragment(context, CART_EDIT_DIALOG, Bundle().apply {
            putSerializable("foodMenu", menu)
            putSerializable("food", menu.food)
            putString("Restaurant", restaurantId)
        }) as DialogFragment
        dialog.show((context as AppCompatActivity).supportFragmentManager, tag)
    }

    /** The delivery address form, filled with [address] where one is edited. */
    @JvmStatic
    fun cartDeliverToFragment(address: UserAddressDetail?, addressType: Int, eventSource: String?): Fragment {
        return newFragment(null, DELIVER_TO_FRAGMENT, Bundle().apply {
            putSerializable("intent_user_detail", address)
            putInt("intent_type", addressType)
            putString("intent_event_source", eventSource)
        })
    }
}
