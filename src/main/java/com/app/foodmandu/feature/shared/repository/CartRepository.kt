package com.app.foodmandu.feature.shared.repository

import com.app.foodmandu.feature.shared.base.BaseRepository

/**
 * Cart requests of the store screens; the request bodies run in the callers' lambdas over [api].
 */
class CartRepository : BaseRepository()
