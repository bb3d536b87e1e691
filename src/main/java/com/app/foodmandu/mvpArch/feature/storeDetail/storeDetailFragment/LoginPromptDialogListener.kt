/*
 * Answers a two-button dialog shown by the store detail fragment: the positive button opens
 * LoginActivity and the negative button does nothing.
 */
package com.app.foodmandu.mvpArch.feature.storeDetail.storeDetailFragment

import android.content.Intent
import com.app.foodmandu.feature.base.BaseMvpActivity
import com.app.foodmandu.model.listener.OnDialogClickListener
import com.app.foodmandu.mvpArch.feature.login.LoginActivity

class LoginPromptDialogListener(private val fragment: StoreDetailRevampFragment) : OnDialogClickListener<Void?> {
    override fun onPosClicked() {
        // The static flag is set first, so it already holds when the login screen starts.
        BaseMvpActivity.skipSplashScreen = true
        fragment.startActivity(Intent(fragment.activity, LoginActivity::class.java))
    }

    override fun onNegClicked() {
    }
}
