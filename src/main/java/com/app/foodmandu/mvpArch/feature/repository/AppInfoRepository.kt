package com.app.foodmandu.mvpArch.feature.repository

import com.app.foodmandu.feature.shared.base.BaseRepository

/**
 * Loads the app info.
 */
class AppInfoRepository : BaseRepository()
