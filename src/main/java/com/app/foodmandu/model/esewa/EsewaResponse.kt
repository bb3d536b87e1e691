package com.app.foodmandu.model.esewa

import com.google.gson.annotations.SerializedName

/**
 * The payment confirmation the eSewa page returns: its product and the transaction's reference.
 */
data class EsewaResponse(
    @SerializedName("productId")
    val productId: String? = null,
    @SerializedName("totalAmount")
    val totalAmount: String? = null,
    @SerializedName("transactionDetails")
    val transactionDetails: TransactionDetails? = null
) {
    data class TransactionDetails(
        @SerializedName("referenceId")
        val referenceId: String? = null,
        @SerializedName("status")
        val status: String? = null
    )
}
