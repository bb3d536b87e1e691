/*
 * Applies a single result or error to StoreDetailRevampFragmentView according to caseIndex. Error
 * cases show the throwable's message, and some also hide progress or offer retry. Cases 2 and 3
 * show the empty state, and case 9 passes a StoreConfig on to the view. Every case except 0 casts
 * strictly, so a payload of the wrong type throws.
 */
package com.app.foodmandu.mvpArch.feature.storeDetail.storeDetailFragment

import com.app.foodmandu.model.StoreConfig

class StoreDetailRevampViewCallback(
    val view: StoreDetailRevampFragmentView,
    val caseIndex: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            0 -> {
                // Only case 0 accepts a null throwable, which shows a null message. It leaves
                // progress and retry as they are.
                view.showMessage((p1 as Throwable?)?.localizedMessage)
            }
            1 -> {
                view.showMessage((p1 as Throwable).message)
                // Case 1 offers retry instead of hiding progress.
                view.showRetry()
            }
            2 -> {
                view.showEmptyState()
                view.hideProgress()
            }
            3 -> {
                view.showEmptyState()
                view.hideProgress()
            }
            4 -> {
                view.showMessage((p1 as Throwable).message)
                view.hideProgress()
            }
            5 -> {
                (p1 as Throwable).let {
                    // Cases 5 to 8, 10 and any unlisted index hide progress before showing the
                    // message, which is the reverse of the order in case 4.
                    view.hideProgress()
                    view.showMessage(it.message)
                }
            }
            6 -> {
                (p1 as Throwable).let {
                    view.hideProgress()
                    view.showMessage(it.message)
                }
            }
            7 -> {
                (p1 as Throwable).let {
                    view.hideProgress()
                    view.showMessage(it.message)
                }
            }
            8 -> {
                (p1 as Throwable).let {
                    view.hideProgress()
                    view.showMessage(it.message)
                }
            }
            9 -> {
                (p1 as StoreConfig).let {
                    // Progress is hidden only when the store is out of service or its id is "0".
                    // For outOfService null and storeId "12", progress stays visible after
                    // showStoreConfig.
                    if ((it.outOfService == true) || (it.storeId == "0")) {
                        view.hideProgress()
                    }
                    view.showStoreConfig(it)
                }
            }
            10 -> {
                (p1 as Throwable).let {
                    view.hideProgress()
                    view.showMessage(it.message)
                }
            }
            else -> {
                (p1 as Throwable).let {
                    view.hideProgress()
                    view.showMessage(it.message)
                }
            }
        }
        return Unit
    }
}
