package com.app.foodmandu.mvpArch.feature.universalSearch.universalSearch

import app.api.rx.UniversalSearchOnSubscribe
import io.reactivex.internal.operators.single.SingleCreate

/**
 * Fetches vendor list using sort and filter params
 * @param presenter UniversalSearchPresenter
 * @param query String
 * @param page Int
 * @param sortBy String
 * @param location String
 * @param limit Int
 * @param category String
 * @param openOnly Boolean
 */
class UniversalSearchRequestFunction(
        private val presenter: UniversalSearchPresenter,
        private val query: String?,
        private val page: Int?,
        private val sortBy: String?,
        private val location: String?,
        private val limit: Int?,
        private val category: String?,
        private val openOnly: Boolean?
) : (String) -> Any {
    /**
     * Returns a Single that runs UniversalSearchOnSubscribe with this token and these parameters
     * each time it is subscribed. Null parameters are passed on unchanged.
     */
    override fun invoke(token: String): Any {
        val repository = presenter.interactor.repository
        return SingleCreate(
                UniversalSearchOnSubscribe(
                        repository,
                        token,
                        query,
                        page,
                        sortBy,
                        location,
                        limit,
                        category,
                        openOnly,
                        presenter.compositeDisposable))
    }

}
