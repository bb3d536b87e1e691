/*
 * Text watcher on a main-thread Handler that debounces edits. Each change cancels the pending
 * runnable, and afterTextChanged posts it again 500 ms later, so it runs only after a 500 ms
 * pause. Example: edits at 0 and 300 ms run it once, at 800 ms.
 */
package com.synevik.library.utils.text

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import app.dispatch.DeferredActionRunnable

class DebounceTypingWatcher(
    val listener: () -> Any?,
) : Handler(Looper.getMainLooper()), TextWatcher {
    val delayMillis: Long = 500L
    /**
     * Uptime of the latest edit; it stays 0 until the first one.
     */
    var lastChangeTime: Long = INITIAL_VALUE.toLong()

    private val debounceRunnable = DeferredActionRunnable(this, 15)

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {  }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        removeCallbacks(debounceRunnable)
    }

    override fun afterTextChanged(s: Editable?) {
        lastChangeTime = SystemClock.uptimeMillis()
        postDelayed(debounceRunnable, delayMillis)
    }

    companion object {
        private const val INITIAL_VALUE = 0
    }
}
