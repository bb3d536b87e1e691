package com.app.foodmandu.mvpArch.feature.vendorTypeChecker

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import app.callbacks.ViewMessageHandler
import app.callbacks4.CallbackDispatcher
import app.callbacks4.VendorLocationCallback
import com.app.foodmandu.feature.base.BaseMvpActivity
import com.app.foodmandu.model.StoreConfig
import com.app.foodmandu.model.restaurant.VendorDetailDto
import com.app.foodmandu.mvpArch.feature.restaurantDetail.RestaurantDetailActivityK
import com.app.foodmandu.mvpArch.feature.storeDetail.StoreDetailRevampActivity
import com.app.foodmandu.util.PermissionUtil
import com.google.android.gms.location.LocationServices

/**
 * Router for a vendor tap: fetches the vendor's details, then opens the store screen for the
 * store vendor and the restaurant screen for any other, passing on the extras it was given
 * (vendorId, foodId, menuCategoryId, keyword, position).
 */
class VendorTypeCheckerActivity :
    BaseMvpActivity<VendorTypeCheckerView, VendorTypeCheckerPresenter>(), VendorTypeCheckerView {
    var latitude: Double = 0.0
    var longitude: Double = 0.0
    private var vendorId: String? = null

    override fun createPresenter(): VendorTypeCheckerPresenter = VendorTypeCheckerPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        // A screen in passing, opened by a link the main screen replays from its own onCreate (whose resume then takes
        // the opener's skipSplashScreen): its resume only writes the new expiry, and it opens the vendor as the app's
        // other openers do.
        skipSplashScreen = true
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        vendorId = intent.getStringExtra("vendorId")
        val callback = VendorLocationCallback { presenter.checkVendorType(vendorId, latitude, longitude) }
        // Without permission the vendor is checked at once with 0.0 coordinates.
        if (PermissionUtil.hasLocationPermissions(this)) {
            LocationServices.getFusedLocationProviderClient(this).lastLocation
                .addOnSuccessListener(this) { CallbackDispatcher(this, callback, 6).invoke(it) }
                .addOnFailureListener(this) { callback.onFinish() }
        } else {
            callback.onFinish()
        }
    }

    override fun onVendorTypeChecked(vendorDetail: VendorDetailDto?, message: String?) {
        hideProgress()
        if (vendorDetail == null) {
            if (!message.isNullOrEmpty()) {
                Toast.makeText(this, message, Toast.LENGTH_LONG).show()
            }
            Handler(Looper.getMainLooper(), ViewMessageHandler(this, 5)).sendEmptyMessage(0)
            return
        }
        val storeVendorId = StoreConfig.get().vendorId
        val target = if (storeVendorId != null && storeVendorId != 0 && storeVendorId == vendorDetail.id) {
            StoreDetailRevampActivity::class.java
        } else {
            RestaurantDetailActivityK::class.java
        }
        val next = Intent(this, target)
        intent.extras?.let { next.putExtras(it) }
        skipSplashScreen = true
        startActivity(next)
        overridePendingTransition(0, 0)
        finish()
    }
}
