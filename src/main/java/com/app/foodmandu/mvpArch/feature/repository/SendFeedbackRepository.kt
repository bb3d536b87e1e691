package com.app.foodmandu.mvpArch.feature.repository

import com.app.foodmandu.feature.shared.base.BaseRepository

/**
 * Order and customer feedback.
 */
class SendFeedbackRepository : BaseRepository()
