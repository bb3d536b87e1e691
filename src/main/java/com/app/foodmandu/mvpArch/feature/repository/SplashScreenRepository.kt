package com.app.foodmandu.mvpArch.feature.repository

import com.app.foodmandu.feature.shared.base.BaseRepository

/**
 * Guest log-in at start.
 */
class SplashScreenRepository : BaseRepository()
