/*
 * Holds one update profile repository, created along with the interactor.
 */
package com.app.foodmandu.mvpArch.feature.updateProfile

import com.app.foodmandu.mvpArch.feature.repository.UpdateProfileRepository

class UpdateProfileInteractor {
    val repository: UpdateProfileRepository = UpdateProfileRepository()
}
