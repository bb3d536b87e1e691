/*
 * Turns one callback value into a call on a screen, chosen by the integer kind fixed at
 * construction. The object is itself a one-argument function, so it can be passed wherever a
 * (Any?) -> Unit listener is expected. invoke casts both the incoming value and the stored target
 * to the types that kind needs, and forwards the stored flag along with the value. If a kind is
 * paired with a target or value of another type, it fails with ClassCastException at the cast.
 */
package app.callbacks3

import android.view.View
import com.app.foodmandu.feature.bottomNav.home.HomeView
import com.app.foodmandu.feature.shared.base.BaseView
import com.app.foodmandu.model.NotificationResponse
import com.app.foodmandu.model.response.deleteAccount.DeleteAccountFormResponse
import com.app.foodmandu.model.response.homePageLayout.ActiveOrdersItem
import com.app.foodmandu.mvpArch.feature.notification.allNotification.AllNotificationView
import com.app.foodmandu.mvpArch.feature.notification.generalNotification.GeneralNotificationView
import com.app.foodmandu.mvpArch.feature.notification.offersNotification.OffersNotificationView
import com.app.foodmandu.mvpArch.feature.notification.orderNotification.OrderNotificationView
import com.app.foodmandu.mvpArch.feature.storeDetail.StoreDetailRevampActivity
import com.app.foodmandu.mvpArch.feature.storeDetail.storeDetailFragment.StoreDetailRevampFragment
import com.app.foodmandu.mvpArch.feature.updateProfile.deleteAccountImportantNote.DeleteAccountImportantNoteView

class ViewUpdater : (Any?) -> Unit {
    /**
     * Selects the branch in invoke: 0 through 7 each have their own branch, and any other value
     * falls through to the active-orders branch.
     */
    val kind: Int
    val target: Any?
    val flag: Boolean

    constructor(view: BaseView, flag: Boolean, kind: Int) {
        this.kind = kind
        target = view
        this.flag = flag
    }

    /**
     * A bare View always gets kind 7, the progress-driven visibility branch, and the view may be
     * null.
     */
    constructor(view: View?, flag: Boolean) {
        kind = 7
        this.flag = flag
        target = view
    }

    constructor(kind: Int, view: BaseView, extra: Int?, flag: Boolean) {
        this.kind = kind
        target = view
        this.flag = flag
    }

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val response = value as DeleteAccountFormResponse
                val view = target as DeleteAccountImportantNoteView
                view.showDeleteAccountForm(response, flag)
                // hideProgress runs only after the form has been handed to the view, so the
                // loading state clears once the form is in place.
                view.hideProgress()
            }

            1 -> {
                val response = value as NotificationResponse
                val view = target as AllNotificationView
                view.onNotificationsLoaded(response, flag)
            }

            2 -> {
                val response = value as NotificationResponse
                val view = target as GeneralNotificationView
                view.onNotificationsLoaded(response, flag)
            }

            3 -> {
                val response = value as NotificationResponse
                val view = target as OffersNotificationView
                view.showNotifications(response, flag)
            }

            4 -> {
                val response = value as NotificationResponse
                val view = target as OrderNotificationView
                view.showNotifications(response, flag)
            }

            5 -> {
                // Kinds 5 and 6 take a nullable Int position. The product is looked up by that
                // position before it is removed, and the favourite state is refreshed afterwards
                // with the stored flag, in that order.
                val position = value as Int?
                val activity = target as StoreDetailRevampActivity
                activity.removeFromCart(position, activity.findProductById(position), true)
                activity.refreshFavouriteState(position, flag)
            }

            6 -> {
                val position = value as Int?
                val fragment = target as StoreDetailRevampFragment
                fragment.removeProductFromCart(position, fragment.findProductById(position), true)
                fragment.refreshFavouriteItem(position, flag)
            }

            7 -> {
                // The cast is to a non-null Float, so a null value throws. When flag is false the
                // value is ignored and the view stays as it is.
                val floatValue = value as Float
                if (flag) {
                    // shown only once the progress is almost complete
                    val view = target as View?
                    if (view != null) {
                        // 0 and 8 are View.VISIBLE and View.GONE. For example, 0.96 makes the view
                        // visible, while 0.95 itself and anything lower hide it, because the test
                        // is strictly greater.
                        view.visibility = if (floatValue > 0.95f) 0 else 8
                    }
                }
            }

            else -> {
                // Fallback for every kind outside 0 to 7. The value must be a list of active
                // orders, which is shown before the progress indicator is hidden.
                val list = value as MutableList<ActiveOrdersItem>
                val view = target as HomeView
                view.showActiveOrders(list, flag)
                view.hideProgress()
            }
        }
    }
}
