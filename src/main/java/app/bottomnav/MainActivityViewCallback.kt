/*
 * Routes an asynchronous result to the main activity view, with index choosing how the response is
 * cast and which view methods run.
 */
package app.bottomnav

import com.app.foodmandu.feature.bottomNav.MainActivityView
import com.app.foodmandu.model.NotificationResponse
import com.app.foodmandu.model.StoreConfig

class MainActivityViewCallback(
    private val view : MainActivityView,
    private val index : Int,
) : (Any?) -> Unit {

    override fun invoke(response : Any?) {
        when(index) {
            1 -> (response as NotificationResponse).also {  view.handleNotificationResponse(it) }
            // A null throwable is accepted here, so showMessage can receive null.
            0 -> { view.showMessage((response as Throwable?)?.localizedMessage) }
            2 -> { (response as Throwable).localizedMessage }
            // The config reaches the view through storeConfig before the progress indicator is
            // hidden.
            3 -> {
                (response as StoreConfig).also(this::storeConfig)
                view.hideProgress()
            }

            else -> {
                (response as Throwable?) .also {
                    // Every index not matched above lands here; the possibly null throwable is not
                    // read, only the error and progress calls run.
                    view.showStoreConfigError()
                    view.hideProgress()
                }
            }
        }
    }

    private fun storeConfig(config: StoreConfig) =  view.onStoreConfigLoaded(config)
}
