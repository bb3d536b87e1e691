/*
 * Shows the list of ratings for one vendor. onCreate sets up the back button and a vertical list,
 * then asks the presenter to fetch ratings for the vendor id in the intent. The result comes back
 * in onVendorRatingLoaded, which sets a new adapter and shows or hides the empty message.
 */
package com.app.foodmandu.mvpArch.feature.vendorRating

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.foodmandu.R
import com.app.foodmandu.feature.base.BaseMvpActivity
import com.app.foodmandu.model.response.vedorRating.VendorRatingResponse
import com.app.foodmandu.mvpArch.feature.shared.adapter.vendorRating.VendorRatingAdapter
import com.app.foodmandu.util.Util

/**
 * The ratings users gave a vendor, with their comments, photos and the vendor's replies. Started
 * with the extra "selected_restaurant_id".
 */
class VendorRatingActivity : BaseMvpActivity<VendorRatingView, VendorRatingPresenter>(), VendorRatingView {

    companion object {
        @JvmField
        var requestCode = 0
    }

    private var ratingList: RecyclerView? = null
    private var emptyView: TextView? = null

    override fun createPresenter(): VendorRatingPresenter = VendorRatingPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_vendor_rating)
        supportActionBar?.hide()
        findViewById<View>(R.id.backButton).setOnClickListener { finish() }
        ratingList = findViewById(R.id.ratingList)
        // Without a layout manager the RecyclerView lays out no items.
        ratingList?.layoutManager = LinearLayoutManager(this)
        emptyView = findViewById(R.id.emptyView)
        presenter.fetchVendorRating(this, intent.getStringExtra("selected_restaurant_id"))
    }

    override fun onVendorRatingLoaded(response: VendorRatingResponse) {
        val ratings = response.userRatings
        // A null or empty list shows the empty message, but the adapter is still set with that
        // same list.
        emptyView?.visibility = if (ratings.isNullOrEmpty()) View.VISIBLE else View.GONE
        ratingList?.adapter = VendorRatingAdapter(this, ratings)
    }

    override fun showMessage(message: String?) {
        Util.showWarning(this, message)
    }
}
