/*
 * Sets skipSplashScreen on click, then opens store search for the fragment's storeId only if
 * Util.checkNetwork reports a connection.
 */
package com.app.foodmandu.mvpArch.feature.storeDetail.storeDetailFragment

import com.app.foodmandu.feature.base.BaseMvpActivity
import com.app.foodmandu.model.listener.OnClickListener
import com.app.foodmandu.util.Util
import com.app.foodmandu.util.routes.Routes

class StoreRouteClickListener(private val fragment: StoreDetailRevampFragment) : OnClickListener {
    override fun onClicked() {
        BaseMvpActivity.skipSplashScreen = true
        if (Util.checkNetwork(fragment.requireContext())) {
            Routes.openStoreSearch(fragment.requireContext(), fragment.storeId, null, null)
        }
    }
}
