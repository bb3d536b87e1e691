package com.app.foodmandu.mvpArch.feature.restaurantDetail.layout.specialMenu

/**
 * An item of a special-menu layout: name, description, image and price.
 */
data class MenuItemNew(
    val itemName: String? = null,
    val itemDescription: String? = null,
    val itemImage: String? = null,
    val itemPrice: Double? = null
)
