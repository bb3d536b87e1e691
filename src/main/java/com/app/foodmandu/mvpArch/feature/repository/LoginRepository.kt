package com.app.foodmandu.mvpArch.feature.repository

import com.app.foodmandu.feature.shared.base.BaseRepository

/**
 * Password and social log-in.
 */
class LoginRepository : BaseRepository()
