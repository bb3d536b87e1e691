package com.app.foodmandu.mvpArch.feature.feedback

import com.app.foodmandu.mvpArch.feature.repository.SendFeedbackRepository

/**
 * Holds the feedback screen's repository.
 */
class SendFeedbackInteractor {
    @JvmField
    val repository = SendFeedbackRepository()
}
