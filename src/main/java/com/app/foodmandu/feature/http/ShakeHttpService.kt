package com.app.foodmandu.feature.http

/**
 * The shake game's prize claim.
 */
class ShakeHttpService {
    /** Told the claim's result message and its share text. */
    interface ShakeClaimHttpServiceListener {
        fun onClaimResult(message: String, vendorName: String)
    }
}
