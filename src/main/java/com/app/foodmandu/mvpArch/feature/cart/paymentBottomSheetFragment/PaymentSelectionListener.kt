package com.app.foodmandu.mvpArch.feature.cart.paymentBottomSheetFragment

import com.app.foodmandu.model.checkout.PaymentObj

/**
 * Told by the payment rows which payment method was tapped.
 */
fun interface PaymentSelectionListener {
    fun onPaymentSelected(payment: PaymentObj)
}
