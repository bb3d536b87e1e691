/*
 * Raises the static BaseMvpActivity.skipSplashScreen flag before asking the activity to open its
 * store route, so the flag holds during that call.
 */
package com.app.foodmandu.mvpArch.feature.storeDetail

import com.app.foodmandu.feature.base.BaseMvpActivity
import com.app.foodmandu.model.listener.OnClickListener

class OpenStoreClickListener(private val activity: StoreDetailRevampActivity) : OnClickListener {
    override fun onClicked() {
        BaseMvpActivity.skipSplashScreen = true
        activity.openStoreRoute()
    }
}
