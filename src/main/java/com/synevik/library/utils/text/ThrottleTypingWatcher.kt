/*
 * Turns edits in a text field into typing start, refresh and stop events, and into send-button
 * enable changes, for one listener. Each edit restarts a one-second stop timer on the main looper.
 * The timer reports false only once edits have paused.
 */
package com.synevik.library.utils.text

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher

class ThrottleTypingWatcher(private val listener: Listener): TextWatcher
{
    interface Listener
    {
        fun onTypingChanged(typing: Boolean)

        fun updateSendEnabled(enabled: Boolean)
    }

    private companion object
    {
        private const val STOP_TYPING_DELAY = 1_000L

        // While typing continues, the typing event is repeated at most this often.
        private const val SEND_TYPING_DELTA = 2_000L - 500
    }

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

    override fun afterTextChanged(editable: Editable) {
        if (editable.toString().isNotEmpty() && !typingStarted) listener.onTypingChanged(true)
        // Starts the refresh window at the first edit, so the repeat check below cannot also fire
        // on that edit.
        if (!typingStarted) lastTypingSentTime = System.currentTimeMillis()

        if (System.currentTimeMillis() > lastTypingSentTime + SEND_TYPING_DELTA)
        {
            lastTypingSentTime = System.currentTimeMillis()
            listener.onTypingChanged(true)
        }
        typingStarted = true
        lastTextChangeTime = SystemClock.uptimeMillis()
        handler.postDelayed(stopTypingRunnable, STOP_TYPING_DELAY)

        // Only blank/non-blank transitions call updateSendEnabled; init already reported false to
        // match hasText's initial value.
        if (editable.isBlank() && hasText)
        {
            hasText = false
            listener.updateSendEnabled(false)
        }
        else if (!editable.isBlank() && !hasText)
        {
            hasText = true
            listener.updateSendEnabled(true)
        }
    }

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        // TextWatcher calls this before afterTextChanged, so the pending stop callback is removed
        // before a new one is posted and at most one stays queued.
        handler.removeCallbacks(stopTypingRunnable)
    }

    private var typingStarted = false
    private var lastTextChangeTime = 0L
    private var lastTypingSentTime = 0L

    internal val handler = Handler(Looper.getMainLooper())

    private val stopTypingRunnable = Runnable {
        // Uses uptimeMillis, the clock postDelayed schedules by; if a later edit moved
        // lastTextChangeTime forward, the stop is skipped.
        if (SystemClock.uptimeMillis() >= lastTextChangeTime + STOP_TYPING_DELAY) {
            typingStarted = false
            listener.onTypingChanged(false)
        }
    }

    private var hasText = false

    init
    {
        listener.updateSendEnabled(false)
    }
}
