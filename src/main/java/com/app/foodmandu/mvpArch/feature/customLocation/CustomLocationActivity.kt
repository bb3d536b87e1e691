package com.app.foodmandu.mvpArch.feature.customLocation

import android.os.Bundle
import com.app.foodmandu.databinding.ActivityCustomLocationBinding
import com.app.foodmandu.feature.base.BaseActivityPresenter
import com.app.foodmandu.feature.base.BaseActivityView
import com.app.foodmandu.feature.base.BaseMvpActivity

/**
 * Picks a point on the map: hosts DirectionMapFragment, which returns the chosen coordinates and
 * address to the caller as this activity's result (ext_lat, ext_lang, string_address).
 */
class CustomLocationActivity : BaseMvpActivity<BaseActivityView?, BaseActivityPresenter>(), BaseActivityView {

    override fun createPresenter(): BaseActivityPresenter {
        return BaseActivityPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityCustomLocationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        if (savedInstanceState == null) {
            showFragment(DirectionMapFragment())
        }
    }
}
