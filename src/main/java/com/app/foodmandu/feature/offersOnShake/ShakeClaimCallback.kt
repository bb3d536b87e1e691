package com.app.foodmandu.feature.offersOnShake

import com.app.foodmandu.feature.http.ShakeHttpService

/**
 * Hands a claim result to the listener; the claim handler writes failures straight to [activity].
 */
class ShakeClaimCallback(
    private val listener: ShakeHttpService.ShakeClaimHttpServiceListener,
    val activity: OffersOnDeviceShakeActivity
) : ShakeHttpService.ShakeClaimHttpServiceListener by listener
