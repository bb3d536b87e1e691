/*
 * Hosts the order history screen: onCreate inflates the binding, enables edge-to-edge, sets the
 * root as content and shows a new OrderHistoryFragmentNew. Results for request 333 can reload that
 * fragment's orders, and finish plays a slide-out transition.
 */
package com.app.foodmandu.mvpArch.feature.orderHistory.orderHistoryActivity

import android.content.Intent
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import com.app.foodmandu.R
import com.app.foodmandu.databinding.OrderHistoryActivityNewBinding
import com.app.foodmandu.feature.base.BaseMvpActivity
import com.app.foodmandu.mvpArch.feature.orderHistory.OrderHistoryFragmentNew
import com.app.foodmandu.util.extensions.clearWindowInsets

/**
 * Order History Activity (New)
 * Hosts the order history fragment.
 */
class OrderHistoryActivityNew : BaseMvpActivity<OrderHistoryActivityView, OrderHistoryActivityPresenter>() {

    var binding: OrderHistoryActivityNewBinding? = null


    override fun finish() {
        super.finish()
        // Called after super.finish so these animations replace the default exit transition.
        overridePendingTransition(R.anim.slide_left_out_activity, R.anim.slide_right_out_activity)
    }

    override fun createPresenter(): OrderHistoryActivityPresenter = OrderHistoryActivityPresenter()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            333 -> {
                // This is null unless a fragment was added under this exact tag, and then no
                // reload happens.
                val fragment = supportFragmentManager.findFragmentByTag("OrderHistoryFragmentNew") as OrderHistoryFragmentNew?
                val recurringOrderCancelled = data?.getStringExtra("intent_recurring_order_cancelled")
                // Only an empty extra skips the reload; a missing extra or null data also reloads
                // the orders.
                if (!"".equals(recurringOrderCancelled, ignoreCase = true) && fragment != null) {
                    fragment.loadOrders(null)
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = OrderHistoryActivityNewBinding.inflate(layoutInflater)
        enableEdgeToEdge()
        setContentView(binding?.root)
        binding?.root?.clearWindowInsets()

        showFragment(OrderHistoryFragmentNew())
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the secondary view and cart icon stay hidden after returning
        // here.
        hideSecondaryView()
        hideCartIcon()
    }

    companion object
}
