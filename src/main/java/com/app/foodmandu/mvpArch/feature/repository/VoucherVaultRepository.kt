package com.app.foodmandu.mvpArch.feature.repository

import com.app.foodmandu.feature.shared.base.BaseRepository

/**
 * The user's vouchers.
 */
class VoucherVaultRepository : BaseRepository()
