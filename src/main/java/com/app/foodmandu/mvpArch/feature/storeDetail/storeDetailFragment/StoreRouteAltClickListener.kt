/*
 * On click, sets the static skipSplashScreen flag. Only when Util.checkNetwork passes does it open
 * store search for the fragment's storeId, with both remaining arguments null.
 */
package com.app.foodmandu.mvpArch.feature.storeDetail.storeDetailFragment

import com.app.foodmandu.feature.base.BaseMvpActivity
import com.app.foodmandu.model.listener.OnClickListener
import com.app.foodmandu.util.Util
import com.app.foodmandu.util.routes.Routes

class StoreRouteAltClickListener(private val fragment: StoreDetailRevampFragment) :
    OnClickListener {
    override fun onClicked() {
        // The flag is set even when the network check below fails.
        BaseMvpActivity.skipSplashScreen = true
        if (Util.checkNetwork(fragment.requireContext())) {
            Routes.openStoreSearch(fragment.requireContext(), fragment.storeId, null, null)
        }
    }
}
