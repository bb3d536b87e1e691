/*
 * Adapts one target object to RxJava's Consumer and Function interfaces and to TabLayoutMediator's
 * tab configuration callback. For accept and apply, kind selects which type target is cast to
 * before the value is passed on. onConfigureTab ignores kind, treats target as a
 * NotificationFragment, and builds and styles a custom tab view from that fragment's titles,
 * counts, icons, colours and fonts. The class keeps no state of its own beyond its two constructor
 * values, and it writes each new tab binding onto the fragment.
 */
package callbacks

import app.callbacks.CallbackDispatcher
import app.callbacks.MiscCallback
import app.callbacks.ResponseHandler
import app.callbacks5.SwitchCallback
import app.callbacks3.ViewUpdater
import com.app.foodmandu.R
import com.app.foodmandu.databinding.LayoutCustomNotificationTabViewBinding
import com.app.foodmandu.mvpArch.feature.notification.NotificationFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings

import io.reactivex.SingleSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

/**
 * kind picks the branch and the type target is cast to; pairing a kind with target of another type
 * throws ClassCastException.
 */
class DispatchingCallback(val target: Any, val kind: Int): Consumer<Any>,
    Function<Any, SingleSource<Any>>, TabLayoutMediator.TabConfigurationStrategy {

    /**
     * Kinds not listed here, such as 5, fall through to calling target as a one-argument function.
     */
    override fun accept(value: Any) {
        // Kinds that apply handles (3, 8, 11, 14, 17, 20, 23, 26) are not listed here, so passing
        // one of them to accept takes the else branch.
        when (kind) {
            0 -> (target as CallbackDispatcher).invoke(value)
            1 -> (target as ManageDeliveryAddressViewCallback).invoke(value)
            2 -> (target as ManageDeliveryAddressViewCallback).invoke(value)
            4 -> (target as ManageDeliveryAddressViewCallback).invoke(value)
            6 -> (target as MiscCallback).invoke(value)
            7 -> (target as MiscCallback).invoke(value)
            9 -> (target as CallbackDispatcher).invoke(value)
            // At runtime this cast checks only that target is a one-argument function, not its
            // parameter or return types.
            10 -> (target as (Any?) -> Any?).invoke(value)
            12 -> (target as ResponseHandler).invoke(value)
            13 -> (target as CallbackDispatcher).invoke(value)
            15 -> (target as ViewUpdater).invoke(value)
            16 -> (target as (Any?) -> Any?).invoke(value)
            18 -> (target as ResponseHandler).invoke(value)
            19 -> (target as CallbackDispatcher).invoke(value)
            21 -> (target as ViewUpdater).invoke(value)
            22 -> (target as (Any?) -> Any?).invoke(value)
            24 -> (target as ResponseHandler).invoke(value)
            25 -> (target as CallbackDispatcher).invoke(value)
            27 -> (target as ViewUpdater).invoke(value)
            else -> (target as (Any?) -> Any?).invoke(value)
        }
    }

    override fun apply(value: Any): SingleSource<Any> {
        // Only the SingleSource type is checked at runtime, not its type argument. Unlisted kinds
        // go to SwitchCallback.
        return (when (kind){
            // value must be a String or this throws ClassCastException. Whatever the token
            // function returns must itself be a SingleSource, or the outer cast fails.
            3 -> (target as ManageDeliveryAddressTokenFunction).invoke(value as String)
            8 -> (target as ResponseHandler).invoke(value)
            14 -> (target as ResponseHandler).invoke(value)
            11 -> (target as (Any?) -> Any?).invoke(value)
            17 -> (target as CallbackDispatcher).invoke(value)
            20 -> (target as ResponseHandler).invoke(value)
            23 -> (target as CallbackDispatcher).invoke(value)
            26 -> (target as ResponseHandler).invoke(value)
            else -> (target as SwitchCallback).invoke(value)
        }) as SingleSource<Any>
    }

    /**
     * kind plays no part here, so any DispatchingCallback whose target is a NotificationFragment
     * configures tabs the same way.
     */
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {

        // target must be a NotificationFragment. A new tab binding is built on every call and
        // stored on it.
        val fragment = (target as NotificationFragment)

        // Inflates the tab layout and binds its views, naming the first one that is missing
        fragment.tabBinding = run {
            // With a null parent, the root's layout parameters from the XML are not applied until
            // the TabLayout takes the view as its custom view.
            val view = LayoutInflater.from(fragment.context)
                .inflate(R.layout.layout_custom_notification_tab_view, null, false)
            // missingId always holds the ID currently being looked up, so the exception names the
            // first absent view. For example, if tabIcon and badgeImage are found but badgeCount
            // is not, the message names badgeCount.
            var missingId = R.id.tabIcon
            val tabIcon = ViewBindings.findChildViewById<ImageView>(view, missingId)
            if (tabIcon != null) {
                missingId = R.id.badgeImage
                val badgeImage = ViewBindings.findChildViewById<ImageView>(view, missingId)
                if (badgeImage != null) {
                    missingId = R.id.badgeCount
                    val badgeCount = ViewBindings.findChildViewById<TextView>(view, missingId)
                    if (badgeCount != null) {
                        missingId = R.id.tabTitle
                        val tabTitle = ViewBindings.findChildViewById<TextView>(view, missingId)
                        if (tabTitle != null) {
                            // The layout's root view must be a ConstraintLayout, or this cast
                            // throws.
                            return@run LayoutCustomNotificationTabViewBinding(
                                view as ConstraintLayout, tabIcon, badgeImage, badgeCount, tabTitle
                            )
                        }
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }

        with(fragment) {

            tabBinding?.run {
                // position indexes tabTitles directly, so tabTitles needs at least position + 1
                // entries.
                tabTitle.text = fragment.tabTitles[position]

                // The badge is shown only when the counts list exists and the entry for position
                // is neither null nor 0. Otherwise both badge views are hidden.
                if (fragment.notificationCounts?.get(position) != null && fragment.notificationCounts?.get(position) != 0) {
                    badgeCount.visibility = View.VISIBLE
                    badgeImage.visibility = View.VISIBLE
                    // A count whose decimal text has three or more characters, such as 100 or -10,
                    // shows the max_value string instead. A count of 99 shows "99".
                    badgeCount.text = if (fragment.notificationCounts?.get(position).toString().length >= 3) requireContext().getString(
                        R.string.max_value
                    ) else fragment.notificationCounts?.get(position).toString()
                    badgeImage.setImageResource(fragment.badgeIcons[position])


                } else {
                    badgeCount.visibility = View.GONE
                    badgeImage.visibility = View.GONE
                }
            }

        }
        // Only the tab at position 0 gets the active icon, colour and font when it is configured.
        // Every other tab starts with the inactive set.
        if (position == 0) {
            fragment.run {

                tabBinding?.tabIcon?.setImageResource(activeTabIcons[position])
                // A null colour leaves the title's current text colour unchanged, but the typeface
                // is assigned even when it is null.
                fragment.activeTextColor?.let { tabBinding?.tabTitle?.setTextColor(it) }
                tabBinding?.tabTitle?.typeface = fragment.activeFontFamily

            }
        } else {
            fragment.run {
                tabBinding?.tabIcon?.setImageResource(inactiveTabIcons[position])
                fragment.inactiveTextColor?.let { tabBinding?.tabTitle?.setTextColor(it) }
                tabBinding?.tabTitle?.typeface = fragment.inActiveFontFamily
            }
        }

        // Because tabBinding is replaced on every call, the fragment's field refers to the most
        // recently configured tab, not to this specific tab later on.
        tab.customView = fragment.tabBinding?.root
    }

}
