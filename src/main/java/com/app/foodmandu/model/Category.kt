package com.app.foodmandu.model

import java.io.Serializable

/**
 * A menu category of a restaurant: its foods, whether it is hidden, and its grid/list display.
 */
class Category(
    var id: String? = null,
    var name: String? = null,
    var isHidden: Boolean = false,
    var isGridViewAvailable: Boolean = false,
    var defaultView: GridListMode = GridListMode.LIST,
    var foodMenus: ArrayList<FoodMenu> = ArrayList()
) : Serializable
