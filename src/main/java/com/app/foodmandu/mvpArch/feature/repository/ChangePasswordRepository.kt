package com.app.foodmandu.mvpArch.feature.repository

import com.app.foodmandu.feature.shared.base.BaseRepository

/**
 * Changes the user's password.
 */
class ChangePasswordRepository : BaseRepository()
