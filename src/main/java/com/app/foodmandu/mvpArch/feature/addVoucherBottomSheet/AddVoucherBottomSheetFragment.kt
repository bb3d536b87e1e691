/*
 * Bottom sheet that collects a voucher code and hands the trimmed text to the callback given to
 * its constructor, then closes itself. The callback lives only in this instance, which is why a
 * copy rebuilt from saved state closes at once in onCreate. The close icon dismisses without
 * calling the callback, while the button calls it first and then dismisses. Both paths hide the
 * keyboard after dismissing.
 */
package com.app.foodmandu.mvpArch.feature.addVoucherBottomSheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.app.foodmandu.R
import com.app.foodmandu.databinding.FragmentAddVoucherBottomSheetBinding
import com.app.foodmandu.model.listener.OnClickListener
import com.app.foodmandu.util.KeyboardUtils
import com.app.foodmandu.util.extensions.hideKeyboard
import com.app.foodmandu.util.extensions.setThrottledClickListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class AddVoucherBottomSheetFragment(private val callback: (String?) -> Unit = {}) : BottomSheetDialogFragment() {


    override fun getTheme(): Int = R.style.BottomSheetDialog_AddVoucher

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Made anew by the system (rotation, restore), the sheet has no screen to hand the code to: it closes, and
        // the add button opens it again.
        if (savedInstanceState != null) dismiss()
        // With cancel turned off, back presses and taps outside the sheet do not close it, so the
        // sheet closes only through the icon or the button.
        isCancelable = false
        val keyboardUtil = KeyboardUtils(requireActivity())
        keyboardUtil.hideKeyboard(View(context))

    }

    private var binding: FragmentAddVoucherBottomSheetBinding? = null


    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        binding = FragmentAddVoucherBottomSheetBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroy() {
        hideKeyboard()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.icon?.setThrottledClickListener(
            OnClickListener {
                dismiss()
                hideKeyboard()
            }
        )
        binding?.button?.setThrottledClickListener(
            OnClickListener {
                // If the binding, the field or its text is null, the callback receives null. Input
                // made only of spaces reaches it as an empty string.
                val voucherCode = binding?.text?.text?.toString()?.trim()
                callback.invoke(voucherCode)
                dismiss()
                hideKeyboard()
            }
        )

    }
}
