package com.app.foodmandu.util.autoSlider

import java.util.TimerTask

// Custom class for the TimerTask
class AutoSliderTimerTask : TimerTask() {
    /**
     * Every scheduled run ends by throwing NullPointerException.
     */
    override fun run() {
        throw NullPointerException()
    }
}
