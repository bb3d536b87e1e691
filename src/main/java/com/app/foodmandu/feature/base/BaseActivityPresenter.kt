package com.app.foodmandu.feature.base

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

/**
 * Presenter of the activities that only host fragments.
 */
open class BaseActivityPresenter : MvpBasePresenter<BaseActivityView?>()
