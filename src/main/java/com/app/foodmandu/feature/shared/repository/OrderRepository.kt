package com.app.foodmandu.feature.shared.repository

import com.app.foodmandu.feature.shared.base.BaseRepository

/**
 * Order detail, reorder and recurring-order cancellation requests.
 */
class OrderRepository : BaseRepository()
