package com.app.foodmandu.mvpArch.feature.preferredLocation

/**
 * A tapped row of the location choices: type is 1 for the header row and 0 for an address row.
 */
interface LocationOptionCallback {
    fun onLocationOptionSelected(position: Int, type: Int)
}
