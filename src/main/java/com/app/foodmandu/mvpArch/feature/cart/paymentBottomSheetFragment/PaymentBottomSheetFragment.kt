/*
 * Shows a bottom sheet listing payment options from a list the caller passes in. Tapping one
 * closes the sheet and reports the chosen object and its index through two optional callbacks,
 * then stores that index as the new highlight. The list and callbacks exist only as constructor
 * arguments, so a sheet the system rebuilds from saved state is dismissed in onCreate. The view
 * binding is set in onCreateView and read in onViewCreated.
 */
package com.app.foodmandu.mvpArch.feature.cart.paymentBottomSheetFragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.cart.callbacks.CartCheckoutCallback
import com.app.foodmandu.R
import com.app.foodmandu.databinding.BottomSheetAddPaymentMethodBinding
import com.app.foodmandu.model.listener.OnClickListener
import com.app.foodmandu.model.checkout.PaymentObj
import com.app.foodmandu.mvpArch.feature.shared.adapter.PaymentAdapter
import com.app.foodmandu.util.extensions.hideKeyboard
import com.app.foodmandu.util.extensions.setThrottledClickListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class PaymentBottomSheetFragment(val paymentObjects: ArrayList<Any> = ArrayList(),var selectedIndex:Int? = null, private val onPaymentSelected: CartCheckoutCallback? = null,  val onIndexSelected: CartCheckoutCallback? = null) : BottomSheetDialogFragment() {


    private var binding: BottomSheetAddPaymentMethodBinding? = null
    private lateinit var adapter: PaymentAdapter
    override fun getTheme() = R.style.AppBottomSheetDialogTheme

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = true
        // Made anew by the system (rotation, restore), the sheet has neither its list nor its callbacks: it
        // closes, and the payment row opens it again.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View = BottomSheetAddPaymentMethodBinding.inflate(inflater, container, false).apply {
        binding = this
    }.root

    override fun onDestroy() {
        hideKeyboard()
        super.onDestroy()
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        binding?.closeButton?.setThrottledClickListener(object : OnClickListener {
            override fun onClicked() {
                this@PaymentBottomSheetFragment.dismiss()
                this@PaymentBottomSheetFragment.hideKeyboard()
            }
        })


        // The list is typed as Any, but the adapter takes PaymentObj. The unchecked cast does not
        // check the elements themselves.
        @Suppress("UNCHECKED_CAST")
        adapter = PaymentAdapter(requireContext(), paymentObjects as ArrayList<PaymentObj>, object :
            PaymentSelectionListener {
            override fun onPaymentSelected(payment: PaymentObj) {
                // indexOf compares with equals, so when two entries are equal the first one's
                // position is reported.
                val position = paymentObjects.indexOf(payment)
                // The sheet is dismissed before the callbacks run, so a caller reacting to the
                // choice meets a closing sheet.
                dismiss()
                onPaymentSelected?.invoke(paymentObjects[position])
                onIndexSelected?.invoke(position)
                selectedIndex =position
            }
        })

        // With no prior choice the first row is highlighted, so null becomes position 0.
        adapter.selectedPosition = selectedIndex ?: 0
        binding?.paymentList?.adapter = adapter

    }



}
