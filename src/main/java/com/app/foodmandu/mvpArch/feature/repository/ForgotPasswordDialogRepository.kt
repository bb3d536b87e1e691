package com.app.foodmandu.mvpArch.feature.repository

import com.app.foodmandu.feature.shared.base.BaseRepository

/**
 * Sends the password reset request.
 */
class ForgotPasswordDialogRepository : BaseRepository()
