/*
 * Shows a vendor's delivery hours in a rounded bottom sheet. The timings arrive through the
 * constructor and go straight into a DeliveryHourAdapter on the sheet's list. They are never
 * saved, so a sheet restored from saved state closes itself in onCreate. Every destroy sets
 * BaseMvpActivity.skipSplashScreen.
 */
package com.app.foodmandu.feature.deliveryHours

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.app.foodmandu.R
import com.app.foodmandu.databinding.FragmentDeliveryHoursBottomSheetBinding
import com.app.foodmandu.feature.base.BaseMvpActivity
import com.app.foodmandu.model.restaurant.VendorTimingDto
import com.app.foodmandu.mvpArch.feature.shared.adapter.DeliveryHourAdapter
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Because every parameter has a default, Kotlin also emits a no-arg constructor. That is the one
 * the system uses when it recreates the fragment, which leaves the list empty.
 */
class DeliveryHoursBottomSheetFragment(private val vendorTiming: List<VendorTimingDto> = emptyList()) : BottomSheetDialogFragment() {

    override fun getTheme(): Int = R.style.RoundedCornersBottomSheetDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Made anew by the system (rotation, restore), the sheet has no timings: it closes, and the delivery
        // line opens it again.
        if (savedInstanceState != null) dismiss()
    }

    /**
     * Set in onCreateView and always read with safe calls, so it stays null if no view was made.
     */
    private var binding: FragmentDeliveryHoursBottomSheetBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentDeliveryHoursBottomSheetBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs on every destroy, including the self-dismiss after a restore, so the flag is on
        // once any sheet has gone.
        BaseMvpActivity.skipSplashScreen = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // dismissAllowingStateLoss lets the close go through even after the host's state has been
        // saved.
        binding?.btnCross?.setOnClickListener { dismissAllowingStateLoss() }
        val adapter = DeliveryHourAdapter(context, vendorTiming)
        binding?.rvDeliveryHours?.adapter = adapter

    }
}
