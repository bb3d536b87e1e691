package com.app.foodmandu.feature.bottomNav.home

import com.app.foodmandu.Notice
import com.app.foodmandu.feature.shared.base.BaseView
import com.app.foodmandu.model.AppInfo
import com.app.foodmandu.model.FoodFest.shakeGame.ShakeGamePreResult
import com.app.foodmandu.model.SyneVikCredentials
import com.app.foodmandu.model.cityStatus.CityStatus
import com.app.foodmandu.model.response.HomeInfo
import com.app.foodmandu.model.response.homePageLayout.ActiveOrdersItem

/**
 * The home tab: what the home requests hand back to the screen.
 */
interface HomeView : BaseView {
    fun onCityStatusLoaded(cityStatus: CityStatus?)
    fun onAppInfoLoaded(appInfo: AppInfo)
    fun onSyneVikCredentialsLoaded(credentials: SyneVikCredentials?)
    fun onHomeInfoLoaded(homeInfo: HomeInfo?)
    fun onShakeGamePreResultLoaded(result: ShakeGamePreResult)
    fun showActiveOrders(activeOrders: MutableList<ActiveOrdersItem>, refresh: Boolean)
    fun showAppInfo(appInfo: AppInfo)
    fun showNotice(notice: Notice)
}
