/*
 * Shows a small dialog about delivery scheduling, filled from optional arguments for an icon, a
 * title and a description. onCreateView inflates the binding and removes the window's background
 * and title. onResume fixes the window size, and onViewCreated wires the OK button and copies each
 * argument that is present into its view.
 */
package com.app.foodmandu.feature.deliverySchedule

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window

import androidx.fragment.app.DialogFragment

import com.app.foodmandu.databinding.DialogDeliveryScheduleBinding
import com.app.foodmandu.util.DensityUtils
import com.app.foodmandu.util.ImageLoadUtils

class DeliveryScheduleDialogFragment : DialogFragment() {

    private var binding: DialogDeliveryScheduleBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogDeliveryScheduleBinding.inflate(layoutInflater)

        dialog?.window?.apply {
            // A transparent window background means only the inflated layout is drawn, with no
            // default dialog frame behind it.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            requestFeature(Window.FEATURE_NO_TITLE)
        }

        return binding?.root
    }

    override fun onResume() {
        super.onResume()
        // Applied in onResume, after the dialog has shown, so the 235 by 240 dp size, converted to
        // pixels, is not replaced by the default dialog size.
        dialog?.window?.setLayout(DensityUtils.dpToPx(235), DensityUtils.dpToPx(240))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        binding?.btnOk?.setOnClickListener { dismiss() }

        // With no arguments the dialog is dismissed, though the checks below still run and find
        // nothing.
        if (arguments == null) {
            dismiss()
        }

        // Each key is optional. A missing key leaves that view with whatever the layout gives it.
        if (arguments?.containsKey("DELIVERY_SCHEDULE_ICON") == true) {
            ImageLoadUtils.loadImage(binding?.imgHaveSchedule, arguments?.getString("DELIVERY_SCHEDULE_ICON"))
        }

        if (arguments?.containsKey("DELIVERY_SCHEDULE_TITLE") == true) {
            binding?.txtTitle?.text = arguments?.getString("DELIVERY_SCHEDULE_TITLE")
        }

        if (arguments?.containsKey("DELIVERY_SCHEDULE_DESC") == true) {
            binding?.txtDesc?.text = arguments?.getString("DELIVERY_SCHEDULE_DESC")
        }
    }

}
