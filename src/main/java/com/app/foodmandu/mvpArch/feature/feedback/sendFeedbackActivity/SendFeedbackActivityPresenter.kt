/*
 * A presenter with no members beyond what BasePresenter provides.
 */
package com.app.foodmandu.mvpArch.feature.feedback.sendFeedbackActivity

import com.app.foodmandu.feature.shared.base.BasePresenter

class SendFeedbackActivityPresenter : BasePresenter<SendFeedbackActivityView>()
