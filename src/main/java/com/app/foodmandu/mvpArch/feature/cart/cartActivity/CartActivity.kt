/*
 * Starts the cart screen: the restaurant id is read from the intent, and only on a fresh start a
 * CartFragment is put into the container.
 */
package com.app.foodmandu.mvpArch.feature.cart.cartActivity

import android.os.Bundle
import com.app.foodmandu.R
import com.app.foodmandu.feature.base.BaseActivityPresenter
import com.app.foodmandu.feature.base.BaseActivityView
import com.app.foodmandu.feature.base.BaseMvpActivity
import com.app.foodmandu.mvpArch.feature.cart.cartFragment.CartFragment

/**
 * Hosts the cart of one restaurant (extra cartRestaurantId); the fragment gets the launch extras
 * (isCartActionbar, cartRestaurantId, STORE, is_from_vendor_type_store) as its arguments.
 */
class CartActivity : BaseMvpActivity<BaseActivityView?, BaseActivityPresenter>(), BaseActivityView {

    /**
     * Set from the launch intent in onCreate; null when that extra is missing.
     */
    var cartRestaurantId: String? = null

    override fun createPresenter(): BaseActivityPresenter {
        return BaseActivityPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        cartRestaurantId = intent.getStringExtra("cartRestaurantId")
        // After recreation the fragment manager restores the existing CartFragment, so replacing
        // it again would rebuild the cart and lose its state.
        if (savedInstanceState == null) {
            val fragment = CartFragment()
            // A launch without extras still hands the fragment an empty Bundle, never null
            // arguments.
            fragment.arguments = intent.extras ?: Bundle()
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, fragment, "CartFragment")
                .commit()
        }
    }

    companion object {
        /**
         * A mutable static starting at 0; nothing in this class reads it.
         */
        @JvmField
        var DEFAULT_INT = 0
    }
}
