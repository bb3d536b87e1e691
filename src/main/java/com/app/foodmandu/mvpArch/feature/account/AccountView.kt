package com.app.foodmandu.mvpArch.feature.account

import com.app.foodmandu.feature.shared.base.BaseView

/**
 * The account hub. Its requests only show and hide progress on the screen.
 */
interface AccountView : BaseView
