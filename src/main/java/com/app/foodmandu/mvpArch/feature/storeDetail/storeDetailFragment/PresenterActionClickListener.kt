/*
 * On click, asks the fragment presenter's view to show content; a null presenter or view makes the
 * click do nothing.
 */
package com.app.foodmandu.mvpArch.feature.storeDetail.storeDetailFragment

import com.app.foodmandu.model.listener.OnClickListener

class PresenterActionClickListener(private val fragment: StoreDetailRevampFragment) : OnClickListener {
    override fun onClicked() {
        fragment.presenter?.view?.showContent()
    }
}
