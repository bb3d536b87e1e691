/*
 * Reports one page of universal search results to the view, either as results or as an error. A
 * mode of 0 treats the response as a list, and any other mode treats it as a Throwable.
 */
package com.app.foodmandu.mvpArch.feature.universalSearch.universalSearch

/**
 * Called with a universal search result or error
 */
class UniversalSearchResultCallback(
        private val view: UniversalSearchView,
        private val page: Int,
        private val mode: Int
) : (Any?) -> kotlin.Unit {

    override fun invoke(response: Any?) {
        when (mode) {
            MODE_VENDOR -> onVendorReceived(response as List<*>?)
            else -> onError(response as Throwable)
        }
    }

    private fun onVendorReceived(serviceResponse: List<*>?) {
        view.hideProgress()
        // A null list throws here, after progress has already been hidden.
        view.showPagedResults(page, serviceResponse!!)
    }

    private fun onError(error: Throwable?) {
        view.hideProgress()
        val errorMessage = error?.localizedMessage ?: ""
        // Page 3 reports its error as page 2, while page 1 stays 1 because there is no earlier
        // page.
        val backParameter = if (page > 1) page - 1 else page
        view.showPageError(backParameter, errorMessage)
    }

    companion object {
        private const val MODE_VENDOR = 0
    }
}
