/*
 * Handles requests for the universal search host. The presenter owns a host repository and an
 * interactor, and execute picks an action by the request's type, then runs that action against the
 * view, but only while a view is attached.
 */
package com.app.foodmandu.mvpArch.feature.universalSearch.host

import app.callbacks.ActionDispatcher
import app.dispatch2.ViewActionDispatcher
import com.app.foodmandu.feature.shared.base.BasePresenter
import com.app.foodmandu.feature.shared.repository.HostActivityRepository

class HostActivityPresenter : BasePresenter<HostActivityView>() {
    val repository: HostActivityRepository = HostActivityRepository()
    val interactor: HostActivityInteractor = HostActivityInteractor()

    /**
     * Runs an AutoSuggest or AllFeatures request against the attached view.
     */
    fun execute(request: Any) {
        // The view is read once into a local so both branches use the same non-null view; with no
        // view attached the request is dropped, not queued.
        val view = view ?: return
        // A request of any other type falls through the when and does nothing.
        when (request) {
            is AutoSuggest -> ActionDispatcher(view.getActivityContext(), this, request.url).run(view)
            is AllFeatures -> ViewActionDispatcher(this, view as? HostActivity, 11).run(view)
        }
    }
}
