/*
 * Base view contract for presenters: progress display, messages, context access and login state.
 */
package com.app.foodmandu.feature.shared.base

import android.content.Context

import com.hannesdorfmann.mosby3.mvp.MvpView

interface BaseView : MvpView {
    fun showLoader()
    fun getActivityContext(): Context?
    fun hideProgress()
    fun showMessage(message: String?)
    fun isUserLoggedIn(): Boolean
}
