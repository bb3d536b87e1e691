/*
 * Routes one result into a StoreDetailView by callbackId: 0 shows products, 2 filter options and 4
 * subcategories, 1 and 5 show the Throwable's message, and 3, 6 and any other id show the error
 * state. All branches except 2 and 4 also hide progress.
 */
package com.app.foodmandu.mvpArch.feature.storeDetail

import com.app.foodmandu.model.restaurant.storeProduct.filterOption.FilterOptionResponse

class StoreDetailViewCallback(private val view: StoreDetailView,private val callbackId: Int) : Function1<Any?,Unit> {
    override fun invoke(p1: Any?) {
        when (callbackId) {
            0 -> {
                // p1.let runs even for null, so the casts in this and the other branches fail on a
                // null or wrongly typed argument rather than being skipped.
                p1.let {
                    view.showProducts(it as List<Any?>)
                    view.hideProgress()
                }
            }
            1 -> {
                p1.let {
                    view.showMessage((it as Throwable).message)
                    view.hideProgress()
                }
            }
            2 -> {
                p1.let {
                    view.showFilterOptions(it as FilterOptionResponse)
                }
            }
            // Ids 3 and 6 ignore p1 entirely and behave the same as the else branch.
            3 -> {
                p1.let {
                    view.showError()
                    view.hideProgress()
                }
            }
            4 -> {
                p1.let {
                    view.showSubCategories(it as List<Any?>)
                }
            }
            5 -> {
                p1.let {
                    view.showMessage((it as Throwable).message)
                    view.hideProgress()
                }
            }
            6 -> {
                p1.let {
                    view.showError()
                    view.hideProgress()
                }
            }
            else -> {
                p1.let {
                    view.showError()
                    view.hideProgress()
                }
            }
        }
    }
}
