package com.app.foodmandu.feature.shared.repository

import com.app.foodmandu.feature.shared.base.BaseRepository

/**
 * Vendor list requests of a home category.
 */
class CategoryListRepository : BaseRepository()
