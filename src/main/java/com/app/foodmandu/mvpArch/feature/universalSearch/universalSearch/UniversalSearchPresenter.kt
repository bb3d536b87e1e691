package com.app.foodmandu.mvpArch.feature.universalSearch.universalSearch

import app.api.rx.UniversalSearchOnSubscribe
import app.callbacks.ActionDispatcher
import com.app.foodmandu.feature.shared.base.BasePresenter
import com.app.foodmandu.util.extensions.applySchedulers
import io.reactivex.Single
import io.reactivex.internal.operators.single.SingleCreate

class UniversalSearchPresenter : BasePresenter<UniversalSearchView>() {
    val interactor: UniversalSearchInteractor = UniversalSearchInteractor()

    /**
     * Loads one page of the dishes matching query; the view gets the page's vendors, each with its
     * matching dishes.
     */
    fun searchFood(query: String?, page: Int) {
        // Kind 5 is not one of the listed kinds, so the dispatcher runs its dish search.
        view?.let { ActionDispatcher(this, 5, query, page).run(it) }
    }

    /**
     * Loads the restaurants matching query near the given location; openOnly leaves out the
     * closed ones.
     */
    @Suppress("UNCHECKED_CAST")
    fun searchVendors(query: String?, page: Int, latitude: String?, longitude: String?, filter: String?, openOnly: Boolean) {
        val view = view ?: return
        view.showLoader()
        val request = SingleCreate(
            UniversalSearchOnSubscribe(
                interactor.repository, query, null, page, latitude, longitude, null, filter, openOnly,
                compositeDisposable
            )
        ) as Single<Any?>
        val single = request.applySchedulers() ?: return
        compositeDisposable?.add(single.subscribe({
            this.view?.let { v -> UniversalSearchResponseHandler(v, 0).invoke(it) }
        }, {
            this.view?.let { v -> UniversalSearchResponseHandler(v, 2).invoke(it) }
        }))
    }
}
