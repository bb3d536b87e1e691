/*
 * Implements the Google API client connection-failure callback as a no-op; the constructor's mode
 * is kept as a property but never consulted.
 */
package com.app.foodmandu.mvpArch.feature.deepLink

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient

class DeepLinkConnectionFailedListener(val mode: Int) : GoogleApiClient.OnConnectionFailedListener {

    // Connection failures are ignored in every mode.
    override fun onConnectionFailed(connectionResult: ConnectionResult) {
    }
}
