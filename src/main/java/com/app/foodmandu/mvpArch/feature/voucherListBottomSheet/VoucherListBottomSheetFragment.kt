/*
 * Shows a bottom sheet where the user either types a voucher code or picks one from a supplied
 * list, and reports the choice through one of the callbacks passed to the constructor. The sheet
 * keeps no voucher state of its own: the list and callbacks come in through the constructor, and
 * each finishing path (close, apply, pick) invokes its callback and then dismisses. Views are
 * reached through a nullable binding set in onCreateView, so every later access uses safe calls.
 */
package com.app.foodmandu.mvpArch.feature.voucherListBottomSheet

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.cart.callbacks.CartCheckoutCallback
import com.app.foodmandu.R
import com.app.foodmandu.databinding.FragmentVoucherListBottomSheetBinding
import com.app.foodmandu.model.listener.OnClickListener
import com.app.foodmandu.model.voucher.VoucherDataModel
import com.app.foodmandu.mvpArch.feature.shared.adapter.voucher.VoucherListAdapter
import com.app.foodmandu.util.KeyboardUtils
import com.app.foodmandu.util.extensions.hide
import com.app.foodmandu.util.extensions.setThrottledClickListener
import com.app.foodmandu.util.extensions.show
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.dispatch2.FavouriteFragmentSupplier
import app.dispatch2.MultiActionLambda
import app.search.FocusChangeListener

class VoucherListBottomSheetFragment(
    private val vouchers: ArrayList<VoucherDataModel>? = null,
    private val onCloseCallback: FavouriteFragmentSupplier? = null,
    private val onCodeApplied: MultiActionLambda? = null,
    private val onVoucherSelected: CartCheckoutCallback? = null,
) : BottomSheetDialogFragment() {

    private var binding: FragmentVoucherListBottomSheetBinding? = null

    override fun getTheme(): Int = R.style.ModalBottomSheetTransparentDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With cancelling off, a back press or an outside tap does not close the sheet; only the
        // close icon, the apply button or a voucher pick ends it.
        isCancelable = false
        // Made anew by the system (rotation, restore), the sheet has neither its vouchers nor its callbacks: it
        // closes, and the voucher row opens it again.
        if (savedInstanceState != null) dismiss()
        val utils = KeyboardUtils(requireActivity())
        utils.hideKeyboard(View(context))
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentVoucherListBottomSheetBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // The watcher only restyles the apply button: grey text on a disabled background when the
        // field is empty, dark text on orange otherwise. The button stays clickable either way, so
        // the apply handler repeats the emptiness check.
        binding?.voucherCodeEt?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (binding?.voucherCodeEt?.text.isNullOrEmpty()) {
                    binding?.applyBtn?.setTextColor(requireContext().getColor(R.color.cool_grey))
                    binding?.applyBtn?.setBackgroundResource(R.drawable.disabled_cta_btn)
                } else {
                    binding?.applyBtn?.setTextColor(requireContext().getColor(R.color.licorice))
                    binding?.applyBtn?.setBackgroundResource(R.drawable.square_orange_btn_bg)
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })


        binding?.closeImageIv?.setThrottledClickListener(object : OnClickListener {
            override fun onClicked() {
                // The close callback runs before dismiss() and receives no code.
                onCloseCallback?.invoke()
                dismiss()
                val utils = KeyboardUtils(requireActivity())
                utils.hideKeyboard(binding?.closeImageIv)
            }

        })

        binding?.applyBtn?.setThrottledClickListener(object : OnClickListener {
            override fun onClicked() {
                // Whitespace counts as text here: the raw, untrimmed field content is handed to
                // onCodeApplied, while an empty field does nothing and keeps the sheet open.
                if (!binding?.voucherCodeEt?.text.isNullOrEmpty()) {
                    onCodeApplied?.invoke(binding?.voucherCodeEt?.text.toString())
                    val utils = KeyboardUtils(requireActivity())
                    utils.hideKeyboard(binding?.voucherCodeEt)
                    dismiss()
                }
            }

        })

        binding?.voucherCodeEt?.setOnFocusChangeListener(FocusChangeListener(this, 0))

        // A null or empty list shows the no-data layout instead of the voucher section, and no
        // adapter is attached.
        if (!vouchers.isNullOrEmpty()) {
            binding?.noDataIncludeLayout.hide()
            binding?.llVouchers.show()

            // Both adapter callbacks route back to this fragment: a tapped voucher, or its action
            // button, applies that voucher's code.
            val voucherAdapter = VoucherListAdapter(vouchers = vouchers,
                onItemClick = { selectVoucher(it) },
                onActionClick = { selectVoucher(it) },
                screen = "Checkout", filter = "")

            binding?.rvVouchers?.adapter = voucherAdapter
        } else {
            binding?.noDataIncludeLayout.show()
            binding?.llVouchers.hide()
        }
    }

    /**
     * Passes only the voucher's code on; a null voucher, or one without a code, still sends null
     * and closes the sheet.
     */
    private fun selectVoucher(voucher: VoucherDataModel?) {
        onVoucherSelected?.invoke(voucher?.voucherCode)
        dismiss()
    }
}
