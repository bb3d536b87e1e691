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
 * skin picks the branch and the type grease is cast to; pairing a skin with grease of another type
 * throws ClassCastException.
 */
class DispatchingCallback(val grease: Any, val skin: Int): Consumer<Any>,
    Function<Any, SingleSource<Any>>, TabLayoutMediator.TabConfigurationStrategy {

    /**
     * Skins not listed here, such as 5, fall through to calling grease as a one-argument function.
     */
    override fun accept(value: Any) {
        when (skin) {
            0 -> (grease as CallbackDispatcher).invoke(value)
            1 -> (grease as ManageDeliveryAddressViewCallback).invoke(value)
            2 -> (grease as ManageDeliveryAddressViewCallback).invoke(value)
            4 -> (grease as ManageDeliveryAddressViewCallback).invoke(value)
            6 -> (grease as MiscCallback).invoke(value)
            7 -> (grease as MiscCallback).invoke(value)
            9 -> (grease as CallbackDispatcher).invoke(value)
            10 -> (grease as (Any?) -> Any?).invoke(value)
            12 -> (grease as ResponseHandler).invoke(value)
            13 -> (grease as CallbackDispatcher).invoke(value)
            15 -> (grease as ViewUpdater).invoke(value)
            16 -> (grease as (Any?) -> Any?).invoke(value)
            18 -> (grease as ResponseHandler).invoke(value)
            19 -> (grease as CallbackDispatcher).invoke(value)
            21 -> (grease as ViewUpdater).invoke(value)
            22 -> (grease as (Any?) -> Any?).invoke(value)
            24 -> (grease as ResponseHandler).invoke(value)
            25 -> (grease as CallbackDispatcher).invoke(value)
            27 -> (grease as ViewUpdater).invoke(value)
            else -> (grease as (Any?) -> Any?).invoke(value)
        }
    }

    override fun apply(value: Any): SingleSource<Any> {
        // Only the SingleSource type is checked at runtime, not its type argument. Unlisted skins
        // go to SwitchCallback.
        return (when (skin){
            3 -> (grease as ManageDeliveryAddressTokenFunction).invoke(value as String)
            8 -> (grease as ResponseHandler).invoke(value)
            14 -> (grease as ResponseHandler).invoke(value)
            11 -> (grease as (Any?) -> Any?).invoke(value)
            17 -> (grease as CallbackDispatcher).invoke(value)
            20 -> (grease as ResponseHandler).invoke(value)
            23 -> (grease as CallbackDispatcher).invoke(value)
            26 -> (grease as ResponseHandler).invoke(value)
            else -> (grease as SwitchCallback).invoke(value)
        }) as SingleSource<Any>
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {

        // grease must be a NotificationFragment. A new tab binding is built on every call and
        // stored on it.
        val binding = (grease as NotificationFragment)

        // Inflates the tab layout and binds its views, naming the first one that is missing
        binding.tabBinding = run {
            val view = LayoutInflater.from(binding.context)
                .inflate(R.layout.layout_custom_notification_tab_view, null, false)
            // missingId is set before each lookup so the exception names the first view not found.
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
                            return@run LayoutCustomNotificationTabViewBinding(
                                view as ConstraintLayout, tabIcon, badgeImage, badgeCount, tabTitle
                            )
                        }
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }

        with(binding) {

            tabBinding?.run {
                // tabTitles, badgeIcons and both icon lists are indexed by position and must cover
                // every tab.
                tabTitle.text = binding.tabTitles[position]

                // A null or zero count hides both badge views.
                if (binding.notificationCounts?.get(position) != null && binding.notificationCounts?.get(position) != 0) {
                    badgeCount.visibility = View.VISIBLE
                    badgeImage.visibility = View.VISIBLE
                    // Counts of three or more characters show max_value: 99 shows "99", 100 shows
                    // the max_value string.
                    badgeCount.text = if (binding.notificationCounts?.get(position).toString().length >= 3) requireContext().getString(
                        R.string.max_value
                    ) else binding.notificationCounts?.get(position).toString()
                    badgeImage.setImageResource(binding.badgeIcons[position])


                } else {
                    badgeCount.visibility = View.GONE
                    badgeImage.visibility = View.GONE
                }
            }

        }
        // Only the first tab is styled active here. Text colors change only when set.
        if (position == 0) {
            binding.run {

                tabBinding?.tabIcon?.setImageResource(activeTabIcons[position])
                binding.activeTextColor?.let { tabBinding?.tabTitle?.setTextColor(it) }
                tabBinding?.tabTitle?.typeface = binding.activeFontFamily

            }
        } else {
            binding.run {
                tabBinding?.tabIcon?.setImageResource(inactiveTabIcons[position])
                binding.inactiveTextColor?.let { tabBinding?.tabTitle?.setTextColor(it) }
                tabBinding?.tabTitle?.typeface = binding.inActiveFontFamily
            }
        }

        // The freshly built root becomes the tab's view.
        tab.customView = binding.tabBinding?.root
    }

}
