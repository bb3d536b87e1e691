/*
 * Dispatches clicks on the account screen. Each instance is bound to an AccountFragment and a
 * fixed kind, and invoke runs the navigation for that kind. Every kind except 4 first requires
 * Util.checkNetwork to pass and then checks Util.isLoggedIn, opening a screen in the fragment's
 * container when the user is signed in. Kinds 0 to 3 and 5 call showLogin(true) otherwise. Kind 4
 * skips both checks and only builds and shows a logout confirmation dialog. Screens are swapped
 * through Routes.replaceFragment, except for kind 0, which commits its own transaction.
 */
package accountui

import android.content.Intent
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.commit
import androidx.fragment.app.replace
import app.callbacks.ViewMessageHandler
import com.app.foodmandu.R
import com.app.foodmandu.feature.base.BaseMvpActivity
import com.app.foodmandu.mvpArch.feature.account.AccountFragment
import com.app.foodmandu.mvpArch.feature.changePassword.ChangePasswordFragment
import com.app.foodmandu.mvpArch.feature.favourites.FavoritesFragment
import com.app.foodmandu.mvpArch.feature.login.fragment.LoginFragment
import com.app.foodmandu.mvpArch.feature.manageDeliveryAddress.ManageDeliveryAddressFragment
import com.app.foodmandu.mvpArch.feature.orderHistory.OrderHistoryFragmentNew
import com.app.foodmandu.mvpArch.feature.preferredLocation.ActionSwitchListener
import com.app.foodmandu.mvpArch.feature.updateProfile.UpdateProfileFragment
import com.app.foodmandu.mvpArch.feature.voucherVault.VoucherVaultActivity
import app.dialogs.DialogConfirmListener
import com.app.foodmandu.util.Util
import com.app.foodmandu.util.libs.sweetAlertDialog.SweetAlertDialog
import com.app.foodmandu.util.routes.Routes

/**
 * Click actions of the account screen; [kind] selects which one runs.
 */
class AccountClickHandler(
    val fragment: AccountFragment,
    val kind: Int
) : (Void?) -> Any {

    /**
     * Any kind outside 0 to 5 falls to the else branch, so kind 7 opens order history just as kind
     * 6 would. When the network check fails, nothing further happens in any branch except 4.
     */
    override fun invoke(p1: Void?): Any {
        when (kind) {
            0 -> {
                if (Util.checkNetwork(fragment.context)) {
                    if (Util.isLoggedIn()) {
                        // The activity cast is nullable, so a fragment that is not attached to an
                        // activity yields a null manager, and the transaction below is skipped
                        // without error.
                        val manager = (fragment.activity as AppCompatActivity?)?.supportFragmentManager
                        val target =
                            fragment.containerId
                        // The tag lets this UpdateProfileFragment instance be found later by tag
                        // in the fragment manager.
                        val fragmentTag = "UpdateProfileFragment"
                        if (manager != null) {
                            // With allowStateLoss = false, commit throws if the activity has
                            // already saved its state instead of silently dropping the
                            // transaction.
                            manager.commit(allowStateLoss = false) {
                                replace<UpdateProfileFragment>(target, fragmentTag)
                                // Adding the transaction to the back stack under no name lets the
                                // back button pop it and return to the account screen.
                                addToBackStack(null)
                            }
                        }
                    } else {
                        fragment.showLogin(true)
                    }
                }
            }
            1 -> {
                if (Util.checkNetwork(fragment.context)) {
                    if (Util.isLoggedIn()) {
                        Routes.replaceFragment(
                            fragment.containerId,
                            fragment.context,
                            ManageDeliveryAddressFragment(), true
                        )
                    } else {
                        fragment.showLogin(true)
                    }
                }
            }
            2 -> {
                if (Util.checkNetwork(fragment.context)) {
                    if (Util.isLoggedIn()) {
                        Routes.replaceFragment(
                            fragment.containerId,
                            fragment.context,
                            ChangePasswordFragment(), true
                        )
                    } else {
                        fragment.showLogin(true)
                    }
                }
            }
            3 -> {
                if (Util.checkNetwork(fragment.context)) {
                    if (Util.isLoggedIn()) {
                        // requireContext throws IllegalStateException when the fragment is
                        // detached, unlike fragment.context used by the other branches, which can
                        // be null.
                        val context = this.fragment.requireContext()
                        // The static flag is set before startActivity, so it is already true by
                        // the time VoucherVaultActivity is created.
                        BaseMvpActivity.skipSplashScreen = true
                        context.startActivity(Intent(context, VoucherVaultActivity::class.java))
                    } else {
                        fragment.showLogin(true)
                    }
                }
            }
            4 -> {
                // No network or login check guards this branch, so the dialog is shown to any
                // user.
                val sweetAlertDialog = SweetAlertDialog(
                    fragment.context,
                    3
                )
                sweetAlertDialog.setTitleText("Confirm Logout")
                sweetAlertDialog.setContentText("Are you sure you want to log out?")
                sweetAlertDialog.setCancelText("No")
                sweetAlertDialog.setConfirmText("Log out")
                sweetAlertDialog.showCancelButton()
                sweetAlertDialog.showConfirmButton()
                // Each button gets its own handler object, so tapping No and tapping Log out run
                // separate listeners.
                sweetAlertDialog.cancelClickListener = ActionSwitchListener(5)
                sweetAlertDialog.confirmClickListener = DialogConfirmListener(
                    ViewMessageHandler(
                        this.fragment,
                        1
                    ), 3
                )
                // show is called last, so the dialog appears with its texts, buttons and listeners
                // already configured.
                sweetAlertDialog.show()
            }
            5 -> {
                if (Util.checkNetwork(fragment.context)) {
                    if (Util.isLoggedIn()) {
                        Routes.replaceFragment(
                            fragment.containerId,
                            fragment.context,
                            FavoritesFragment(), true
                        )
                    } else {
                        fragment.showLogin(true)
                    }
                }
            }
            else -> {
                // A signed-out user gets a toast and a LoginFragment in the same container rather
                // than showLogin.
                if (Util.checkNetwork(fragment.context)) {
                    if (Util.isLoggedIn()) {
                        Routes.replaceFragment(
                            fragment.containerId,
                            fragment.context,
                            OrderHistoryFragmentNew(), true
                        )
                    } else {
                        Toast.makeText(
                            fragment.context, fragment.getString(R.string.order_history_login_required),
                            Toast.LENGTH_SHORT
                        ).show()
                        Routes.replaceFragment(
                            fragment.containerId,
                            fragment.context,
                            LoginFragment(), true
                        )
                    }
                }
            }
        }
        // Unit is returned whichever branch ran, which satisfies the (Void?) -> Any signature.
        return Unit
    }
}
