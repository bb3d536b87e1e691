package callbacks

import com.app.foodmandu.feature.bottomNav.MainActivity
import com.app.foodmandu.mvpArch.feature.login.fragment.LoginFragment
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.iid.InstanceIdResult

/**
 * After a login in the main screen, sends the device's push token for the user who just logged
 * in. A login screen of its own closes instead, and the main screen sends the token when it opens.
 */
class InstanceIdResultListener(private val fragment: LoginFragment) : OnSuccessListener<InstanceIdResult> {
    override fun onSuccess(result: InstanceIdResult) {
        (fragment.activity as? MainActivity)?.presenter?.updatePushToken(result)
    }
}
