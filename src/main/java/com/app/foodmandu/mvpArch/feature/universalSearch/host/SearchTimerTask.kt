/*
 * A TimerTask that runs on its Timer's background thread for one typed text. It refreshes the
 * activity's fragment and records the text as the shared keyword. In restaurant mode it requests
 * auto-suggestions for that text through the presenter; in menu item mode it posts a fragment
 * refresh to the UI thread.
 */
package com.app.foodmandu.mvpArch.feature.universalSearch.host

import android.net.Uri
import java.util.Timer
import java.util.TimerTask

class SearchTimerTask(val activity: HostActivity, val text: CharSequence, val timer: Timer) : TimerTask() {

    override fun run() {

        val fragment = activity.suggestionFragment
        fragment?.refreshData(false)
        if (HostActivity.searchMode == 0) {
            HostActivity.searchKeyword = text.toString()
            val presenter = activity.getPresenter()
            if (presenter != null) {
                // The keyword is appended encoded; for example, "momo & tea" gives
                // "vendor/AutoSuggest?Keyword=momo%20%26%20tea".
                val url = "vendor/AutoSuggest?Keyword=" + Uri.encode(text.toString())
                presenter.view?.let { presenter.execute(AutoSuggest(url)) }
            }
        } else if (HostActivity.searchMode == 1) {
            HostActivity.searchKeyword = text.toString()
            activity.runOnUiThread { activity.suggestionFragment?.refreshData(true) }
        }
        // Cancelling its own timer lets this run finish and discards any later runs, so each timer
        // fires this task once.
        timer.cancel()
    }
}
