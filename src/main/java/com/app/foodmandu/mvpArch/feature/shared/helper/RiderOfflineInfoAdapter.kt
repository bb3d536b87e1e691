package com.app.foodmandu.mvpArch.feature.shared.helper

import android.view.View
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker

/**
 * Shows [contentView] as the whole info window of the rider's offline marker.
 */
class RiderOfflineInfoAdapter : GoogleMap.InfoWindowAdapter {
    var contentView: View? = null

    override fun getInfoWindow(marker: Marker): View? = contentView

    override fun getInfoContents(marker: Marker): View? = null
}
