package com.app.foodmandu.mvpArch.feature.universalSearch.host

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import com.app.foodmandu.R
import java.util.Timer

/**
 * Waits until typing pauses, then loads the suggestions for the text (SearchTimerTask); the clear
 * button shows while there is text.
 */
class SearchTextWatcher(private val activity: HostActivity) : TextWatcher {
    private var timer: Timer? = null

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val text: CharSequence = s?.toString() ?: ""
        activity.findViewById<ImageView>(R.id.clearInput)?.visibility =
            if (text.isEmpty()) View.INVISIBLE else View.VISIBLE
        timer?.cancel()
        val next = Timer()
        timer = next
        next.schedule(SearchTimerTask(activity, text, next), 500L)
    }
}
