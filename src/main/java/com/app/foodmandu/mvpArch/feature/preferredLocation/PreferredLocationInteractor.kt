/*
 * Only holds a LocationSelectionRepository, created with each interactor.
 */
package com.app.foodmandu.mvpArch.feature.preferredLocation

import com.app.foodmandu.feature.shared.repository.LocationSelectionRepository

class PreferredLocationInteractor {
    val repository = LocationSelectionRepository()
}
