package com.app.foodmandu.util

/**
 * Lets through only the first of events that come in quick succession (double taps).
 */
interface MultipleEventsCutter {
    fun processEvent(event: () -> Unit)
}

/**
 * Drops an event that comes within 300 ms of the last one let through.
 */
class MultipleEventsCutterImpl : MultipleEventsCutter {
    private var lastEventTimeMs = 0L

    override fun processEvent(event: () -> Unit) {
        val now = System.currentTimeMillis()
        if (now - lastEventTimeMs >= 300L) {
            lastEventTimeMs = now
            event()
        }
    }
}
