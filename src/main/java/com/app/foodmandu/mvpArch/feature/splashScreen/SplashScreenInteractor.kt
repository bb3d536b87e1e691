/*
 * Holds one SplashScreenRepository, made when the interactor is built.
 */
package com.app.foodmandu.mvpArch.feature.splashScreen

import com.app.foodmandu.mvpArch.feature.repository.SplashScreenRepository

class SplashScreenInteractor {
    val repository = SplashScreenRepository()
}
