package com.app.foodmandu.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One row of a cart's or an order's totals (sub total, charges, discounts, grand total), ordered by rowId.
 */
class ShoppingCartTotals(
    @SerializedName("RowId")
    var rowId: Int = 0,
    @SerializedName("Label")
    var label: String? = null,
    @SerializedName("Value")
    var value: String? = null,
    @SerializedName("Code")
    var code: String? = null,
    @SerializedName("Description")
    var description: String? = null
) : Serializable {
    /** The row's amount as a number. */
    @SerializedName("FormattedValue")
    var formattedValue: Double = 0.0
}
