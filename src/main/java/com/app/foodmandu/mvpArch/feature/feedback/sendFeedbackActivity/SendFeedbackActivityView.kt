package com.app.foodmandu.mvpArch.feature.feedback.sendFeedbackActivity

import com.app.foodmandu.feature.shared.base.BaseView

/**
 * The feedback screen's host; its fragment does the work.
 */
interface SendFeedbackActivityView : BaseView
