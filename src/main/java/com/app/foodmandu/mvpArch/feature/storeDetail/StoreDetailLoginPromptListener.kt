/*
 * Handles the login prompt dialog: the positive button raises BaseMvpActivity.skipSplashScreen and
 * starts LoginActivity from the store detail activity, while the negative button does nothing.
 */
package com.app.foodmandu.mvpArch.feature.storeDetail

import android.content.Intent

import com.app.foodmandu.feature.base.BaseMvpActivity
import com.app.foodmandu.model.listener.OnDialogClickListener
import com.app.foodmandu.mvpArch.feature.login.LoginActivity

class StoreDetailLoginPromptListener(private val activity: StoreDetailRevampActivity) : OnDialogClickListener<Void> {
    override fun onNegClicked() {
    }

    override fun onPosClicked() {
        BaseMvpActivity.skipSplashScreen = true
        activity.startActivity(Intent(activity, LoginActivity::class.java))
    }
}
