/*
 * Shows a bottom sheet for adding a delivery address. It opens fully expanded, can be dismissed,
 * and hides the keyboard both when closed and when destroyed. The layout comes from a view binding
 * inflated in onCreateView, which has to happen before onViewCreated uses it to wire the close
 * button and the add-address button. The add-address handling is delegated to
 * DeliveryAddressSecondClickListener, which receives this fragment.
 */
package com.app.foodmandu.mvpArch.feature.cart.deliveryAddressBottomSheet

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.app.foodmandu.R
import com.app.foodmandu.databinding.BottomSheetAddDeliveryAddressBinding
import com.app.foodmandu.model.listener.OnClickListener
import com.app.foodmandu.util.extensions.hideKeyboard
import com.app.foodmandu.util.extensions.setThrottledClickListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class DeliveryAddressBottomSheetFragment : BottomSheetDialogFragment() {
    private lateinit var binding: BottomSheetAddDeliveryAddressBinding

    /**
     * Overriding getTheme applies the cart bottom sheet style to the dialog that
     * super.onCreateDialog builds.
     */
    override fun getTheme(): Int {
        return R.style.CartBottomSheetDialog
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        // Setting the behavior to expanded makes the sheet open at full height instead of at its
        // peek height.
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED


        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.isCancelable = true
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is inflated with attachToRoot set to false because the dialog fragment attaches
        // the returned root itself.
        binding = BottomSheetAddDeliveryAddressBinding.inflate(
            inflater,
            container,
            false
        )
        return binding.root
    }

    override fun onDestroy() {
        // The keyboard is hidden before super.onDestroy so that it does not stay open after the
        // sheet goes away.
        hideKeyboard()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The throttled listener ignores rapid repeat taps, so dismiss is not triggered more than
        // once by a double tap.
        binding.ivClose.setThrottledClickListener(object :OnClickListener{
            override fun onClicked() {
                dismiss()
                this@DeliveryAddressBottomSheetFragment.hideKeyboard()

            }
        })
        binding.btnAddAddress.setThrottledClickListener(DeliveryAddressSecondClickListener(this))
    }

}
