/*
 * Routes results to HomeView methods, with caseIndex choosing both the method and the cast applied
 * to p1. Cases 2, 3 and 5 also hide progress, and case 3 only prints the error. Any index above 6
 * treats p1 as a ShakeGamePreResult and skips the call when it is null.
 */
package app.home.callbacks

import com.app.foodmandu.feature.bottomNav.home.HomeView
import com.app.foodmandu.model.AppInfo
import com.app.foodmandu.model.FoodFest.shakeGame.ShakeGamePreResult
import com.app.foodmandu.model.SyneVikCredentials
import com.app.foodmandu.model.cityStatus.CityStatus
import com.app.foodmandu.model.response.HomeInfo

class HomeViewCallback(val view: HomeView, val caseIndex: Int) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (caseIndex) {
            0 -> view.showMessage((p1 as Throwable?)?.localizedMessage)
            1 -> view.onCityStatusLoaded(p1 as CityStatus?)
            2 -> {
                // The cast is to non-null AppInfo, so a null p1 throws here, as it does in cases 3
                // and 5.
                view.onAppInfoLoaded(p1 as AppInfo)
                view.hideProgress()
            }
            3 -> {
                (p1 as Throwable).printStackTrace()
                view.hideProgress()
            }
            4 -> view.onSyneVikCredentialsLoaded(p1 as SyneVikCredentials?)
            5 -> {
                view.showMessage((p1 as Throwable).localizedMessage)
                view.hideProgress()
            }
            6 -> view.onHomeInfoLoaded(p1 as HomeInfo?)
            else -> (p1 as ShakeGamePreResult?)?.let { view.onShakeGamePreResultLoaded(it) }
        }
    }

}
