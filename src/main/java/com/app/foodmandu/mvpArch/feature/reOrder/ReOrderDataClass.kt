/*
 * Gson model that carries one order id under the JSON key order_id.
 */
package com.app.foodmandu.mvpArch.feature.reOrder

import com.google.gson.annotations.SerializedName

data class ReOrderDataClass(@SerializedName("order_id") val orderId: Int)
