package com.app.foodmandu.mvpArch.feature.repository

import com.app.foodmandu.feature.shared.base.BaseRepository

/**
 * Checkout of a confirmed cart: vouchers, payment gateways and the order itself.
 */
class CartConfirmRepository : BaseRepository()
