package app.handlers

import com.app.foodmandu.model.response.GeneralSuccessResponse
import com.app.foodmandu.model.RateFeedBack
import com.app.foodmandu.model.response.feedbackNew.FeedbackResponseNew
import com.app.foodmandu.mvpArch.feature.feedback.SendFeedbackView

/**
 * The feedback screen's results, by kind: 0 order feedback sent, 2 general feedback sent, 4 an
 * order's feedback form loaded, 6 the stored rating loaded; the odd kinds are their failures.
 */
class FeedbackCallback(val view: SendFeedbackView, val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        view.hideFeedbackProgress()
        when (kind) {
            0, 2 -> {
                val response = value as GeneralSuccessResponse?
                view.showFeedbackMessage(response?.msgText.orEmpty())
            }
            4 -> view.onFeedbackSubmitted(value as FeedbackResponseNew)
            6 -> view.onRatingLoaded(value as RateFeedBack)
            else -> view.showFeedbackError((value as Throwable?)?.localizedMessage.orEmpty())
        }
    }
}
