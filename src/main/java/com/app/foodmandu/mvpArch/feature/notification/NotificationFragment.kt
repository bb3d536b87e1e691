/*
 * Shows a four-page inbox: a ViewPager2 of tab fragments joined to a TabLayout through a
 * TabLayoutMediator. onViewCreated fills the titles, colours and fonts that the tab configuration
 * and TabStyleListener read. It then sets the adapter, builds the tabs and asks the presenter for
 * the first page of 20. When that page arrives, showNotifications counts the items per category
 * into notificationCounts and rebuilds the tabs, keeping the selected one. openNotification maps a
 * tapped link's action and type to a destination screen.
 */
package com.app.foodmandu.mvpArch.feature.notification

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import callbacks.DispatchingCallback
import com.app.foodmandu.R
import com.app.foodmandu.databinding.FragmentNotificationBinding
import com.app.foodmandu.databinding.LayoutCustomNotificationTabViewBinding
import com.app.foodmandu.enums.MenuType
import com.app.foodmandu.model.HomeCategoryItems
import com.app.foodmandu.model.InboxLink
import com.app.foodmandu.model.NotificationResponse
import com.app.foodmandu.mvpArch.feature.base.MasterFragmentNew
import com.app.foodmandu.mvpArch.feature.categoryDetail.CategoryDetailFragmentNew
import com.app.foodmandu.mvpArch.feature.notification.allNotification.AllNotificationFragment
import com.app.foodmandu.mvpArch.feature.notification.generalNotification.GeneralNotificationFragment
import com.app.foodmandu.mvpArch.feature.notification.offersNotification.OffersNotificationFragment
import com.app.foodmandu.mvpArch.feature.notification.orderNotification.OrderNotificationFragment
import com.app.foodmandu.mvpArch.feature.shared.helper.LinkObjectHelper
import com.app.foodmandu.util.Util
import com.app.foodmandu.util.routes.Routes
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * The notification inbox of the main shell's notification tab: four tabs (All, General, Offers,
 * Order), each a fragment of its own, and the opening of a tapped notification's link.
 */
class NotificationFragment : MasterFragmentNew<NotificationView, NotificationPresenter>(), NotificationView {
    /**
     * Assigned in onCreateView; null before that.
     */
    var binding: FragmentNotificationBinding? = null
    var tabBinding: LayoutCustomNotificationTabViewBinding? = null
    /**
     * The order must match TabsAdapter's pages: All, General, Offers, Order.
     */
    val tabTitles = ArrayList<String>()
    /**
     * Null until the first response; afterwards it holds four counts in tab order.
     */
    var notificationCounts: List<Int?>? = null
    /**
     * These arrays are indexed by tab position, so each needs at least four entries to cover
     * positions 0 to 3.
     */
    val badgeIcons = intArrayOf(R.drawable.ic_notification_badge, R.drawable.ic_notification_badge,
        R.drawable.ic_notification_badge, R.drawable.ic_notification_badge)
    val activeTabIcons = intArrayOf(R.drawable.ic_nav_notifications_active, R.drawable.ic_nav_notifications_active,
        R.drawable.ic_nav_notifications_active, R.drawable.ic_nav_notifications_active)
    val inactiveTabIcons = intArrayOf(R.drawable.ic_nav_notifications, R.drawable.ic_nav_notifications,
        R.drawable.ic_nav_notifications, R.drawable.ic_nav_notifications)
    var activeTextColor: Int? = null
    var inactiveTextColor: Int? = null
    var activeFontFamily: Typeface? = null
    var inActiveFontFamily: Typeface? = null
    /**
     * Kept so that a rebuild can detach the previous mediator first.
     */
    private var mediator: TabLayoutMediator? = null
    private val pageSize = 20

    override fun createPresenter(): NotificationPresenter {
        return NotificationPresenter()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return FragmentNotificationBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()
        // Cleared first because the fragment can outlive its view; a second onViewCreated would
        // otherwise leave eight titles.
        tabTitles.clear()
        tabTitles.add(getString(R.string.label_notification_all))
        tabTitles.add(getString(R.string.label_notification_general))
        tabTitles.add(getString(R.string.label_notification_offers))
        tabTitles.add(getString(R.string.label_notification_order))
        activeTextColor = ContextCompat.getColor(context, R.color.notification_tab_active)
        inactiveTextColor = ContextCompat.getColor(context, R.color.notification_tab_inactive)
        activeFontFamily = Typeface.DEFAULT_BOLD
        inActiveFontFamily = Typeface.DEFAULT
        // The adapter must be set before attachTabs, since TabLayoutMediator.attach throws
        // IllegalStateException when the ViewPager2 has no adapter.
        binding?.viewPager?.adapter = TabsAdapter(this)
        binding?.tabLayout?.addOnTabSelectedListener(TabStyleListener())
        attachTabs()
        // Asks for page 1 with pageSize 20; the response feeds the badge counts.
        presenter.getNotifications(1, pageSize)
    }

    /**
     * (Re)builds the tabs through the configuration strategy, which reads the titles, counts and
     * icons of this fragment.
     */
    private fun attachTabs() {
        val tabLayout = binding?.tabLayout ?: return
        val viewPager = binding?.viewPager ?: return
        // Without detaching, the old mediator would keep listening to the pager and adapter
        // alongside the new one.
        mediator?.detach()
        // attach builds one tab per adapter page straight away and calls the strategy for each.
        mediator = TabLayoutMediator(tabLayout, viewPager, DispatchingCallback(this, 0)).also { it.attach() }
    }

    /**
     * The first page of all notifications gives each tab's badge: All counts every item, the
     * others the items of their category.
     */
    override fun showNotifications(response: NotificationResponse) {
        // A null list counts as empty, so all four counts become 0.
        val list = response.notifications.orEmpty()
        // Example: the categories General, offer, Offers, Order and Promo give 5, 1, 2, 1.
        // Matching ignores case, and a category outside the three is counted only under All.
        notificationCounts = listOf(
            list.size,
            list.count { it.category.equals("General", true) },
            list.count { it.category.equals("Offer", true) || it.category.equals("Offers", true) },
            list.count { it.category.equals("Order", true) }
        )
        // Read before rebuilding, since attachTabs recreates the tabs. The value is -1 when
        // nothing is selected; getTabAt then gives null and nothing is reselected.
        val selected = binding?.tabLayout?.selectedTabPosition ?: 0
        attachTabs()
        binding?.tabLayout?.getTabAt(selected)?.select()
    }

    override fun showError(page: Int, message: String?) {
        Util.dismissProgress()
        // Without a connection, the no_internet text replaces the server message.
        if (Util.isNetworkAvailable(context)) Util.showErrorDialog(context, message)
        else Util.showErrorDialog(context, getString(R.string.no_internet))
    }

    /**
     * Opens the screen a tapped notification links to. Links with action "Direct" open by type;
     * search links open the search.
     */
    fun openNotification(context: Context?, link: InboxLink?, layoutName: String, title: String?, id: Int?) {
        // A null link opens nothing.
        val links = link ?: return
        // In this branch, action and type are compared ignoring case; a type not listed below
        // opens nothing.
        if (links.action.equals("Direct", true)) {
            when {
                links.type.equals("App", true) -> LinkObjectHelper.openApp(context)
                links.type.equals("App-Content", true) -> LinkObjectHelper.openAppContent(context)
                // These four types pass menuId as the third argument, while Menu below passes
                // productId.
                links.type.equals("Vendor", true) || links.type.equals("Food", true) ||
                    links.type.equals("MenuCategory", true) || links.type.equals("FoodCategory", true) ->
                    LinkObjectHelper.openVendorDetail(context, "${links.vendorId}", links.menuId, links.menuCategoryId, links.keyword)
                links.type.equals("Menu", true) ->
                    LinkObjectHelper.openVendorDetail(context, "${links.vendorId}", links.productId, links.menuCategoryId, links.keyword)
                links.type.equals("VendorCategory", true) -> LinkObjectHelper.openVendorCategory(context, links.layoutCategoryId)
                links.type.equals("Category", true) -> LinkObjectHelper.openCategory(context, links.categoryId)
                links.type.equals("Layout", true) -> {
                    val destination: Fragment = CategoryDetailFragmentNew()
                    val args = Bundle()
                    args.putString("homeCategoryTitle", HomeCategoryItems.getCategoryByType(layoutName).title)
                    // Precondition: layoutName must be a decimal number, because toLong throws
                    // NumberFormatException otherwise; the same string also looks up the category
                    // title.
                    args.putLong("categoryId", layoutName.toLong())
                    args.putBoolean("see_more", true)
                    destination.arguments = args
                    Routes.replaceFragment(R.id.fragment_container, context, destination, true)
                }
                links.type.equals("url", true) -> Routes.openWebView(context, MenuType.URL, links.url, title)
                // context must be an AppCompatActivity here; the cast throws otherwise.
                links.type.equals("Order", true) -> Routes.openOrderDetail(context as AppCompatActivity, "${links.orderId}")
                links.type.equals("OrderList", true) -> LinkObjectHelper.openOrderList(context)
            }
        } else if (links.type == "Food" && links.action == "Search") {
            val vendorId = links.vendorId
            // Only a positive vendor id opens that vendor; a null or 0 id searches by keyword
            // instead.
            if (vendorId != null && vendorId > 0) {
                LinkObjectHelper.openVendorDetail(context, "$vendorId", links.productId, links.menuCategoryId, links.keyword)
            } else {
                LinkObjectHelper.openSearch(context, links.keyword, false)
            }
        } else if (links.action.equals("Search", true)) {
            // The flag is true for the types Vendor-Search and Vendor, ignoring case.
            LinkObjectHelper.openSearch(context, links.keyword,
                links.type.equals("Vendor-Search", true) || links.type.equals("Vendor", true))
        }
    }

    /**
     * Forwards every argument unchanged to openNotification.
     */
    fun openInboxLink(context: Context?, link: InboxLink?, layoutName: String, title: String?, id: Int?) {
        openNotification(context, link, layoutName, title, id)
    }

    /**
     * Styles a tab's custom view as active or inactive as it is selected.
     */
    private inner class TabStyleListener : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) = style(tab, true)
        override fun onTabUnselected(tab: TabLayout.Tab) = style(tab, false)
        /**
         * Reselecting keeps the current style.
         */
        override fun onTabReselected(tab: TabLayout.Tab) {}

        private fun style(tab: TabLayout.Tab, active: Boolean) {
            // Tabs without a custom view are left unstyled.
            val view = tab.customView ?: return
            // bind wraps the existing view without inflating a new one.
            val tabView = LayoutCustomNotificationTabViewBinding.bind(view)
            val position = tab.position
            tabView.tabIcon.setImageResource(if (active) activeTabIcons[position] else inactiveTabIcons[position])
            (if (active) activeTextColor else inactiveTextColor)?.let { tabView.tabTitle.setTextColor(it) }
            tabView.tabTitle.typeface = if (active) activeFontFamily else inActiveFontFamily
        }
    }

    /**
     * Page positions 0 to 3 line up with tabTitles and the icon arrays.
     */
    private class TabsAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
        override fun getItemCount(): Int = 4

        /**
         * Position 3, and any position past it, gives the Order page.
         */
        override fun createFragment(position: Int): Fragment = when (position) {
            0 -> AllNotificationFragment()
            1 -> GeneralNotificationFragment()
            2 -> OffersNotificationFragment()
            else -> OrderNotificationFragment()
        }
    }
}
