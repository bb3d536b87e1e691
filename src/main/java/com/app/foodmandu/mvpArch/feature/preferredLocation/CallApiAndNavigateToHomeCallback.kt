package com.app.foodmandu.mvpArch.feature.preferredLocation

import android.content.Intent
import com.app.foodmandu.feature.bottomNav.MainActivity
import com.app.foodmandu.feature.http.HomeCategoriesHttpService
import com.app.foodmandu.util.Util

/** Once the home layout is loaded, opens the main screen in a new task; an error is shown instead. */
class CallApiAndNavigateToHomeCallback(private val activity: PreferredLocationActivity) :
    HomeCategoriesHttpService.HomeCategoriesListener {

    override fun onSuccess() {
        activity.hideProgress()
        val intent = Intent(activity, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        activity.startActivity(intent)
        activity.finish()
    }

    override fun onError(error: String?) {
        activity.hideProgress()
        Util.showErrorDialog(activity, error)
    }
}
