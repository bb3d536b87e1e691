/*
 * Holds unavailable items as strings; the list starts empty by default.
 */
package com.app.foodmandu.model.viewModel.reorder

class Reorder(
    val unavailableItems:ArrayList<String> = arrayListOf()
)
