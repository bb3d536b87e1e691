package com.app.foodmandu.feature.shared.repository

import com.app.foodmandu.feature.shared.base.BaseRepository

/**
 * Delete-account form and request.
 */
class DeleteAccountRepository : BaseRepository()
