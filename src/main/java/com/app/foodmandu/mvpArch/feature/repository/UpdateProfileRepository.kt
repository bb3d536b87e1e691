package com.app.foodmandu.mvpArch.feature.repository

import com.app.foodmandu.feature.shared.base.BaseRepository

/**
 * Loads and updates the user's profile.
 */
class UpdateProfileRepository : BaseRepository()
