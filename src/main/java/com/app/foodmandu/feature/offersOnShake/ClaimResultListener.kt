/*
 * On a claim result, marks the shake activity a winner and stores the message that the
 * end-of-animation dialog shows.
 */
package com.app.foodmandu.feature.offersOnShake

import com.app.foodmandu.feature.http.ShakeHttpService

class ClaimResultListener(private val activity: OffersOnDeviceShakeActivity) : ShakeHttpService.ShakeClaimHttpServiceListener {
    override fun onClaimResult(message: String, vendorName: String) {
        activity.isWinner = true
        activity.resultMessage = message
    }
}
