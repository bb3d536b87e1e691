/*
 * Routes home-screen clicks by type. Type 0 refreshes home data, 1 opens the universal search
 * screen with its own transition, 2 opens the preferred-location picker, and any other type
 * retries the active-orders fetch.
 */
package app.home.callbacks

import android.app.Activity
import android.content.Intent
import com.app.foodmandu.feature.base.BaseMvpActivity
import com.app.foodmandu.feature.bottomNav.home.HomeFragment
import com.app.foodmandu.feature.bottomNav.home.HomePresenter
import com.app.foodmandu.util.Util

class HomeClickListener(val fragment: HomeFragment, val type: Int) : android.view.View.OnClickListener {

  inline fun onLocationNameTvClicked() {
    fragment.openPreferredLocation(null)
  }

  inline fun onRetryBtnClicked() {
    fragment.fetchActiveOrders(true)
  }

  override inline fun onClick(v: android.view.View?) {
    when (type) {
      0 -> {
        val context = fragment.context
        // The refresh runs only when the network is available and the presenter still has its view
        // attached. Otherwise the click does nothing.
        if (Util.checkNetwork(context)) {
          val presenter = fragment.presenter as HomePresenter
          presenter.view?.let { fragment.refreshHomeData() }
        }
      }
      1 -> {
        // The static flag is set before the launch. The screen is started by class name, for a
        // result with request code 1002.
        BaseMvpActivity.skipSplashScreen = true
        fragment.startActivityForResult(Intent().setClassName(fragment.requireContext(), "com.app.foodmandu.mvpArch.feature.universalSearch.host.HostActivity"), 1002)
        val context = fragment.context
        (context as Activity).overridePendingTransition(com.app.foodmandu.R.anim.universal_search_enter_anim, com.app.foodmandu.R.anim.universal_search_exit_anim)
      }
      2 -> onLocationNameTvClicked()
      else -> onRetryBtnClicked()
    }
  }
}
