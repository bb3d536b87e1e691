/*
 * A bottom sheet for the rider tip, with preset amounts and a text field, started from the current
 * tip. Tapping a preset clears the others, marks it, and copies its label into the field and
 * tipAmount. Confirming reads the field, so typed text wins, and hands the result to the checkout
 * fragment before closing.
 */
package com.app.foodmandu.mvpArch.feature.cart.riderTipBottomSheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.dispatch.ClickDispatcher
import com.app.foodmandu.R
import com.app.foodmandu.databinding.FragmentRiderTipBottomSheetBinding
import com.app.foodmandu.mvpArch.feature.cart.cartCheckout.CartCheckoutFragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Lets the user pick a rider tip from the preset amounts or type one; confirming hands the tip to
 * the checkout, which adds it to the grand total.
 */
class RiderTipBottomSheetFragment(
    private val checkoutFragment: CartCheckoutFragment? = null,
    currentTip: String? = null
) : BottomSheetDialogFragment() {

    var binding: FragmentRiderTipBottomSheetBinding? = null
    /**
     * Starts as the tip the checkout already had, or null when there is none.
     */
    var tipAmount: String? = currentTip

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Made anew by the system (rotation, restore), the sheet has no checkout to hand the tip to: it closes,
        // and the tip row opens it again.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_rider_tip_bottom_sheet, container, false)
        binding = FragmentRiderTipBottomSheetBinding.bind(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        // The field and the matching preset show the current tip when the sheet opens.
        binding.etTipAmount.setText(tipAmount ?: "")
        val options = listOf(binding.rbTipFirst, binding.rbTipSecond, binding.rbTip150, binding.rbTipFourth, binding.rbTipFifth)
        for (option in options) {
            // A preset is marked only when its label equals the tip text exactly, character for
            // character.
            if (option.text.toString() == tipAmount) selectTipOption(option)
            if (option == binding.rbTip150) {
                // This one preset goes through ClickDispatcher kind 10 instead of the shared
                // handler below.
                option.setOnClickListener(ClickDispatcher(this, 10))
            } else {
                option.setOnClickListener {
                    options.forEach { clearTipOption(it) }
                    selectTipOption(option)
                    binding.etTipAmount.setText(option.text)
                    tipAmount = option.text.toString()
                }
            }
        }
        binding.btnConfirmTip.setOnClickListener {
            val typed = binding.etTipAmount.text.toString().trim()
            // A blank field gives a null tip, so confirming with nothing typed clears the tip on
            // the checkout.
            tipAmount = typed.ifEmpty { null }
            // Without a checkout fragment, the tip goes nowhere and the sheet just closes.
            checkoutFragment?.onTipSelected(tipAmount)
            dismiss()
        }
    }

    override fun onDestroyView() {
        // Cleared so the sheet holds no views after they are destroyed; onViewCreated returns
        // early when it is null.
        binding = null
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun selectTipOption(option: TextView?) {
            option?.isSelected = true
        }

        @JvmStatic
        fun clearTipOption(option: TextView?) {
            option?.isSelected = false
        }
    }
}
