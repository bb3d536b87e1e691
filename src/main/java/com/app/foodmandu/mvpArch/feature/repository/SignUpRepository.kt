package com.app.foodmandu.mvpArch.feature.repository

import com.app.foodmandu.feature.shared.base.BaseRepository

/**
 * Account registration.
 */
class SignUpRepository : BaseRepository()
