/*
 * Callbacks a feedback screen receives: progress show and hide, message, error and toast texts,
 * the response after a submission, and a loaded rating.
 */
package com.app.foodmandu.mvpArch.feature.feedback

import com.app.foodmandu.feature.shared.base.BaseView
import com.app.foodmandu.model.RateFeedBack
import com.app.foodmandu.model.response.feedbackNew.FeedbackResponseNew

interface SendFeedbackView : BaseView {
    fun showFeedbackMessage(message: String)
    fun showFeedbackError(message: String)
    fun showFeedbackToast(message: String)
    fun showFeedbackProgress()
    fun hideFeedbackProgress()
    fun onFeedbackSubmitted(response: FeedbackResponseNew)
    fun onRatingLoaded(rating: RateFeedBack)
}
