/*
 * Opens one order's detail screen by creating the detail fragment for the order id carried in the
 * launching intent and handing it to the base activity's showFragment. The activity does no
 * loading of its own; all requests and callbacks belong to the fragment and its presenter.
 */
package com.app.foodmandu.feature.orderHistory.orderHistoryDetail.orderHistoryDetailActivity

import android.os.Bundle
import com.app.foodmandu.feature.base.BaseActivityPresenter
import com.app.foodmandu.feature.base.BaseActivityView
import com.app.foodmandu.feature.base.BaseMvpActivity
import com.app.foodmandu.feature.orderHistory.orderHistoryDetail.orderHistoryDetailFragment.OrderHistoryDetailNewFragment

/**
 * Hosts the order detail fragment for the order named by the "intent_order_id" extra.
 */
class OrderHistoryDetailNewActivity : BaseMvpActivity<BaseActivityView?, BaseActivityPresenter>(), BaseActivityView {

    /**
     * A plain base presenter is enough because the fragment brings its own presenter for the order
     * screen.
     */
    override fun createPresenter(): BaseActivityPresenter = BaseActivityPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Skipped on recreation, when the fragment manager restores the fragment that was already
        // shown.
        if (savedInstanceState == null) {
            // A missing extra gives null, which newInstance stores as is; the fragment's
            // setupViews then returns without loading anything.
            showFragment(OrderHistoryDetailNewFragment.newInstance(intent.getStringExtra("intent_order_id")))
        }
    }
}
