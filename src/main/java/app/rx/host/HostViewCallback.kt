/*
 * Maps a value from the host screen's streams to view updates: kind 1 shows a store config, kind 3
 * shows categories, and kinds 0, 2 and every other kind treat the value as an error.
 */
package app.rx.host

import com.app.foodmandu.model.StoreConfig
import com.app.foodmandu.mvpArch.feature.universalSearch.host.HostActivityView
import kotlin.jvm.functions.Function1

// Result and error handlers for the host screen; kind selects which one runs.
class HostViewCallback(val view: HostActivityView, val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(value: Any?) :Any?= when (kind) {
        0-> {
            value as Throwable?
            val error=value?.localizedMessage
            view.showMessage(error)
        }
        1 -> {
            value as StoreConfig
            view.showStoreConfig(value)
            // Progress is hidden only after the config is shown.
            view.hideProgress()
        }
        2 -> {
            value as Throwable?
            view.hideProgress()
            view.showMessage(value?.localizedMessage)
        }
        3 ->{

            value as List<*>
            view.showCategories(value)
        }
        else -> {
            value as Throwable?
            view.hideProgressBar()
           // Kind 4 and above requires a non-null Throwable, since a null value throws here.
           value!!.printStackTrace()
        }
    }
 }
