package com.app.foodmandu.feature.base

import com.app.foodmandu.feature.shared.base.BaseView

/**
 * The view every BaseMvpActivity is: a screen with no calls of its own beyond BaseView.
 */
interface BaseActivityView : BaseView
